/*
 * Runs a reading task on a hybrid web page: it builds its arguments from the url, loads the task
 * once the page finishes loading, counts reading time gated by touches, submits the task and shows
 * the reward. The page's web client asks the presenter for the task, and the presenter answers
 * through onItem and onTaskResponse. One delayed handler drives three message kinds: a one-second
 * COUNTER tick, a submit RETRY and a reward-view hide. elapseTime, touchTimes and finished are
 * shared by the touch listener, the tick and the submit path, and together they decide when to
 * submit.
 */
package com.ralreza.prototype.readdetail

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import butterknife.BindView
import com.ralreza.jsbridge.HLBridgeWebView
import com.ralreza.library.core.DelayedHandler as YHandler
import com.ralreza.library.util.Logger
import com.ralreza.library.util.ToastUtils
import com.ralreza.library.widget.ArticleCountDownView
import com.ralreza.library.widget.HLHub
import com.ralreza.library.widget.HLTextView
import com.ralreza.news.pangxiekx.R
import com.ralreza.prototype.base.AppCache as HLCache
import com.ralreza.prototype.base.AppRouter as HLRouter
import com.ralreza.prototype.data.proto.ReadTaskProto
import com.ralreza.prototype.data.proto.RouteProto
import com.ralreza.prototype.error.ExceptionHandler
import com.ralreza.prototype.ui.dialog.PlaneDialog
import com.ralreza.prototype.ui.hybrid.HybridFragmentX
import com.ralreza.prototype.ui.hybrid.HybridWebViewClientX
import com.tencent.smtt.sdk.WebView
import javax.inject.Inject
import org.json.JSONObject

class ReadDetailFragment : HybridFragmentX(), YHandler.MessageListener, ReadDetailContact.View {

    companion object {

        private const val TAG = "ReadDetailFragment"
        const val ARG_READING_ITEM_ID = "arg_reading_item_id"
        const val ARG_READING_TITLE = "arg_reading_title"

        /**
         * Message codes for lHandler, which are dispatched in handleMessage.
         */
        private const val COUNTER = 1
        private const val RETRY = 2
        private const val HIDE_WELFARE_VIEW = 3

        @JvmStatic
        fun newInstance(route: RouteProto.Route?, url: String, id: Int, title: String): ReadDetailFragment {
            val args = Bundle()
            args.putString("arg_basic_url", url)
            route?.let {
                args.putSerializable("arg_route", it.toByteArray())
            }

            // Encoded page config carried in the url, completed with the defaults below
            val config = try {
                JSONObject(decodeParams(Uri.parse(url).getQueryParameter("pppppppp")))
            } catch (ex: Exception) {
                JSONObject()
            }
            // Each default is added only when the decoded config lacks that key, so values from
            // the url win and title is only a fallback.
            if (!config.has("backButtonImage")) {
                config.put("backButtonImage", "nav_back")
            }

            if (!config.has("closeButtonImage")) {
                config.put("closeButtonImage", "icon_close")
            }

            if (!config.has("title")) {
                config.put("title", title)
            }

            if (!config.has("useWebTitle")) {
                config.put("useWebTitle", false)
            }
            args.putString("arg_hybrid_config", config.toString())

            // Stored with putSerializable but read back with getInt in onViewCreated, which works
            // because the Int is boxed as an Integer.
            args.putSerializable(ARG_READING_ITEM_ID, id)
            args.putBoolean("arg_debug", false)

            val fragment = ReadDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: ReadDetailContact.Presenter

    @BindView(R.id.hub)
    lateinit var hub: HLHub

    @BindView(R.id.welfare)
    lateinit var welfareStub: ViewStub
    private var welfareView: View? = null

    private var numView: HLTextView? = null
    private var unitView: HLTextView? = null
    private var tipsView: HLTextView? = null

    private var readingItemId = 0
    private var readingTask: ReadTaskProto.ReadingTask? = null

    @BindView(R.id.bridge)
    lateinit var mBridgeView: HLBridgeWebView
    @BindView(R.id.count_view)
    lateinit var mCountDownView: ArticleCountDownView

    @Inject
    lateinit var lHandler: YHandler

    /**
     * Seconds counted while a task is loaded. handleMessage caps it by touch progress, so it never
     * passes task.duration.
     */
    private var elapseTime = 0
    private var retryTimes = 0
    private var finished = false

    /**
     * Counts ACTION_DOWN events on the page. Both the time cap and the submit condition depend on
     * limitTimes touches.
     */
    private var touchTimes = 0
    private val limitTimes = 20

    @Inject
    lateinit var router: HLRouter

    @Inject
    lateinit var cache: HLCache

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup happens only when arguments exist; without them the listener, the handler callback
        // and the presenter are never wired.
        arguments?.let {
            readingItemId = it.getInt(ARG_READING_ITEM_ID)
            mBridgeView.bridgeView.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    if (MotionEvent.ACTION_DOWN == event.actionMasked) {
                        touchTimes++
                        Logger.log(TAG, "touch: $touchTimes")
                        reportReadingProgress()
                    }
                    // Returns false so the touch still reaches the web view for scrolling and
                    // clicks.
                    return false
                }
            })
            lHandler.setCallback(this)
            presenter.attach(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the tick after onPause removed it. hasMessages guards against queuing a second
        // tick chain.
        if (null != readingTask) {
            if (!lHandler.hasMessages(COUNTER)) {
                lHandler.sendDelayed(COUNTER, 1000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        lHandler.removeMessages(COUNTER)
    }

    override fun onDestroyView() {
        // The presenter is detached and the handler released before the view goes, so late results
        // or ticks don't touch destroyed views.
        presenter.detach()
        lHandler.release()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reading_detail
    }

    override fun getWebViewClient(): WebViewClient {
        return WebViewClient(this)
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        // The base class gets the first chance to handle back. If it doesn't and the task is
        // unfinished, a confirmation dialog is shown instead of leaving. Its negative button
        // finishes the activity.
        var handled = super.onBackPressed()
        if (!finished && !handled) {
            PlaneDialog.showMessage(childFragmentManager, "\u63d0\u793a", "\u9605\u8bfb\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u9000\u51fa\u540e\u5c06\u91cd\u65b0\u8ba1\u7b97\u9605\u8bfb\u6570\u636e", "\u7ee7\u7eed\u9605\u8bfb", "\u9000\u51fa", object : PlaneDialog.ButtonListener {
                override fun onNegativeClick(dialog: PlaneDialog) {
                    dialog.dismiss()
                    activity?.finish()
                }

                override fun onPositiveClick(dialog: PlaneDialog) {
                    dialog.dismiss()
                }
            })
            handled = true
        }

        return handled
    }

    inner class WebViewClient(fragment: HybridFragmentX) : HybridWebViewClientX(fragment) {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Only the first finished page load fetches the task. Later navigations inside the web
            // view do not refetch once readingTask is set.
            if (readingTask == null) {
                presenter.getTask(readingItemId)
            }
        }
    }

    private fun reportReadingProgress() {
        // Submits only when enough touches have happened and enough seconds have passed. With no
        // task yet, duration falls back to 60.
        if (!finished && touchTimes >= limitTimes && elapseTime >= (readingTask?.duration ?: 60)) {
            presenter.submit(readingItemId)
        }
    }

    override fun onItem(item: ReadTaskProto.ReadingTask?, exception: Exception?) {
        if (exception != null) {
            ExceptionHandler.showErrorWithMessage(context, exception, TAG)
        } else {
            item?.let {
                readingTask = it
                // An already finished task only sets finished, which suppresses submits and the
                // back dialog, and no tick is started.
                if (it.status == ReadTaskProto.ReadingTask.Status.finish) {
                    ToastUtils.show(context, "\u8be5\u4efb\u52a1\u5df2\u5b8c\u6210")
                    finished = true
                } else {
                    mCountDownView.setVisibility(View.VISIBLE)
                    lHandler.sendDelayed(COUNTER, 1000)
                }
            }
        }
    }

    override fun onTaskResponse(response: ReadTaskProto.SubmitTaskResponse?, exception: Exception?) {
        exception?.let {
            // Up to three retries, each a second apart through RETRY. retryTimes is never reset,
            // so the budget covers the fragment's whole life.
            if (retryTimes < 3) {
                retryTimes++
                lHandler.sendDelayed(RETRY, 1000);
            } else {
                ExceptionHandler.showErrorWithMessage(context, it, TAG)
            }
            return
        }

        response?.let { taskResponse ->
            welfareView = welfareView ?: welfareStub.inflate()
            welfareView?.let {
                it.visibility = View.GONE
                numView = it.findViewById(R.id.num)
                unitView = it.findViewById(R.id.unit)
                tipsView = it.findViewById(R.id.tips)

                var shown = false
                // Reward types other than GOLD and MONEY leave shown false, so the view stays
                // hidden and finished is not set.
                when (taskResponse.rewardType) {
                    ReadTaskProto.SubmitTaskResponse.RewardType.GOLD -> {
                        unitView?.text = getText(R.string.fragment_article_login_header_unit_gold)
                        numView?.text = taskResponse.gold.toString()
                        shown = true
                    }
                    ReadTaskProto.SubmitTaskResponse.RewardType.MONEY -> {
                        unitView?.text = getText(R.string.fragment_article_login_header_unit_money)
                        // Money is divided by 100 before formatting, e.g. 150 becomes 1.5.
                        numView?.text = getString(R.string.fragment_user_login_header_award_format, (taskResponse.money / 100f))
                        shown = true
                    }
                }

                if (shown) {
                    finished = true
                    tipsView?.text = "\u4efb\u52a1\u5df2\u5b8c\u6210"
                    welfareView?.visibility = View.VISIBLE
                    // The reward view stays visible for 2.4 seconds before HIDE_WELFARE_VIEW hides
                    // it.
                    lHandler.sendDelayed(HIDE_WELFARE_VIEW, 2400);
                }
            }
        }
    }

    override fun handleMessage(msg: Message) {
        // Messages that arrive after the fragment is detached are dropped.
        if (null == context) {
            return
        }

        when (msg.what) {
            COUNTER -> {
                // Adds a second, then caps the count at touchTimes/limitTimes of the duration,
                // rounded. For example, with duration 60 and 10 touches the cap is
                // (10/20*60+0.5).toInt() = 30, so without more touches the count stalls at 30.
                readingTask?.let { task ->
                    elapseTime++
                    elapseTime = Math.min(elapseTime, (touchTimes.toFloat() / limitTimes * task.duration + 0.5).toInt())
                    mCountDownView.setProcess(elapseTime.toFloat() / task.duration)
                }
                val task = readingTask
                // The tick chain stops once elapseTime equals the duration and hands over to
                // reportReadingProgress. If too few touches have happened, later touches trigger
                // the submit instead.
                if (task != null && elapseTime == task.duration) {
                    reportReadingProgress()
                } else {
                    // With no task loaded this branch keeps ticking, and the ticks only reschedule
                    // themselves.
                    lHandler.sendDelayed(COUNTER, 1000)
                }
            }

            RETRY -> {
                // Resubmits after a failed submit. The response comes back through onTaskResponse,
                // which may schedule another retry.
                presenter.submit(readingItemId)
            }

            HIDE_WELFARE_VIEW -> {
                welfareView?.visibility = View.GONE
            }
        }
    }
}
