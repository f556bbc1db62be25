/*
 * Shows a web page inside a bridged web view and links the page's script calls to native
 * presenters, the event bus and the image picker. newInstance builds the argument bundle: it
 * merges the config JSON with Base64 config taken from the URL, and onViewCreated later parses
 * that bundle. onViewCreated then wires the web clients, script handlers, presenters and bus
 * subscription, and loads the URL last. Script calls reach handlers that call back into
 * showCommentLayout, laudComment or bindAuthInfo, which hand the work to presenters. Presenter
 * results come back through the view callbacks, which answer the stored script callbacks, and
 * onDestroyView undoes the setup.
 */
package com.ralreza.prototype.ui.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralreza.jsbridge.HLBridgeClient;
import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.jsbridge.bridge.BridgeWebViewClient;
import com.ralreza.jsbridge.bridge.BridgeWebViewX5;
import com.ralreza.jsbridge.bridge.CallBackFunction;
import com.ralreza.library.core.ActivityStack;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig;
import com.ralreza.prototype.data.proto.ArticleData.AuthResult;
import com.ralreza.prototype.data.proto.CommentModel.CommentResponse;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.event.BundleMessage;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.helper.ImageLoader;
import com.ralreza.prototype.helper.TouchDirectionListener;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.activity.MainActivity;
import com.ralreza.prototype.ui.activity.PreviewActivity;
import com.ralreza.prototype.ui.dialog.ActionSheetDialog;
import com.ralreza.prototype.ui.presenter.ArticleView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.PaymentView;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter2.CommentView;
import com.ralreza.prototype.ui.presenter2.AuthView;
import com.ralreza.prototype.ui.presenter2.ExceptionView;
import com.ralreza.prototype.ui.fragment.mine.MineFragment;
import com.ralreza.prototype.ui.hybrid.handler.ActionHandler;
import com.ralreza.prototype.ui.hybrid.handler.BindAuthInfoHandler;
import com.ralreza.prototype.ui.hybrid.handler.CallNotificationHandler;
import com.ralreza.prototype.ui.hybrid.handler.ChooseImageHelper;
import com.ralreza.prototype.ui.hybrid.handler.CommentHandler;
import com.ralreza.prototype.ui.hybrid.handler.LaudCommentHandler;
import com.ralreza.prototype.ui.hybrid.handler.OpenShareBarHandler;
import com.ralreza.prototype.ui.hybrid.handler.RefreshUserHandler;
import com.ralreza.prototype.ui.hybrid.handler.RegisterNotificationHandler;
import com.ralreza.prototype.ui.hybrid.handler.RequestHandler;
import com.ralreza.prototype.ui.hybrid.handler.RouterHandler;
import com.ralreza.prototype.ui.hybrid.handler.ShareHandler;
import com.ralreza.prototype.ui.widget.BackPressListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HybridFragmentX extends BaseFragment implements CommentView, AuthView, ExceptionView, BackPressListener {

    /**
     * Log tag passed to ExceptionHandler.showError by the error callbacks.
     */
    private final String TAG = HybridFragmentX.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and that onAttach and onViewCreated read back.
     */
    public static final String ARG_BASIC_URL = "arg_basic_url";
    public static final String ARG_HYBRID_CONFIG = "arg_hybrid_config";
    public static final String ARG_DEBUG = "arg_debug";
    public static final String ARG_PRELOAD_IMG = "preloadImage";

    @Inject
    EventBusHelper mMsgBus;
    @Inject
    HttpClient mNetModel;

    @Inject
    DelayedHandler mLHandler;
    @Inject
    ActivityStack mActivityStack;
    @Inject
    AppRouter mHLRouter;
    @Inject
    AppCache mHLCache;
    @Inject
    ArticleView detailCtrler;
    @Inject
    PaymentView mCommentCtrler;
    @Inject
    AppPrefs mConfig;
    @Inject
    MorningAwardView mSocialCtrler;
    @Inject
    OAuthView mOAuthCtrler;
    @Inject
    AvatarView mUserInfoCtrler;
    @Inject
    FeedView mMineCtrler;
    @Inject
    CouponView mActivityCtrler;

    @BindView(R.id.bridge)
    HLBridgeWebView mBridgeView;

    /**
     * Set by startRefresh; while it is running, later refresh requests are ignored. onDestroyView
     * stops and clears it.
     */
    Animatable mRefreshAnim;

    /**
     * Names the page subscribed to through the registerNotification handler. Created in
     * registerHandler, so it is null until onViewCreated has run; onJSEvent and onUserEvent
     * forward only names found here.
     */
    private Set<String> mNotificationSet;

    private HybridWebViewClientX mWebViewClient;

    private CommentHandler.CommentObject mCommentObject;

    /**
     * Pending script callback for bindAuthInfo, answered once by onBindingCallback. A second
     * bindAuthInfo call before the result arrives replaces it.
     */
    private CallBackFunction mJSCallBackFunc;

    String articleCateIdentify;
    String mInjectJsUrl;
    private Bundle mArguments;

    /**
     * FIFO pairing of laud requests with results: each laudComment offers a callback and each
     * onLaudCommentResult polls the oldest. With requests A then B, the first result answers A, so
     * results must arrive in request order.
     */
    private final Queue<CallBackFunction> mLaudCommentFunctions = new LinkedList<>();
    /**
     * Request code used to launch the Matisse picker in onBridgeRequest and matched in
     * onActivityResult.
     */
    private final int REQUEST_SEL_IMAGE = 0x110;
    /**
     * Created lazily by onBridgeRequest and reused; holds the script callback and output size
     * until onActivityResult delivers the picked images.
     */
    private ChooseImageHelper mImageHelper;

    @Override
    public void onAttach(Context context) {
        // Injection must happen before the injected fields are used. Arguments are cached here,
        // and a null bundle makes onCreateView return no view and onViewCreated finish the host.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        mArguments = getArguments();
    }

    @Override
    protected boolean canSwipeBack() {
        // Swipe-back is turned off only when this fragment is embedded inside MineFragment.
        return !(getParentFragment() instanceof MineFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments no view is created, so onViewCreated's null check is the matching exit
        // path.
        return mArguments == null ? null : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (mArguments == null) {
            finish();
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // JSON string built by newInstance; it is absent if building it threw there.
        String config = mArguments.getString(ARG_HYBRID_CONFIG);

        AppCompatActivity mainActivity = getMainActivity();

        try {
            // A missing config is parsed as an empty object. On a JSON error the string is left as
            // it was and handed to applyConfig unchanged.
            JSONObject jo = new JSONObject(config != null ? config : "{}");

            if (jo.has("js")) {
                // Must be read before getWebViewClient runs below, because that method reads
                // mInjectJsUrl to set up the script injection.
                mInjectJsUrl = jo.getString("js");
            }

            if (jo.has("cate")) {
                articleCateIdentify = jo.getString("cate");
            }

            // Only under MainActivity is the config rewritten with hideNavBar set to true;
            // otherwise the original string is applied as given.
            if (mainActivity instanceof MainActivity) {
                jo.put("hideNavBar", true);
                config = jo.toString();
            }
        } catch (JSONException ignored) {
        }

        // Config is applied before the clients are attached, and the web view client is built
        // after the config is parsed so it sees the injection URL.
        mBridgeView.applyConfig(config);
        mWebViewClient = (HybridWebViewClientX) getWebViewClient();
        mBridgeView.setWebViewClient(mWebViewClient);
        mBridgeView.setChromeClient(getWebChromeClient());

        // Routes native bar and bridge events (back, close, picker, preview) back to this
        // fragment.
        mBridgeView.setBridgeClient(new BridgeClient());

        BridgeWebViewX5 bv = mBridgeView.getBridgeView();
        if (bv != null) {
            WebSettings settings = bv.getSettings();
            if (settings != null) {
                AppConfig appConfig = mHLCache.getGlobalConfig();
                if (appConfig != null) {
                    int cacheMode = appConfig.getWebCacheMode();
                    // A configured mode of 0 is replaced by 1; for example 0 becomes 1 and 2 stays
                    // 2. With no global config the mode is 1.
                    settings.setCacheMode(cacheMode == 0 ? 1 : cacheMode);
                } else {
                    settings.setCacheMode(1);
                }
            }
        }


        // Optional cover image placed over the page while it loads; startRefresh makes it visible
        // again on each reload.
        String url = mArguments.getString(ARG_PRELOAD_IMG);
        if (!TextUtils.isEmpty(url)) {
            mCoverView = new HLImageView(view.getContext());
            mCoverView.setBackgroundColor(Color.WHITE);
            mCoverView.setScaleType(ImageView.ScaleType.MATRIX);
            mBridgeView.setCoverView(mCoverView);
            ImageLoader2.loadImageCrop(mCoverView, url);
        }

        if (getParentFragment() instanceof MineFragment) {
            // Touch direction tracking is installed only when embedded in MineFragment.
            mBridgeView.getBridgeView().setOnTouchListener(new TouchDirectionListener());
        }

        // Order of setup: built-in handlers, then app handlers, then presenters and the bus. The
        // URL is loaded last, so every handler and subscriber exists before the page can call in.
        mBridgeView.registerNativeHandlers();
        registerHandler();
        mActivityCtrler.attachView(this);
        mCommentCtrler.attachView(this);
        mSocialCtrler.attachView(this);
        mUserInfoCtrler.attachView(this);
        mOAuthCtrler.attachView(this);
        mMsgBus.registerSubscriber(this);

        // Without a basic URL nothing is loaded, although all handlers stay registered.
        if (mArguments.containsKey(ARG_BASIC_URL)) {
            mBridgeView.loadUrl(mArguments.getString(ARG_BASIC_URL));
        }
    }


    @Override
    public void onDestroyView() {

        if (mBridgeView != null) {
            // Loads a blank page before teardown so the page's scripts stop running.
            mBridgeView.loadBlankPage();
        }

        mShareToolBar = null;

        // Unregisters from the bus and detaches the presenters, so their callbacks no longer reach
        // a destroyed view.
        mMsgBus.unregisterSubscriber(this);
        mCommentCtrler.detachView();
        mActivityCtrler.detachView();
        mUserInfoCtrler.detachView();
        mSocialCtrler.detachView();
        mOAuthCtrler.detachView();
        mWebViewClient.onDestroy();
        detailCtrler.detachView();

        if (null != mRefreshAnim) {
            mRefreshAnim.stop();
            mRefreshAnim = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBridgeView != null) {
            // The script checks that the hook exists before calling it, so pages without
            // pageAppear are unaffected; onPause mirrors this with pageDisappear.
            mBridgeView.evaluateJs("if($app.on.pageAppear) $app.on.pageAppear()", (ValueCallback) null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBridgeView != null) {
            mBridgeView.evaluateJs("if($app.on.pageDisappear) $app.on.pageDisappear()", (ValueCallback) null);
        }
    }

    public WebChromeClient getWebChromeClient() {
        // Builds a fresh chrome client bound to this fragment each time it is called.
        return new HybridChromeClient(this);
    }

    public BridgeWebViewClient getWebViewClient() {

        // The client is told whether the host is MainActivity. It also gets the injection URL, so
        // this method must run after mInjectJsUrl is parsed in onViewCreated.
        HybridWebViewClientX viewClient = new HybridWebViewClientX(this, getActivity() instanceof MainActivity);

        if (!TextUtils.isEmpty(mInjectJsUrl))
            viewClient.setInjection(mInjectJsUrl);

        return viewClient;
    }

    /**
     * Binds the script-visible handler names to native handlers. Each call creates a new
     * notification set that is shared with RegisterNotificationHandler, so registrations made
     * earlier are dropped.
     */
    protected void registerHandler() {

        mBridgeView.registerHandler("route", new RouterHandler(getContext(), mHLRouter));
        mBridgeView.registerHandler("comment", new CommentHandler(this));
        mBridgeView.registerHandler("laudComment", new LaudCommentHandler(this));
        mBridgeView.registerHandler("startRequest", new RequestHandler(mNetModel));
        mBridgeView.registerHandler("openShareToolbar", new OpenShareBarHandler(mSocialCtrler));
        mBridgeView.registerHandler("share", new ShareHandler(this, this, mSocialCtrler));
        mBridgeView.registerHandler("bindAuthInfo", new BindAuthInfoHandler(this));
        mNotificationSet = new HashSet<>();
        mBridgeView.registerHandler("registerNotification", new RegisterNotificationHandler(mNotificationSet));
        mBridgeView.registerHandler("callNotification", new CallNotificationHandler(mMsgBus));
        mBridgeView.registerHandler("refreshUser", new RefreshUserHandler(mMineCtrler));
        mBridgeView.registerHandler("action", new ActionHandler(mMsgBus));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the picker request code with data is handled; the chosen
        // URIs go to the helper configured in onBridgeRequest.
        if (requestCode == REQUEST_SEL_IMAGE
                && resultCode == Activity.RESULT_OK
                && data != null) {
            if (mImageHelper != null) {
                mImageHelper.onChooseImages(getContext(), Matisse.obtainResult(data));
            }
        }
    }

    /**
     * Forwards a bus message to the page only if the page registered its notification_name.
     * Non-empty data is wrapped as {"data": ...}, and an empty object is sent otherwise. For
     * example, name "x" with data "abc" sends {"data":"abc"} to handler "x".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJSEvent(BundleMessage msg) {
        Bundle bundle;
        if ((bundle = msg.getBundle()) != null && mNotificationSet != null) {
            String name = bundle.getString("notification_name");
            String uniqueData = bundle.getString("notification_data");

            if (mNotificationSet.contains(name) && mBridgeView != null) {
                JSONObject jo = new JSONObject();
                if (!TextUtils.isEmpty(uniqueData)) {
                    try {
                        jo.put("data", uniqueData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                mBridgeView.callHandler(name, jo.toString(), null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget target) {
        // Inside MineFragment the whole page is reloaded; otherwise the cached login user is
        // pushed to a registered userNotification handler.
        if (target.getType() == 4) {

            if (getParentFragment() instanceof MineFragment) {
                mBridgeView.reload();
            } else if (mNotificationSet.contains("userNotification")) {

                JSONObject jo = new JSONObject();
                try {
                    byte[] data = mHLCache.getLoginUserMetaData();
                    if (data != null) {
                        // The user metadata bytes are sent Base64-encoded. When there is no data,
                        // put with null removes the key in org.json, so the page receives {}.
                        jo.put("user", Base64.encodeToString(data, Base64.DEFAULT));
                    } else {
                        jo.put("user", null);
                    }
                } catch (Exception e) {
                    // ignore
                }
                mBridgeView.callHandler("userNotification", jo.toString(), null);
            }
        }
    }

    /**
     * Js 调用(client interface)
     * <p>
     * 授权操作
     *
     * @param authType 授权类型, 仅支持 1 (扩展授权)
     * @param function js callback
     */
    public void bindAuthInfo(int authType, CallBackFunction function) throws JSONException {

        // Only type 1 is accepted; any other type throws to the calling handler before
        // authorization starts.
        if (authType != 1)
            throw new JSONException("unknow auth type(:" + authType + ")");

        mOAuthCtrler.authorize(getMainActivity());
        // Stored so that onBindingCallback can answer the page once the authorization result
        // arrives.
        mJSCallBackFunc = function;
    }

    @Override
    public void onBeAuthResponse(Exception e, AuthResult result) {

    }

    public void laudComment(int commentId, boolean laud, CallBackFunction function) {
        // The callback is queued before the request is sent, so a quick result still finds it in
        // the queue.
        mLaudCommentFunctions.offer(function);
        mCommentCtrler.laudComment(commentId, laud);
    }

    private View mCommentLayout;
    private HLEditText mCommentView;
    private ActionSheetDialog mActionSheet;
    private int mParentId, mArticleId;

    /**
     * The comment sheet is inflated once and reused. The click listeners read mParentId and
     * mArticleId when clicked, so each call's values apply to the next send.
     */
    public void showCommentLayout(CommentHandler.CommentObject object, final int parentId, final int articleId) {

        mCommentObject = object;
        mParentId = parentId;
        mArticleId = articleId;

        if (mCommentLayout == null) {
            mCommentLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_article_comment, (ViewGroup) getView(), false);
            mCommentView = (HLEditText) mCommentLayout.findViewById(R.id.comment);

            AppConfig config = mHLCache.getGlobalConfig();
            if (config != null && !TextUtils.isEmpty(config.getCommentHint())) {
                mCommentView.setHint(config.getCommentHint());
            }

            mCommentLayout.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String text = mCommentView.getText().toString();
                    // The input is cleared before posting, so reopening the sheet shows an empty
                    // box.
                    mCommentView.setText(null);

                    // A positive article id posts a top-level comment with parent 0; otherwise it
                    // is a reply. For example, parentId 7 with articleId 0 calls postComment(7, 0,
                    // text).
                    if (mArticleId > 0) {
                        mCommentCtrler.postComment(0, mArticleId, text);
                    } else {
                        mCommentCtrler.postComment(mParentId, 0, text);
                    }

                    mActionSheet.dismiss();
                }
            });
            mCommentLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionSheet.dismiss();
                }
            });

            mActionSheet = ActionSheetDialog.newInstance(mCommentLayout);
        }

        // Content is set again on each show because the same layout instance is reused.
        mActionSheet.setContent(mCommentLayout, true);
        mActionSheet.showActionSheet(getChildFragmentManager());
    }

    @Override
    public void onCommentResult(CommentResponse response, Exception ex) {

        Context ctx = getContext();

        // With no context the fragment is detached, and the result is dropped.
        if (ctx == null) return;

        if (ex != null) {
            ExceptionHandler.showError(ctx, ex, TAG);
        } else {

            if (mCommentObject != null) {
                // Completes the comment object from the latest showCommentLayout call with the
                // server response and the current login user.
                mCommentObject.completed(response, mHLCache.getLoginUser());
            }
            ToastUtils.show(ctx, "评论成功");
        }
    }

    @Override
    public void onLaudCommentResult(int status, String message) {
        // An empty queue yields null and the result is dropped; otherwise the oldest callback gets
        // {"code","message"}.
        CallBackFunction laudCommentFunction = mLaudCommentFunctions.poll();
        if (laudCommentFunction == null) return;
        JSONObject jo = new JSONObject();
        try {

            jo.put("code", status);
            jo.put("message", message);

            laudCommentFunction.onCallBack(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    HLImageView mCoverView;

    @Override
    public void startRefresh(Animatable animatable) {
        // A refresh already running blocks a new one, so repeated pulls do not stack reloads.
        if (null != mRefreshAnim && mRefreshAnim.isRunning()) return;

        mRefreshAnim = animatable;
        mRefreshAnim.start();
        mBridgeView.reload();
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onExtraAuthResult(Exception ex) {
        ExceptionHandler.showError(getContext(), ex, TAG);
    }

    @Override
    public void onException(Exception ex) {
        ExceptionHandler.showError(getContext(), ex, TAG);
    }

    /**
     * Receives native events from the bridge view and turns them into activity, router, picker and
     * preview actions.
     */
    private final class BridgeClient extends HLBridgeClient {

        @Override
        public boolean onBackPressed2() {
            Activity activity = HybridFragmentX.this.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            // Returns true on every call, so the bridge view treats the back press as handled
            // after the activity has been told.
            return true;
        }

        @Override
        public void onClose() {
            AppCompatActivity activity = getMainActivity();
            if (activity != null) activity.finish();
        }

        @Override
        public void onItemClick(int index) {
            if (mActivityStack != null) {
                // Pops activities from the app's stack as given by the tapped index.
                mActivityStack.popActivities(index);
            }
        }

        @Override
        public void onCacheChanged(String key, String url) {
            if (mHLRouter != null) {
                // Opens the given URL through the app router.
                mHLRouter.openUrl(getContext(), url);
            }
        }

        @Override
        public void onBridgeRequest(int maxImage, int outRec, final CallBackFunction function) {
            // Launches the picker first; the helper is set up right after, and the picked images
            // arrive later through onActivityResult.
            Matisse.from(HybridFragmentX.this).choose(MimeType.ofImage())
                    .theme(R.style.ImagePicker)
                    .maxSelectable(maxImage)
                    .imageEngine(new ImageLoader())
                    .forResult(REQUEST_SEL_IMAGE);

            if (mImageHelper == null) {
                mImageHelper = new ChooseImageHelper();
            }
            // Only the latest request's callback and size are kept; an earlier pending request is
            // overwritten.
            mImageHelper.setCallBackFunction(function);
            mImageHelper.setImageSize(outRec);
        }

        @Override
        public void onImagesChosen(List<String> imgUrl, int index) {

            // Opens the full-screen preview at the given start index.
            PreviewActivity.start(getContext(), imgUrl, index);
        }
    }

    @Override
    public String getPackageExtraInfo() {
        // Reports the app's install channel, read from the host activity's package.
        return SystemUtils.getApkChannel(getMainActivity());
    }

    @Override
    public void onBindingCallback(int code, String message, Exception ex) {
        // Errors are shown to the user. On success the pending script callback gets
        // {"code","message"} once and is cleared, then the message is shown as a toast.
        if (ex != null) {
            ExceptionHandler.showError(getContext(), ex, TAG);
        } else {

            if (mJSCallBackFunc != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", code);
                    jo.put("message", message);
                    mJSCallBackFunc.onCallBack(jo.toString());
                    mJSCallBackFunc = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ToastUtils.show(getContext(), message);
        }
    }

    @Override
    public boolean onBackPressed() {

        // Walks back through the web history first; returning false lets the host handle the back
        // press.
        if (mBridgeView.canGoBack()) {
            mBridgeView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Query parameter that newInstance reads from the basic URL and decodes with decodeParams.
     */
    public static final String URL_PARAMS = "pppppppp"; // 此key下传递的web配置使用Base64编码

    /**
     * Turns URL-safe Base64 into standard form and pads it to a multiple of four. For example, a
     * 10-character value has remainder 2 and gets "==". An empty value is returned unchanged, and
     * invalid input makes Base64.decode throw.
     */
    protected static String decodeParams(String params) {
        if (!TextUtils.isEmpty(params)) {
            // Restore standard Base64 characters ('-' to '+', '_' to '/')
            params = params.replace('-', '+').replace('_', '/');

            // Complete '='
            int remainder = params.length() % 4;
            if (remainder > 0) {
                int padding = 4 - remainder;
                for (int i = 0; i < padding; i++) {
                    params += "=";
                }
            }

            // Base64 decode
            params = new String(Base64.decode(params, Base64.DEFAULT));
        }
        return params;
    }

    /**
     * Builds the argument bundle. Keys from the URL parameter override those of the explicit
     * config, and default back and close button images are added only when missing. Any failure
     * leaves ARG_HYBRID_CONFIG unset, and onViewCreated then starts from an empty object.
     */
    public static HybridFragmentX newInstance(RouteProto.Route route, String basicUrl, String config, String preloadImage) {

        Bundle args = new Bundle();
        args.putString(ARG_BASIC_URL, basicUrl);

        if (route != null) {
            // The route is stored as protobuf bytes under its own key.
            args.putSerializable("arg_route", route.toByteArray());
        }

        try {

            JSONObject jo = !TextUtils.isEmpty(config) ? new JSONObject(config) : null;
            // Parsing a null basicUrl throws; the catch below then skips the config entirely.
            String paramEncode = Uri.parse(basicUrl).getQueryParameter(URL_PARAMS);
            if (jo == null) {
                if (!TextUtils.isEmpty(paramEncode)) {
                    jo = new JSONObject(decodeParams(paramEncode));
                } else {
                    jo = new JSONObject();
                }
            } else if (!TextUtils.isEmpty(paramEncode)) {
                JSONObject jo2 = new JSONObject(decodeParams(paramEncode));
                // Copies every decoded key into the explicit config, so on a clash the URL value
                // wins.
                for (Iterator iter = jo2.keys(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    jo.put(key, jo2.get(key));
                }
            }

            if (!jo.has("backButtonImage")) {
                jo.put("backButtonImage", "nav_back");
            }

            if (!jo.has("closeButtonImage")) {
                jo.put("closeButtonImage", "icon_close");
            }

            args.putString(ARG_HYBRID_CONFIG, jo.toString());
        } catch (Exception e) {
            // ignore
        }

        args.putString(ARG_PRELOAD_IMG, preloadImage);
        // Debug is set to false in the bundle built here.
        args.putBoolean(HybridFragmentX.ARG_DEBUG, false);

        HybridFragmentX fragment = new HybridFragmentX();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout that provides the view bound to mBridgeView.
        return R.layout.fragment_hybrid_x;
    }
}
