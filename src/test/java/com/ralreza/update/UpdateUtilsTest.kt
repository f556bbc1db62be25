package com.ralreza.update

import com.ralreza.update.proto.UpdateProto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateUtilsTest {

    @Test
    fun anAnswerWithTheInstalledVersionSaysItIsUpToDate() {
        val context = RuntimeEnvironment.getApplication()
        val info = UpdateProto.UpdateInfo.newBuilder()
                .setVersionCode(ParamsUtils(context).getVersionCode())
                .setPackageName(context.packageName)
                .build()

        // Run directly on the test thread; the toast records the result.
        UpdateUtils(context).Message(info, null).run()

        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
