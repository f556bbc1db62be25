/*
 * Opens a screen for one hongbao group. start packs the group, and the route when one is given,
 * into the launching Intent as proto bytes under string keys, and onCreate shows a
 * HongBaoListFragment built from baseRoute and the group extra.
 */
package com.ralreza.prototype.hongbaolist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralreza.prototype.data.proto.HongBaoProto
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.ui.base.BaseActivity

class HongBaoListActivity : BaseActivity() {

    companion object {
        fun start(context: Context, route: RouteProto.Route?, group: HongBaoProto.HongBaoGroup) {
            val intent = Intent(context, HongBaoListActivity::class.java)
            intent.putExtra("arg_hongbao_group", group.toByteArray())
            // With no route, no extra is written, so the route key is simply absent from the
            // Intent.
            if (route != null) {
                intent.putExtra("arg_base_route", route.toByteArray())
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is restored by the system when the activity is recreated
        if (savedInstanceState == null) {
            showFragment(HongBaoListFragment.newInstance(baseRoute, intent.getSerializableExtra("arg_hongbao_group")))
        }
    }
}
