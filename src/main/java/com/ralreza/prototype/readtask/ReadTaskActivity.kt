/*
 * Opens a screen that hosts a ReadTaskFragment, optionally carrying a route serialized to protobuf
 * bytes in the launch intent.
 */
package com.ralreza.prototype.readtask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.ui.base.BaseActivity

class ReadTaskActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, route: RouteProto.Route?) {
            val intent = Intent(context, ReadTaskActivity::class.java)
            // With no route the extra is left out, and a null context means nothing is started.
            if (route != null) {
                intent.putExtra("arg_base_route", route.toByteArray())
            }
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is shown only on first creation, not when the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            showFragment(ReadTaskFragment.newInstance(baseRoute))
        }

    }
}
