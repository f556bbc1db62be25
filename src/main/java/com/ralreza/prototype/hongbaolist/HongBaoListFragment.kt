/*
 * Shows one hong bao group as a reversed list with a countdown to the group's next start time.
 * Network work goes to the injected presenter, and results come back through the
 * HongBaoListContact.View callbacks. onViewCreated wires the action bar, pull-to-refresh, refresh
 * button and item clicks, then starts the countdown, attaches the presenter and loads the list;
 * onDestroyView detaches the presenter and clears pending handler messages. The countdown is
 * COUNT_DOWN_MSG re-posted on lHandler every second; when a start time passes, the newest item is
 * requested and the next start time is scheduled. The refreshing and delayFlag fields decide how
 * replies are finished.
 */
package com.ralreza.prototype.hongbaolist

import android.os.Bundle
import android.os.Message
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralreza.library.core.DelayedHandler as YHandler
import com.ralreza.library.util.Logger
import com.ralreza.library.util.ToastUtils
import com.ralreza.library.widget.HLActionBar
import com.ralreza.library.widget.HLRecyclerView
import com.ralreza.library.widget.HLTextView
import com.ralreza.news.pangxiekx.R
import com.ralreza.news.pangxiekx.R.id as ViewIds
import com.ralreza.prototype.base.AppCache as HLCache
import com.ralreza.prototype.base.AppRouter as HLRouter
import com.ralreza.prototype.data.proto.ArticleData
import com.ralreza.prototype.data.proto.HongBaoProto
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.error.ExceptionHandler
import com.ralreza.prototype.helper.TimeFormatter
import com.ralreza.prototype.ui.base.BaseFragment
import com.ralreza.prototype.ui.widget.SquareTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import dagger.android.support.AndroidSupportInjection
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class HongBaoListFragment : BaseFragment(), YHandler.MessageListener,
    HongBaoListContact.View {

    @Inject
    lateinit var lHandler: YHandler
    @Inject
    lateinit var presenter: HongBaoListContact.Presenter
    @Inject
    lateinit var hlRouter: HLRouter
    @Inject
    lateinit var hlCache: HLCache
    private lateinit var group: HongBaoProto.HongBaoGroup
    private lateinit var adapter: HongBaoListAdapter
    /**
     * Server-clock second (device epoch seconds shifted by group.timeOffset) of the start time
     * being counted down to; 0 until scheduleCountDown finds one.
     */
    private var nextStartTime: Int = 0
    /**
     * Set only by a pull-to-refresh; onGetLList reads it to finish the pull animation instead of
     * hiding the HUD, then clears it.
     */
    private var refreshing: Boolean = false
    /**
     * True while a qiang request started from a row tap is pending, so further taps on any row are
     * ignored; onQiangResult clears it.
     */
    private var delayFlag: Boolean = false

    companion object {
        private const val TAG = "HongBaoListFragment"
        /**
         * The what codes that handleMessage switches on.
         */
        private const val COUNT_DOWN_MSG = 1
        private const val SHOW_TOAST_MSG = 2
        private const val RESULT_DIALOG_MSG = 4
        const val ARG_HONGBAO_GROUP = "arg_hongbao_group"

        /**
         * onCreate casts the group argument back to ByteArray, so bytes must really be a ByteArray
         * or the fragment fails to start.
         */
        fun newInstance(route: RouteProto.Route?, bytes: Serializable): HongBaoListFragment {
            val bundle = Bundle()
            bundle.putSerializable(ARG_HONGBAO_GROUP, bytes)
            if (route != null) {
                bundle.putSerializable("arg_route", route.toByteArray())
            }
            val fragment = HongBaoListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hong_bao_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before base-class
        // setup; the group argument must exist, since the !! and the ByteArray cast throw
        // otherwise.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        group = HongBaoProto.HongBaoGroup.parseFrom(arguments!!.getSerializable(ARG_HONGBAO_GROUP) as ByteArray)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<HLActionBar>(ViewIds.action_bar)
            .getAction(0)
            .setIcon(R.drawable.nav_back)
        view.findViewById<HLActionBar>(ViewIds.action_bar)
            .setTitle(group.name)
        view.findViewById<HLActionBar>(ViewIds.action_bar)
            .setOnActionClickListener(object : HLActionBar.ActionClickListener {
                override fun onActionClick(position: Int): Boolean {
                    getMainActivity().onBackPressed()
                    return true
                }
            })

        // Only pull-down refresh is enabled; a pull marks refreshing and reloads the list through
        // presenter.getList.
        view.findViewById<SmartRefreshLayout>(ViewIds.refresh_layout).setEnableRefresh(true)
        view.findViewById<SmartRefreshLayout>(ViewIds.refresh_layout).setEnableLoadMore(false)
        view.findViewById<SmartRefreshLayout>(ViewIds.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshing = true

                presenter.getList(group.id, false)
            }
        })
        view.findViewById<AppCompatImageButton>(ViewIds.btn_refresh).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                // Does nothing on an empty list; otherwise getLeast gets the id of item 0, a
                // result of 0 shows the HUD until onGetLeastHongBao hides it, -1 shows a wait
                // toast, and any other value does nothing.
                if(adapter.itemCount > 0){
                    val result = presenter.getLeast(group.id, adapter.getLeastId())
                    when (result) {
                        0 -> {
                            showHUD()
                        }
                        -1 -> {
                            ToastUtils.show(it.context, "正在处理，请稍等……")
                        }
                    }
                }
            }
        })


        val layoutManager = view.findViewById<HLRecyclerView>(ViewIds.list_group).layoutManager as LinearLayoutManager
        // 反转显示，第 0 项位于底部
        layoutManager.setReverseLayout(true)
        // One listener serves all three clickable views of every row; each view's tag holds the
        // HongBao set in bindHongBao.
        adapter = HongBaoListAdapter(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (v!!.id) {
                    R.id.get_envelopes_btn -> {
                        (v.tag as? HongBaoProto.HongBao)?.let {
                            // The flag is raised before the call so taps during the request are
                            // dropped; it stays raised until onQiangResult runs.
                            if (!delayFlag) {
                                delayFlag = true
                                val result = presenter.qiang(it.id)
                                when (result) {
                                    0 -> {
                                        showHUD()
                                    }
                                    -1 -> {
                                        ToastUtils.show(v.context, "正在处理，请稍等……")
                                    }
                                }
                            }
                        }
                    }
                    R.id.get_envelopes_rank_btn -> {
                        val hongBao = v.tag as? HongBaoProto.HongBao
                        if (hongBao != null) {
                            // The rank button opens a URL only when the global config has view-URL
                            // bytes with a non-blank hongBaoResult template; "{id}" in it becomes
                            // the item's id, so "id={id}" with id 42 becomes "id=42".
                            val viewUrlBytes = hlCache.globalConfig?.viewUrl
                            if (viewUrlBytes != null) {
                                val config = ArticleData.ViewURL.parseFrom(viewUrlBytes)

                                if (!config.hongBaoResult.isNullOrBlank()) {
                                    hlRouter.openUrl(context, config.hongBaoResult.replace("{id}", hongBao.id.toString()))
                                }
                            }
                        }
                    }
                    // Tapping the content text behaves like the grab button, with the same
                    // delayFlag guard.
                    R.id.hongbao_content_tv -> {
                        (v.tag as? HongBaoProto.HongBao)?.let {
                            if (!delayFlag) {
                                delayFlag = true
                                val result = presenter.qiang(it.id)
                                when (result) {
                                    0 -> {
                                        showHUD()
                                    }
                                    -1 -> {
                                        ToastUtils.show(v.context, "正在处理，请稍等……")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        view.findViewById<HLRecyclerView>(ViewIds.list_group)?.adapter = adapter

        // The first countdown tick is posted one second ahead, and lHandler gets this fragment as
        // its callback just below.
        scheduleCountDown()

        lHandler.setCallback(this)
        // The presenter is attached before getList so it has a view to deliver onGetLList to; the
        // HUD shown for this first load is hidden there because refreshing is still false.
        presenter.attach(this)

        showHUD()
        presenter.getList(group.id, true)
        // When the group already carries a result, its dialog is shown through the handler rather
        // than directly.
        if (group.hasResult()) {
            lHandler.sendMessage(RESULT_DIALOG_MSG, null)
        }
    }

    /**
     * Picks the first start time, in list order, that is later than the current server time, shows
     * it as HH:mm and starts ticking. Example: device time 1000, timeOffset 50 and start times
     * [900, 1100, 1300] give a current time of 1050, so 1100 is chosen and 50 seconds are shown.
     */
    private fun scheduleCountDown() {
        val now = (System.currentTimeMillis() / 1000).toInt()
        val currentTime = now + group.timeOffset
        val size = group.startTimesCount
        var scheduled = false
        for (i in 0 until size) {
            val time = group.getStartTimes(i)
            if (currentTime < time) {
                nextStartTime = time

                // SimpleDateFormat uses the device's default time zone; the start time in seconds
                // is scaled by 1000 into epoch milliseconds.
                val sdf = SimpleDateFormat("HH:mm", Locale.CHINA)
                view?.findViewById<HLTextView>(ViewIds.count_down_time)?.text = getString(R.string.fragment_hong_bao_list_next_time, sdf.format(time.toLong() * 1000))

                updateTimeViews(nextStartTime - currentTime)
                lHandler.sendMessageDelayed(COUNT_DOWN_MSG, 1000)

                scheduled = true
                break
            }
        }
        // With no start time ahead, the label shows the no-more text and the refresh button is
        // hidden; no tick is posted, so the countdown stays stopped.
        if (!scheduled) {
            view?.findViewById<HLTextView>(ViewIds.count_down_time)?.text = getString(R.string.fragment_hong_bao_had_no_hong_bao)
            view?.findViewById<AppCompatImageButton>(ViewIds.btn_refresh)?.let { it.visibility = View.GONE }
        }
    }

    /**
     * Detaching and removing all handler messages keeps presenter replies and delayed ticks or
     * toasts from reaching a fragment whose views are gone.
     */
    override fun onDestroyView() {
        presenter.detach()
        lHandler.removeAll()
        super.onDestroyView()
    }

    /**
     * An error is shown and leaves the rows unchanged, as does a null or empty list. A non-empty
     * list replaces the rows, or is added after them when append is true, and reveals the refresh
     * button. Either way the pull animation or the HUD is ended.
     */
    override fun onGetLList(append: Boolean, hongBaoList: List<HongBaoProto.HongBao>?, exception: Exception?) {
        if (exception != null) {
            ExceptionHandler.showErrorWithMessage(context, exception, TAG)
        } else if (hongBaoList != null && !hongBaoList.isEmpty()) {
            if (append) {
                adapter.addItems(hongBaoList)
            } else {
                adapter.setItems(hongBaoList)
            }
            view?.findViewById<AppCompatImageButton>(ViewIds.btn_refresh)?.let { it.visibility = View.VISIBLE }
        }
        if (refreshing) {
            refreshing = false
            view?.findViewById<SmartRefreshLayout>(ViewIds.refresh_layout)?.finishRefresh()
        } else {
            hideHUD()
        }
    }

    override fun onQiangResult(response: HongBaoProto.QiangHongBaoResponse?, exception: Exception?) {
        if (exception != null) {
            ExceptionHandler.showErrorWithMessage(context, exception, TAG)
        } else if (response != null) {
            // Any code except -101 opens ResultDialog, whose action follows the response route
            // when it has one; for -101 the response message is toasted after group.delay through
            // SHOW_TOAST_MSG.
            if (response.code != -101) {
                ResultDialog.show(fragmentManager, response) {
                    if (response.hasRoute()) {
                        hlRouter.route(context, response.route)
                    }
                }
            } else {
                lHandler.sendMessageDelayed(lHandler.obtainMessage(SHOW_TOAST_MSG, response.message), group.delay)
            }
        }
        hideHUD()
        // Cleared on every reply, errors included, so the next tap can grab again.
        delayFlag = false
    }

    /**
     * The new item goes to index 0, which the reversed layout draws at the bottom, and scrolling
     * to 0 brings it into view.
     */
    override fun onGetLeastHongBao(hongbao: HongBaoProto.HongBao?, exception: Exception?) {
        if (exception != null) {
            ExceptionHandler.showErrorWithMessage(context, exception, TAG)
        } else if (hongbao != null) {
            adapter.insertLeast(hongbao)
            view?.findViewById<HLRecyclerView>(ViewIds.list_group)?.scrollToPosition(0)
        }
        hideHUD()
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // nextStartTime - now - timeOffset is the same remainder scheduleCountDown first
            // showed. While it is 0 or more, the views update and the tick re-posts. Once it is
            // negative, a non-empty list calls getLeast with the id of item 0 and
            // scheduleCountDown picks the next start time. With an empty list nothing is
            // re-posted, so the countdown stops.
            COUNT_DOWN_MSG -> {
                val now = (System.currentTimeMillis() / 1000).toInt()
                val count = nextStartTime - now - group.timeOffset
                if (count >= 0) {
                    updateTimeViews(count)
                    lHandler.sendMessageDelayed(COUNT_DOWN_MSG, 1000)
                } else {
                    if (adapter.itemCount > 0) {
                        showHUD()
                        presenter.getLeast(group.id, adapter.getLeastId())
                        scheduleCountDown()
                    }
                }
            }
            RESULT_DIALOG_MSG -> {
                // Shows the result stored in the group; without a route, the dialog action only
                // logs.
                val response = group.result
                ResultDialog.show(fragmentManager, response) {
                    if (response.hasRoute()) {
                        hlRouter.route(context, response.route)
                    } else {
                        Logger.d(TAG, "do something")
                    }
                }
            }
            SHOW_TOAST_MSG -> {
                // The message object is the response message passed from onQiangResult.
                ToastUtils.show(context, (msg.obj as String))
                delayFlag = false
            }
        }
    }

    /**
     * Splits seconds into two-digit fields. Example: 3725 gives h=1, h2=125, m=2, m2=5, s=5, shown
     * as 01, 02, 05. Under 60 seconds, hours and minutes show 00, and more than 99 hours print
     * with extra digits.
     */
    private fun updateTimeViews(count: Int) {
        val h = if (count >= 3600) (count) / 3600 else 0
        val h2 = count - (h * 3600)
        view?.findViewById<SquareTextView>(ViewIds.tv_hour)?.text = "%02d".format(h)
        val m = if (h2 >= 60) (h2 / 60) else 0
        val m2 = h2 - (m * 60)
        view?.findViewById<SquareTextView>(ViewIds.tv_minute)?.text = "%02d".format(m)
        val s = if (m2 >= 1) (m2 / 1) else 0
        view?.findViewById<SquareTextView>(ViewIds.tv_second)?.text = "%02d".format(s)
    }

    /**
     * Rows stay in data in adapter order; insertLeast adds at index 0, and getLeastId reports that
     * item's id.
     */
    private inner class HongBaoListAdapter(private val listener: View.OnClickListener) : RecyclerView.Adapter<HongBaoHolder>() {

        private val data: MutableList<HongBaoProto.HongBao> = ArrayList()

        override fun onBindViewHolder(holder: HongBaoHolder, position: Int) {
            holder.bindHongBao(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HongBaoHolder {
            // Each new holder's three clickable views get the shared listener once; binding only
            // changes their tags.
            return HongBaoHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_hong_bao_item, parent, false)).apply {
                itemView.findViewById<View>(R.id.get_envelopes_btn).setOnClickListener(listener)
                itemView.findViewById<View>(R.id.hongbao_content_tv).setOnClickListener(listener)
                itemView.findViewById<View>(R.id.get_envelopes_rank_btn).setOnClickListener(listener)
            }
        }

        /**
         * Appends after the current rows and notifies an insert at the old end position.
         */
        fun addItems(hongbaoItems: List<HongBaoProto.HongBao>) {
            val itemCount = data!!.size
            data!!.addAll(hongbaoItems)
            this.notifyItemInserted(itemCount)
        }

        fun setItems(hongbaoItems: List<HongBaoProto.HongBao>) {
            data!!.clear()
            data!!.addAll(hongbaoItems)
            this.notifyDataSetChanged()
        }

        fun insertLeast(hongbao: HongBaoProto.HongBao) {
            data!!.add(0, hongbao)
            this.notifyItemInserted(0)
        }

        override fun getItemCount(): Int {
            return data!!.size
        }

        /**
         * Id of item 0, or 0 when the list is empty; the refresh button and the countdown pass it
         * to getLeast.
         */
        fun getLeastId(): Int {
            return if (data.isNotEmpty()) (data[0] as? HongBaoProto.HongBao)?.id ?: 0 else 0
        }
    }

    /**
     * Looks up all row views once per holder; hongbaoContentView and hongbaoContentClickView refer
     * to the same view.
     */
    private inner class HongBaoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val fastestLayout: View = itemView.findViewById(R.id.fastest_layout)
        private val fastestView: HLTextView = fastestLayout.findViewById(R.id.fastest)
        private val luckiestLayout: View = itemView.findViewById(R.id.luckiest_layout)
        private val luckiestView: HLTextView = luckiestLayout.findViewById(R.id.luckiest)
        private val bestLayout: View = itemView.findViewById(R.id.best_layout)
        private val bestView: HLTextView = bestLayout.findViewById(R.id.best)
        private val publishTimeView: HLTextView = itemView.findViewById(R.id.publish_envelopes_time_tv)
        private val publisherNameView: HLTextView = itemView.findViewById(R.id.publish_user_name)
        private val hongbaoNameView: HLTextView = itemView.findViewById(R.id.hongbao_name)
        private val hongbaoContentView: HLTextView = itemView.findViewById(R.id.hongbao_content_tv)
        private val checkoutRankBtn: View = itemView.findViewById(R.id.get_envelopes_rank_btn)
        private val getEnvelopesBtn: View = itemView.findViewById(R.id.get_envelopes_btn)
        private val hongbaoContentClickView: View = itemView.findViewById(R.id.hongbao_content_tv)

        fun bindHongBao(hongbao: HongBaoProto.HongBao) {
            // The tags let the shared click listener find the HongBao of the tapped row.
            getEnvelopesBtn.tag = hongbao
            hongbaoContentClickView.tag = hongbao
            checkoutRankBtn.tag = hongbao

            val context = itemView.context

            val pusher = hongbao.pusher
            publisherNameView.setText(pusher.name)
            hongbaoNameView.text = hongbao.name
            hongbaoContentView.text = hongbao.content
            // Both times are seconds scaled to milliseconds; the publish time is formatted against
            // the group's server time.
            publishTimeView.text = TimeFormatter.formatDateTime(group.serverTime * 1000L, hongbao.publishTime * 1000L)
            // Holders are recycled, so all three result layouts are hidden first and shown again
            // only for result entries this item has.
            fastestLayout.visibility = View.GONE
            bestLayout.visibility = View.GONE
            luckiestLayout.visibility = View.GONE
            if (hongbao.resultsCount > 0) {
                for (hongBaoResult in hongbao.resultsList) {
                    val user = hongBaoResult.user
                    val text = user.name
                    // The amount comes from money or gold according to orderType, or 0 otherwise,
                    // and is passed divided by 100 as a float, so 250 becomes 2.5.
                    val money = when (hongBaoResult.orderType) {
                        HongBaoProto.HongBaoResult.OrderType.MONEY -> hongBaoResult.money
                        HongBaoProto.HongBaoResult.OrderType.GOLD -> hongBaoResult.gold
                        else -> 0
                    }
                    val type = hongBaoResult.orderSort ?: continue
                    // A later result with the same orderSort overwrites the earlier text in that
                    // layout.
                    when (type) {
                        HongBaoProto.HongBaoResult.OrderSort.fastest -> {
                            fastestLayout.visibility = View.VISIBLE
                            fastestView.text = Html.fromHtml(context.getString(R.string.activity_hong_bao_list_item_fastest, text, money / 100f))
                        }
                        HongBaoProto.HongBaoResult.OrderSort.luckiest -> {
                            luckiestLayout.visibility = View.VISIBLE
                            luckiestView.text = Html.fromHtml(context.getString(R.string.activity_hong_bao_list_item_luckiest, text, money / 100f))
                        }
                        HongBaoProto.HongBaoResult.OrderSort.highest -> {
                            bestLayout.visibility = View.VISIBLE
                            bestView.text = Html.fromHtml(context.getString(R.string.activity_hong_bao_list_item_best, text, money / 100f))
                        }
                    }
                }
                // The rank button is shown only when the item has results.
                checkoutRankBtn.visibility = View.VISIBLE
            } else {
                checkoutRankBtn.visibility = View.GONE
            }
        }
    }
}
