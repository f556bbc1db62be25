/*
 * Opens the reading detail screen from a route whose param holds a serialized ReadingItem. start
 * unpacks that item into intent extras and passes along the route bytes, and onCreate reads the
 * extras back to build ReadDetailFragment. Back presses go first to the fragment in the content
 * container.
 */
package com.ralreza.prototype.readdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralreza.prototype.data.proto.ReadTaskProto
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.ui.base.BaseActivity
import com.ralreza.prototype.ui.base.BaseFragment

class ReadDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            val route = baseRoute
            val basicUrl = intent.getStringExtra("arg_basic_url")
            // A missing id extra yields 0.
            val itemId = intent.getIntExtra("arg_reading_item_id", 0)
            val itemTitle = intent.getStringExtra("arg_reading_title")
            showFragment(ReadDetailFragment.newInstance(route, basicUrl, itemId, itemTitle))
        }
    }

    override fun onBackPressed() {
        // If the content container holds no BaseFragment, or it returns false, the activity
        // handles back as usual.
        val consume = (supportFragmentManager?.findFragmentById(android.R.id.content) as? BaseFragment)?.onBackPressed() ?: false
        if (!consume) super.onBackPressed()
    }

    companion object {
        @JvmStatic fun start(context: Context?, route: RouteProto.Route?) {
            if (route == null) return
            try {
                // Any exception thrown inside this block, such as a param that fails to parse, is
                // swallowed and no activity starts.
                val item = ReadTaskProto.ReadingItem.parseFrom(route.param)
                val intent = Intent(context, ReadDetailActivity::class.java)
                intent.putExtra("arg_base_route", route.toByteArray())
                intent.putExtra("arg_basic_url", item.basicUrl)
                intent.putExtra("arg_reading_item_id", item.itemId)
                intent.putExtra("arg_reading_title", item.title)
                // A null context means nothing starts and no error is raised.
                context?.startActivity(intent)
            } catch (e: Exception) { }
        }
    }
}
