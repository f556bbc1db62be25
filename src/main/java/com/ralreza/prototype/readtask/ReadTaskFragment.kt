package com.ralreza.prototype.readtask

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.ralreza.library.storage.KeyValueStore2
import com.ralreza.library.widget.HLActionBar
import com.ralreza.library.widget.HLRecyclerView
import com.ralreza.library.widget.HLTextView
import com.ralreza.news.pangxiekx.R
import com.ralreza.prototype.base.AppCache as HLCache
import com.ralreza.prototype.base.AppRouter as HLRouter
import com.ralreza.prototype.data.proto.ReadTaskProto
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.error.ExceptionHandler
import com.ralreza.prototype.ui.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import javax.inject.Inject

/**
 * Lists reading tasks. Pull-to-refresh reloads them, and tapping a row opens that item through the
 * router.
 */
class ReadTaskFragment : BaseFragment(), ReadTaskContact.View {

    companion object {
        private const val TAG = "ReadTaskFragment"
        // set once the user asked not to see the tips again
        private const val KEY_TIPS_OFF = "read_task_tips_off"

        @JvmStatic
        fun newInstance(route: RouteProto.Route?): ReadTaskFragment {
            val args = Bundle()
            route?.let {
                // The route is stored as protobuf bytes under "arg_route". A null route leaves the
                // arguments empty, but they are still set.
                args.putSerializable("arg_route", it.toByteArray())
            }
            val fragment = ReadTaskFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SmartRefreshLayout

    @BindView(R.id.list_view)
    lateinit var listView: HLRecyclerView

    @BindView(R.id.action_bar)
    lateinit var actionBar: HLActionBar

    @Inject
    lateinit var presenter: ReadTaskContact.Presenter

    @Inject
    lateinit var hlRouter: HLRouter

    @Inject
    lateinit var keyValueStore: KeyValueStore2

    @Inject
    lateinit var hlCache: HLCache

    private val adapter = ReadTaskAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_read_task
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBar.setTitle(getString(R.string.read_task_title))
        actionBar.setOnActionClickListener(object : HLActionBar.ActionClickListener {
            override fun onActionClick(action: Int): Boolean {
                getMainActivity().onBackPressed()
                return true
            }
        })
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { presenter.getItems() }
        listView.adapter = adapter

        // Attach before the first getItems so the result has a view to reach. It is detached in
        // onDestroyView.
        presenter.attach(this)
        showHUD()
        presenter.getItems()

        // The tips show on every view creation until btn1 is pressed once. Any other button leaves
        // them on for next time.
        if (!keyValueStore.getBoolean(KEY_TIPS_OFF, false)) {
            ReadTaskTipsDialog.show(childFragmentManager) {
                if (it.id == R.id.btn1) {
                    keyValueStore.putBoolean(KEY_TIPS_OFF, true)
                }
            }
        }
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * The HUD and the refresh spinner end on every reply. An error keeps the current list, and
     * null items with no error also leave it unchanged.
     */
    override fun onItems(items: List<ReadTaskProto.ReadingItem>?, exception: Exception?) {
        hideHUD()
        refreshLayout.finishRefresh()
        if (exception != null) {
            ExceptionHandler.showErrorWithMessage(context, exception, TAG)
        } else if (items != null) {
            adapter.setItems(items)
        }
    }

    // The task page opens through the router, which starts ReadDetailActivity
    private fun openItem(item: ReadTaskProto.ReadingItem) {
        // The whole item goes as the route parameter, so the receiver can parse it back without
        // another request.
        hlRouter.route(context, RouteProto.Route.newBuilder()
                .setType(RouteProto.TabType.readingDetail)
                .setParam(item.toByteString())
                .build())
    }

    private inner class ReadTaskAdapter : RecyclerView.Adapter<ReadTaskHolder>() {

        private val data = ArrayList<ReadTaskProto.ReadingItem>()

        /**
         * Replaces the list rather than appending. Copying into the adapter's own list means later
         * changes to the caller's list do not show.
         */
        fun setItems(items: List<ReadTaskProto.ReadingItem>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadTaskHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_read_task, parent, false)
            // The listener is set once per created view. The item is read from the tag at click
            // time because holders are reused; onBindViewHolder keeps the tag current.
            itemView.setOnClickListener(ClickForwarder { openItem(it.tag as ReadTaskProto.ReadingItem) })
            return ReadTaskHolder(itemView)
        }

        override fun onBindViewHolder(holder: ReadTaskHolder, position: Int) {
            holder.itemView.tag = data[position]
            holder.titleView.text = data[position].title
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    private class ReadTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: HLTextView = itemView.findViewById(R.id.title)
    }
}
