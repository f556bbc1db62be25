package com.ralreza.prototype.hongbaogroups

import android.os.Looper
import com.ralreza.library.core.DelayedHandler
import com.ralreza.prototype.data.proto.HongBaoProto.HongBaoGroup
import com.ralreza.prototype.network.AnsweringHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HongBaoGroupPresenterTest {

    private var shown: List<HongBaoGroup>? = null

    @Test
    fun groupsReachTheViewWithTheSecondsLeftUntilTheyExpire() {
        // Expiry is sent as absolute Unix seconds, one hour ahead. The view is expected to receive
        // the seconds left instead: for example, now = 1,000,000 s sends 1,003,600 and shows 3600.
        val expireTime = (System.currentTimeMillis() / 1000).toInt() + 3600
        val list = HongBaoGroup.HongBaoGroupList.newBuilder()
                .addGroups(HongBaoGroup.newBuilder().setId(7).setName("早起红包群").setExpireTime(expireTime))
                .build()
        val presenter = HongBaoGroupPresenter(AnsweringHttpClient(mapOf("hongBao/getGroupList" to list.toByteArray())), DelayedHandler())
        presenter.attach(GroupView())

        presenter.getGroupList()
        // The answer is delivered through the main looper. Idling it runs the posted callback
        // before shown is read.
        shadowOf(Looper.getMainLooper()).idle()

        val groups = shown!!
        assertEquals("早起红包群", groups[0].name)
        // 3599 is also accepted because a second boundary may pass between building the list and
        // the presenter working out the remainder.
        assertTrue(groups[0].expireTime in 3599..3600)
    }

    private inner class GroupView : HongBaoGroupContact.View {
        override fun onGroupList(groups: List<HongBaoGroup>?, exception: Exception?) {
            shown = groups
        }

        override fun onQueryRight(group: HongBaoGroup?, exception: Exception?) {}
    }
}
