/*
 * Shows a small loading dialog while a share request is prepared and then carried out. showTask
 * attaches a fresh instance that holds the handler and the ShareData. When the dialog appears, the
 * instance submits itself to TaskExecutor, and run dispatches on the ShareData action to an SDK
 * share, a launch of the handler's app by URI, or an Intent built by ShareIntentBuilder. Work that
 * needs the activity is wrapped in ActivityCallback messages posted to the fragment's Handler,
 * which drops them once the dialog is dismissed or the activity is gone. Most callbacks end by
 * calling dismissAllowingStateLoss.
 */
package com.ralreza.library.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralreza.library.util.AppInfoUtils;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.TaskExecutor;
import com.ralreza.library.util.ToastUtils;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShareTaskFragment extends AppCompatDialogFragment implements Runnable {

    /**
     * These are set only by showTask and are not kept in arguments, so an instance the system
     * recreates has both fields null, and run then just dismisses it.
     */
    private ShareHandler2 shareHandler;
    private ShareData shareParams;
    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that constructs
     * the fragment; callbacks sent from run execute on that thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Callbacks that arrive after dismissal or after the fragment lost its activity are
            // discarded, so a late result never touches a gone UI; returning true marks every
            // message as handled.
            if (!dismissed.get() && msg.obj instanceof ActivityCallback) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    ((ActivityCallback) msg.obj).onActivityReady(activity);
                }
            }
            return true;
        }
    });
    /**
     * Written by the dismiss listener and read on both the executor path (buildShareAction) and
     * the handler path, so it is atomic.
     */
    final AtomicBoolean dismissed = new AtomicBoolean(false);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stays null when there is no context, which leaves the dialog without content.
        FrameLayout rootView = null;
        Context context = getContext();
        if (context != null) {
            rootView = new FrameLayout(context);
            AppCompatTextView textView = new AppCompatTextView(context);
            textView.setText("正在加载资源……");
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Converts 16dp and 8dp to pixels, truncated to int; at density 2.0 this gives 32px
            // horizontal and 16px vertical padding.
            int paddingX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            int paddingY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
            textView.setPadding(paddingX, paddingY, paddingX, paddingY);
            textView.setTextColor(0xff000000);
            textView.setBackgroundColor(0xffffffff);
            // The value is in sp, the default unit of setTextSize(float).
            textView.setTextSize(16);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            rootView.addView(textView, layoutParams);
        }
        return rootView;
    }

    @NonNull
    @Override //should not be null
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Work starts only once the dialog is visible, so the loading label is on screen before
        // any image download begins.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The fragment is its own Runnable, so run is handed to TaskExecutor instead of
                // being called directly.
                TaskExecutor.get().submit(ShareTaskFragment.this);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Marks the task as cancelled: pending callbacks are dropped by the handler, and
                // buildShareAction returns null.
                dismissed.set(true);
            }
        });
        return dialog;
    }

    @Override
    public void run() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Detached already, so nothing is posted.
        if (activity == null) {
            return;
        }

        // Happens for an instance that was not created through showTask, such as one recreated by
        // the system; it closes itself on the handler's thread.
        if (shareParams == null || shareHandler == null) {
            handler.obtainMessage(0, new ActivityCallback() {
                @Override
                public void onActivityReady(AppCompatActivity activity) {
                    dismissAllowingStateLoss();
                }
            }).sendToTarget();
            return;
        }

        // Action codes: 0 shares through the SDK, 3 does the same with shareDirectly set, 1 opens
        // the handler's own app by URI, and 2 starts a built Intent; any other code posts nothing.
        switch (shareParams.getAction()) {
            case 0: {
                shareToPlatform(activity, shareParams, false);
                break;
            }
            case 3: {
                shareToPlatform(activity, shareParams, true);
                break;
            }
            case 1: {
                shareByUrl(activity, shareParams);
                break;
            }
            case 2: {
                startIntentShare(activity, shareParams);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void shareToPlatform(AppCompatActivity activity, final ShareData shareParams, final boolean shareDirectly) {
        final int _platform = shareParams.getPlatform();
        // The install check runs before any image download, so a missing app costs no network
        // time.
        if (ShareHandler2.isPlatformInstalled(activity, _platform)) {
            final SHARE_MEDIA platform = ShareHandler2.platformOf(_platform);
            String image = null;
            // Only the first image is used for a plain share.
            if (shareParams.getImageCount() > 0) {
                image = shareParams.getImage(0);
            }
            try {
                final ShareAction action;
                // Mode 3 takes buildMediaAction and any other mode takes buildShareAction; both
                // block while downloading images.
                if (3 == shareParams.getMode()) {
                    action = buildMediaAction(activity, platform, shareParams);
                } else {
                    action = buildShareAction(activity, platform,
                            shareParams.getUrl(), shareParams.getTitle(), shareParams.getDescription(), image, shareParams.getThumbUrl());
                }
                if (action != null) {
                    handler.obtainMessage(0, new ActivityCallback() {
                        @Override
                        public void onActivityReady(AppCompatActivity activity) {
                            // handleShareAction is always called first. If it returns false for a
                            // WeChat target, no share happens and the handler is asked to launch
                            // with 2 (ACTION_COPY), with a toast if that also fails. In every
                            // other case, including when it returns true, action.share() runs and
                            // ShareHolder records the share.
                            if (!shareHandler.handleShareAction(activity, action, shareDirectly)
                                    && (platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.WEIXIN)) {
                                // WeChat share not handled: fall back to launching another app
                                if (!shareHandler.launchPlatformApp(activity, 2)) {
                                    ToastUtils.show(activity, "请先安装QQ或UC浏览器");
                                }
                            } else {
                                action.share();
                                ShareHolder.onShared(shareParams);
                            }
                            dismissAllowingStateLoss();
                        }
                    }).sendToTarget();
                } else {
                    // A null action means there was no image, link or text, the media build
                    // failed, or the dialog was dismissed during the build; in that last case the
                    // handler drops this message anyway.
                    handler.obtainMessage(0, new ActivityCallback() {
                        @Override
                        public void onActivityReady(AppCompatActivity activity) {
                            shareHandler.onShareFailed(activity, null);
                            dismissAllowingStateLoss();
                        }
                    }).sendToTarget();
                }
            } catch (final Exception e) {
                // Any build exception is reported as one generic RuntimeException instead of the
                // original.
                handler.obtainMessage(0, new ActivityCallback() {
                    @Override
                    public void onActivityReady(AppCompatActivity activity) {
                        shareHandler.onShareFailed(activity, new RuntimeException("获取资源失败，请稍后再试"));
                        dismissAllowingStateLoss();
                    }
                }).sendToTarget();
            }
        } else {
            // The toast names the app through platformOf and then platformName; for example, code
            // 3 becomes QZONE and then QQ.
            handler.obtainMessage(0, new ActivityCallback() {
                @Override
                public void onActivityReady(AppCompatActivity activity) {
                    ToastUtils.show(activity, "请先安装" + ShareHandler2.platformName(ShareHandler2.platformOf(_platform)));
                    dismissAllowingStateLoss();
                }
            }).sendToTarget();
        }
    }

    private void shareByUrl(AppCompatActivity activity, final ShareData shareParams) {
        // All of this runs inside the callback on the handler's thread; no work is done on the
        // executor path here.
        handler.obtainMessage(0, new ActivityCallback() {
            @Override
            public void onActivityReady(AppCompatActivity activity) {
                int _platform = shareParams.getPlatform();
                if (SystemUtils.isPackageInstalled(activity, shareHandler.getAppId())) {
                    String url = shareParams.getUrl();
                    // Mode 1 shares an image: the thumb URL is used first, then the first image,
                    // while other modes use the plain URL.
                    if (shareParams.getMode() == 1) {
                        url = shareParams.getThumbUrl();
                        if (TextUtils.isEmpty(url) && shareParams.getImageCount() > 0) {
                            url = shareParams.getImage(0);
                        }
                    }
                    // With no usable URL, nothing is launched or recorded, but the dialog is still
                    // dismissed.
                    if (!TextUtils.isEmpty(url)) {
                        String type = "";
                        // The suffix begins with '&', so the URL is expected to carry a query
                        // already; for example, URL u with platform 2 launches u +
                        // "&shareType=QQ", and unknown codes add nothing.
                        switch (_platform) {
                            default:
                                break;
                            case 0:
                                type = "&shareType=weixinFriend";
                                break;
                            case 1:
                                type = "&shareType=weixin";
                                break;
                            case 2:
                                type = "&shareType=QQ";
                                break;
                            case 3:
                                type = "&shareType=QZone";
                                break;
                            case 4:
                                type = "&shareType=sinaWeibo";
                                break;
                        }
                        SystemUtils.launchPackageWithUri(activity, url + type, shareHandler.getAppId());
                        ShareHolder.onShared(shareParams);
                    }
                } else {
                    // The app from getAppId is missing, so the handler is asked to launch with 1
                    // (ACTION_SHARE), and its result is ignored.
                    shareHandler.launchPlatformApp(activity, 1);
                }
                dismissAllowingStateLoss();
            }
        }).sendToTarget();
    }

    private void startIntentShare(AppCompatActivity activity, final ShareData shareParams) {
        // Intent sharing needs WeChat, because code 1 maps to the WeChat check; without it, the
        // dialog closes with no message.
        if (!ShareHandler2.isPlatformInstalled(activity, 1)) {
            handler.obtainMessage(0, new ActivityCallback() {
                @Override
                public void onActivityReady(AppCompatActivity activity) {
                    dismissAllowingStateLoss();
                }
            }).sendToTarget();
            return;
        }
        // Translates the codes for ShareIntentBuilder: platform 1 gives platformMode 1 and all
        // others give 2, while mode 1 gives actionMode 2 and all others give 1; for example,
        // platform 0 with mode 1 yields (2, 2).
        int platformMode = 2;
        if (shareParams.getPlatform() == 1) {
            platformMode = 1;
        }
        int actionMode = 1;
        if (shareParams.getMode() == 1) {
            actionMode = 2;
        }
        try {
            final Intent intent = new ShareIntentBuilder().build(activity, platformMode, actionMode,
                    shareParams.getThumbUrl(),
                    shareParams.getTitle(),
                    shareParams.getDescription(),
                    shareParams.getUrl(), shareParams.getExtra());
            handler.obtainMessage(0, new ActivityCallback() {
                @Override
                public void onActivityReady(AppCompatActivity activity) {
                    // If the activity is finishing, the intent is not started and nothing is
                    // recorded or dismissed here.
                    if (activity != null && !activity.isFinishing()) {
                        activity.startActivity(intent);
                        ShareHolder.onShared(ShareTaskFragment.this.shareParams);
                        dismissAllowingStateLoss();
                    }
                }
            }).sendToTarget();
        } catch (Exception e) {
            handler.obtainMessage(0, new ActivityCallback() {
                @Override
                public void onActivityReady(AppCompatActivity activity) {
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils.show(activity, "获取资源失败，请稍后再试");
                        dismissAllowingStateLoss();
                    }
                }
            }).sendToTarget();
        }
    }

    /**
     * Content is chosen by priority: an image with an optional thumb beats a web link with
     * optional title, text and thumb, which beats plain text; with none of these the build fails.
     * Every loadBitmap call is a synchronous Picasso get(), which Picasso refuses on the main
     * thread.
     */
    private ShareAction buildShareAction(AppCompatActivity activity, SHARE_MEDIA platform, String link, String title, String text, String image, String thumbUrl) {
        final ShareAction action = new ShareAction(activity);
        action.setPlatform(platform);
        boolean failed = false;
        if (!TextUtils.isEmpty(image)) {
            UMImage image2 = new UMImage(activity, loadBitmap(activity, image));
            if (!TextUtils.isEmpty(thumbUrl)) {
                image2.setThumb(new UMImage(activity, loadBitmap(activity, thumbUrl)));
            }
            action.withMedia(image2);
        } else if (!TextUtils.isEmpty(link)) {
            UMWeb media = new UMWeb(link);
            if (!TextUtils.isEmpty(title)) {
                media.b(title);
            }
            if (!TextUtils.isEmpty(text)) {
                media.a(text);
            }
            if (!TextUtils.isEmpty(thumbUrl)) {
                media.setThumb(new UMImage(activity, loadBitmap(activity, thumbUrl)));
            }
            action.withMedia(media);
        } else if (!TextUtils.isEmpty(text)) {
            action.withText(text);
        } else {
            failed = true;
        }

        // Also returns null if the dialog was dismissed during the downloads, so a cancelled task
        // never starts a share.
        return !failed && !dismissed.get() ? action : null;
    }

    /**
     * Used for mode 3; any exception yields null, which shareToPlatform reports through
     * onShareFailed with a null reason.
     */
    private ShareAction buildMediaAction(AppCompatActivity activity, SHARE_MEDIA platform, ShareData shareData) {
        try {
            com.umeng.socialize.media.e_2 media = new com.umeng.socialize.media.e_2(shareData.getUrl());
            media.a(new UMImage(activity, loadBitmap(activity, shareData.getThumbUrl())));

            media.b(shareData.getTitle());
            media.a(shareData.getDescription());
            media.c(shareData.getSubtitle());

            media.d(shareData.getLink());
            media.a(shareData.getSource());

            return new ShareAction(activity).withMedia(media).setPlatform(platform);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A failed load of any kind falls back to the app icon, so an unreachable image does not abort
     * the share.
     */
    private Bitmap loadBitmap(AppCompatActivity activity, String url) {
        Bitmap bitmap;
        try {
            // Created lazily, once per fragment, and reused for every image of the same task.
            if (picasso == null) {
                picasso = createPicasso(activity);
            }
            bitmap = picasso.load(url).get();
        } catch (Exception ignored) {
            bitmap = AppInfoUtils.getAppIcon(activity);
        }
        return bitmap;
    }

    private Picasso picasso;

    private Picasso createPicasso(Context context) {
        // Connect, read and write timeouts of 6s, 5s and 5s limit how long a stalled image server
        // can hold the task before the icon fallback.
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);
        return new Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpBuilder.build())).build();
    }

    /**
     * The receiver is never shown: a new fragment that carries the handler and data is created and
     * shown instead.
     */
    void showTask(AppCompatActivity activity, ShareHandler2 shareHandler, ShareData shareParams) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Showing after the state is saved would commit a transaction that throws, so the request
        // is dropped silently.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        ShareTaskFragment task = new ShareTaskFragment();
        task.shareHandler = shareHandler;
        task.shareParams = shareParams;

        try {
            // The tag allows one task at a time: a request made while a ShareTask fragment exists
            // is discarded, and failures from show() are ignored.
            if (manager.findFragmentByTag("ShareTask") == null) {
                task.show(manager, "ShareTask");
            }
        } catch (Exception ignored) {
        }
    }
}
