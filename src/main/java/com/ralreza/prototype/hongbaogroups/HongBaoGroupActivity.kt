/*
 * Hosts a HongBaoGroupFragment screen, and its companion start method launches it from any
 * Context.
 */
package com.ralreza.prototype.hongbaogroups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.ui.base.BaseActivity
import com.ralreza.prototype.hongbaogroups.HongBaoGroupFragment as GroupFragment

class HongBaoGroupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after a recreation the fragment restored
        // by the system is left in place.
        if (savedInstanceState == null) {
            replaceFragment(GroupFragment.newInstance(defaultRoute))
        }
    }

    companion object {

        fun start(context: Context, route: RouteProto.Route?) {
            val intent = Intent(context, HongBaoGroupActivity::class.java)
            if (route != null) {
                // The route travels as its protobuf bytes under arg_base_route; a null route
                // leaves the extra out entirely.
                intent.putExtra("arg_base_route", route.toByteArray())
            }
            context.startActivity(intent)
        }
    }
}
