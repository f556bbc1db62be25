package com.ralreza.update

import android.support.v7.app.AppCompatActivity
import com.ralreza.library.util.SystemUtils
import com.ralreza.update.proto.UpdateProto

class UpdateInstaller {

    // The answer names no apk: the new version comes from the app store
    fun install(activity: AppCompatActivity, updateInfo: UpdateProto.UpdateInfo) {
        SystemUtils.openAppMarket(activity)
    }

    companion object {
        /**
         * A single shared instance is enough because the class holds no state.
         */
        val apkInstaller = UpdateInstaller()
    }
}
