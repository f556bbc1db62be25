/*
 * Shows and edits app settings: account rows, font size, the push notice switch, cache size and
 * clearing, update check, info routes and logout. Injected collaborators arrive in onAttach;
 * onViewCreated fills views from prefs, attaches the DelayedHandler and event bus and starts a
 * single-thread executor, and onDestroyView releases them. The cache tasks on the executor do not
 * touch views; they post results through the handler with the codes 1 to 3, and handleMessage
 * applies them while the fragment is still attached. Login state is redrawn on resume and on type
 * 4 ListItemTarget events, and logout ends by routing a logout Route and finishing the main
 * activity.
 */
package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig2;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.RouteProto.Route;
import com.ralreza.prototype.data.proto.RouteProto.TabType;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.helper.Constants;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.push.PushManager;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.dialog.ActionSheetDialog;
import com.ralreza.prototype.ui.presenter.RewardView;
import com.ralreza.prototype.ui.presenter2.ExitView;
import com.tencent.smtt.sdk.WebView;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment implements DelayedHandler.MessageListener, ExitView {
    @BindView(R.id.action_bar)
    HLActionBar actionBar;

    @BindView(R.id.user_info)
    View userInfoView;
    @BindView(R.id.info)
    HLTextView infoView;

    @BindView(R.id.modify_pwd)
    View modifyPwdView;
    @BindView(R.id.pwd)
    HLTextView pwdView;

    @BindView(R.id.favorite)
    View favoriteView;
    @BindView(R.id.fav)
    HLTextView favView;

    @BindView(R.id.font_size_value)
    HLTextView fontSizeValue;

    @BindView(R.id.cache_size)
    HLTextView cacheSizeView;

    @BindView(R.id.version)
    HLTextView versionView;

    @BindView(R.id.new_ver)
    HLTextView newVerView;

    @BindView(R.id.notice)
    SwitchCompat noticeSwitch;

    @Inject
    AppCache accountManager;
    @Inject
    DelayedHandler handler;
    @Inject
    EventBusHelper eventRegistry;
    @Inject
    AppPrefs settings;
    @Inject
    RewardView loadingHelper;

    @BindView(R.id.logout)
    HLTextView logoutView;

    @Inject
    AppRouter navigator;

    @Inject
    UpdateChecker updateChecker;
    @Inject
    PushManager pushManager;

    private ActionSheetDialog fontSizeDialog;

    private ExecutorService executor;

    private final String tag = "SettingFragment";

    /**
     * Message codes for handleMessage: 1 carries a formatted cache size string, 2 asks for a
     * recount after clearing, 3 is the delayed logout fallback.
     */
    private final int whatCacheSize = 1;
    private final int whatRefreshCache = 2;
    private final int whatLogout = 3;

    /**
     * Set only when logout starts through loadingHelper; it makes onUserEvent finish the activity
     * once the user is gone instead of just redrawing.
     */
    private boolean loggingOut;

    /**
     * Global config captured once in onAttach; the about, licence and contact rows read its extra
     * config bytes, so a config change is not seen until the fragment attaches again.
     */
    private ArticleData.AppConfig userInfo;

    /**
     * The route is stored as serialized proto bytes under "arg_route"; a null route leaves the
     * bundle empty.
     */
    public static SettingFragment newInstance(RouteProto.Route route) {
        android.os.Bundle args = new android.os.Bundle();
        if (route != null) {
            args.putSerializable("arg_route", route.toByteArray());
        }
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and before accountManager is read, because the
        // injected fields are null until then.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        userInfo = accountManager.getGlobalConfig();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TextUtils.equals("pxkx", "yqkx")) {
            view.findViewById(R.id.favorite_divider).setVisibility(View.GONE);
            view.findViewById(R.id.favorite).setVisibility(View.GONE);
            view.findViewById(R.id.market).setVisibility(View.GONE);
        }

        // A long press turns debug mode off, ten taps turn it on
        actionBar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so Android also delivers a
                // click on release and it counts toward the tap total.
                settings.setDebug(false);
                return false;
            }
        });
        actionBar.setOnClickListener(new View.OnClickListener() {
            // The counter lives in this anonymous listener, so it starts at zero for each new
            // view; on the tenth tap the listener removes itself and later taps do nothing.
            int tapCount = 0;

            @Override
            public void onClick(View v) {
                tapCount++;
                if (tapCount >= 10) {
                    settings.setDebug(true);
                    v.setOnClickListener(null);
                }
            }
        });

        actionBar.addAction(1).setIcon(R.drawable.nav_back);
        // The listener ignores the action id, so any action, here only the back icon added with id
        // 1, finishes the main activity.
        actionBar.setActionClickListener(new HLActionBar.ActionClickListener() {
            @Override
            public boolean onActionClick(int action) {
                finishMainActivity();
                return true;
            }
        });
        versionView.setText("1.0.0");
        // Font size indices 0 to 3 map to the small, normal, middle and big labels, the same
        // indices setFontSize uses; any other value leaves the label as laid out.
        switch (settings.getFontSize()) {
            case 0:
                fontSizeValue.setText(R.string.fragment_setting_text_size_small);
                break;
            case 1:
                fontSizeValue.setText(R.string.fragment_setting_text_size_normal);
                break;
            case 2:
                fontSizeValue.setText(R.string.fragment_setting_text_size_middle);
                break;
            case 3:
                fontSizeValue.setText(R.string.fragment_setting_text_size_big);
                break;
        }

        noticeSwitch.setChecked(settings.isNoticeEnabled());
        newVerView.setVisibility(updateChecker.hasUpdate() ? View.VISIBLE : View.GONE);
        loadingHelper.attachView(this);

        // The handler is attached before the first CacheSizeTask is queued, so the task's
        // whatCacheSize message has a listener.
        handler.attach(this);
        eventRegistry.registerSubscriber(this);
        // A new single-thread executor per view; queued tasks run one at a time, so a clear queued
        // before a recount finishes first.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new CacheSizeTask());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    /**
     * Logged in: darkens and enables the three account rows and shows logout unless the config
     * hides it; this branch never hides logout. Logged out: greys and disables the rows and hides
     * logout.
     */
    private void refreshLoginState() {
        Context context = getContext();
        // Returns early when detached, since the color lookup needs a Context.
        if (context == null) {
            return;
        }

        UserInfo user = accountManager.getLoginUser();
        ArticleData.AppConfig appConfig = accountManager.getGlobalConfig();
        if (user != null) {
            if (appConfig == null || !appConfig.getHideLogout()) {
                logoutView.setVisibility(View.VISIBLE);
            }
            int color = ActivityCompat.getColor(context, R.color.textColor1);
            infoView.setTextColor(color);
            pwdView.setTextColor(color);
            favView.setTextColor(color);
            userInfoView.setClickable(true);
            modifyPwdView.setClickable(true);
            favoriteView.setClickable(true);

            // The label follows the same phone check as the modify_pwd click: no phone means the
            // row leads to phone binding, otherwise to password change.
            if (TextUtils.isEmpty(user.getPhone())) {
                pwdView.setText(R.string.fragment_bind_phone_title);
            } else {
                pwdView.setText(R.string.fragment_setting_item_title2);
            }
        } else {
            logoutView.setVisibility(View.GONE);
            int color = ActivityCompat.getColor(context, R.color.textColor2);
            infoView.setTextColor(color);
            pwdView.setTextColor(color);
            favView.setTextColor(color);
            userInfoView.setClickable(false);
            modifyPwdView.setClickable(false);
            favoriteView.setClickable(false);
        }
    }

    /**
     * Only type 4 events matter; during a logout started here the activity finishes once no user
     * is logged in, otherwise the rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget target) {
        if (target.getType() == 4) {
            if (loggingOut) {
                if (accountManager.getLoginUser() == null) {
                    finishMainActivity();
                }
            } else {
                refreshLoginState();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes the next view build a new dialog around freshly inflated
        // content.
        fontSizeDialog = null;

        handler.release();
        eventRegistry.unregisterSubscriber(this);
        // shutdown lets a running or queued cache task finish but accepts no new ones.
        executor.shutdown();
        loadingHelper.detachView();
        super.onDestroyView();
    }

    @OnCheckedChanged(R.id.notice)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is saved first, then push is turned on or off; when on, push is bound to
        // the logged-in user's uid as text, or unbound when nobody is logged in.
        if (buttonView.getId() == R.id.notice) {
            settings.setNoticeSwitch(isChecked);
            if (isChecked) {
                pushManager.turnOnPush();

                UserInfo user = accountManager.getLoginUser();
                if (user != null) {
                    pushManager.bindAccount(String.valueOf(user.getUid()));
                } else {
                    pushManager.unbindAccount();
                }
            } else {
                pushManager.turnOffPush();
            }
        }
    }

    @OnClick({R.id.user_info, R.id.modify_pwd, R.id.favorite, R.id.font_size, R.id.clear_cache, R.id.about, R.id.licence, R.id.contact, R.id.check_update, R.id.market, R.id.logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info:
                navigator.openProfile(getMainActivity(), null, null);
                break;
            case R.id.modify_pwd:
                // The row is clickable only while refreshLoginState has found a logged-in user.
                UserInfo user = accountManager.getLoginUser();
                if (TextUtils.isEmpty(user.getPhone())) {
                    navigator.openBindPhone(getMainActivity());
                } else {
                    navigator.openChangePassword(getMainActivity());
                }
                break;
            case R.id.favorite:
                navigator.openFavorites(getMainActivity());
                break;
            case R.id.font_size:
                // The picker is inflated on each tap, but showFontSizeDialog uses it only when no
                // dialog exists yet.
                View choiceFontSizeView = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_choose_text_size, null);
                View.OnClickListener fontSizeClickListener = new FontSizeClickListener();
                choiceFontSizeView.findViewById(R.id.small).setOnClickListener(fontSizeClickListener);
                choiceFontSizeView.findViewById(R.id.normal).setOnClickListener(fontSizeClickListener);
                choiceFontSizeView.findViewById(R.id.middle).setOnClickListener(fontSizeClickListener);
                choiceFontSizeView.findViewById(R.id.big).setOnClickListener(fontSizeClickListener);
                choiceFontSizeView.findViewById(R.id.cancel).setOnClickListener(fontSizeClickListener);
                showFontSizeDialog(choiceFontSizeView);
                break;
            case R.id.clear_cache:
                // Cache files are deleted on the executor thread, while the WebView cache is
                // cleared here through a throwaway WebView instance.
                executor.submit(new ClearCacheTask());
                WebView webView = new WebView(v.getContext());
                webView.clearCache(true);
                break;
            case R.id.about:
                // The about, licence and contact rows each parse the extra config bytes as
                // AppConfig2 and route to their matching route; a null config, empty bytes or a
                // parse failure leaves the tap with no effect beyond a printed stack trace.
                if (userInfo != null) {
                    ByteString routes2 = userInfo.getExtraConfig();
                    if (routes2 != null && !routes2.isEmpty()) {
                        try {
                            AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(routes2);
                            navigator.route(getMainActivity(), appConfig2.getAboutRoute());
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.licence:
                if (userInfo != null) {
                    ByteString routes2 = userInfo.getExtraConfig();
                    if (routes2 != null && !routes2.isEmpty()) {
                        try {
                            AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(routes2);
                            navigator.route(getMainActivity(), appConfig2.getLicenceRoute());
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.contact:
                if (userInfo != null) {
                    ByteString routes2 = userInfo.getExtraConfig();
                    if (routes2 != null && !routes2.isEmpty()) {
                        try {
                            AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(routes2);
                            navigator.route(getMainActivity(), appConfig2.getContactRoute());
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.check_update:
                updateChecker.checkUpdate((AppCompatActivity) getActivity(), false);
                break;
            case R.id.market:
                SystemUtils.openMarket(getMainActivity());
                break;
            case R.id.logout:
                if (TextUtils.equals("trd", "pxkx")) {
                    // This path starts logout through loadingHelper behind a HUD and schedules
                    // whatLogout after 3000 ms as a fallback, which onExit cancels when a result
                    // arrives.
                    loggingOut = true;
                    showHUD();
                    loadingHelper.logout();
                    handler.sendEmptyMessageDelayed(whatLogout, 3000);
                } else {
                    logout(v.getContext());
                }
                break;
        }
    }

    /**
     * An existing dialog is reused, so content passed while one exists is ignored.
     */
    private void showFontSizeDialog(View contentView) {
        if (fontSizeDialog == null) {
            fontSizeDialog = ActionSheetDialog.newInstance(contentView);
        }
        fontSizeDialog.showActionSheet(getChildFragmentManager());
    }

    private void dismissFontSizeDialog() {
        if (fontSizeDialog != null) {
            fontSizeDialog.dismiss();
            fontSizeDialog = null;
        }
    }

    private void finishMainActivity() {
        Activity activity = getMainActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Context context = getContext();
        // Skips every message when detached or after the state is saved, so neither views nor
        // navigation are touched then; a skipped whatRefreshCache means no recount.
        if (context == null || isStateSaved()) {
            return;
        }

        switch (msg.what) {
            case whatCacheSize:
                cacheSizeView.setText((String) msg.obj);
                break;
            case whatRefreshCache:
                executor.submit(new CacheSizeTask());
                break;
            case whatLogout:
                logout(context);
                break;
        }
    }

    /**
     * Builds a Route whose only field is TabType.logout, hands it to the router, then finishes the
     * main activity.
     */
    private void logout(Context context) {
        Route logoutResultRoute = Route.newBuilder()
                .setType(TabType.logout)
                .build();
        navigator.route(context, logoutResultRoute);
        finishMainActivity();
    }

    @Override
    public void onExit(ExitResult ret) {
        // The fallback message is removed first so logout cannot run a second time; a result is
        // rebroadcast on the bus, while a null result falls back to local logout.
        handler.removeMessages(whatLogout);
        hideHUD();
        if (ret != null) {
            eventRegistry.postEvent(ret);
        } else {
            Context context = getContext();
            if (context != null) {
                logout(context);
            }
        }
    }

    /**
     * fontSize indexes Constants.FONT_SCALES, and the listener passes only 0 to 3; the cast
     * expects the main activity to be a BaseActivity.
     */
    private void setFontSize(int fontSize) {
        settings.setFontSize(fontSize);
        ((BaseActivity) getMainActivity()).setFontScale(Constants.FONT_SCALES[fontSize]);
    }

    /**
     * Cancel matches no case, so it only dismisses; each size choice saves the index, applies its
     * scale and updates the label before the dialog is dismissed.
     */
    private class FontSizeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.small:
                    setFontSize(0);
                    fontSizeValue.setText(R.string.fragment_setting_text_size_small);
                    break;
                case R.id.normal:
                    setFontSize(1);
                    fontSizeValue.setText(R.string.fragment_setting_text_size_normal);
                    break;
                case R.id.middle:
                    setFontSize(2);
                    fontSizeValue.setText(R.string.fragment_setting_text_size_middle);
                    break;
                case R.id.big:
                    setFontSize(3);
                    fontSizeValue.setText(R.string.fragment_setting_text_size_big);
                    break;
            }
            dismissFontSizeDialog();
        }
    }

    /**
     * Adds only the direct children of dir; a null, missing or unlistable directory adds nothing.
     */
    private void addFilesFromDir(List<File> list, File dir) {
        if (dir != null && dir.exists()) {
            File[] subFiles = dir.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                list.addAll(Arrays.asList(subFiles));
            }
        }
    }

    /**
     * Collects the top level of the internal and external cache directories; getExternalCacheDir
     * can return null when external storage is unavailable, which addFilesFromDir tolerates.
     */
    private List<File> listCacheFiles(Context context, boolean containExternal) {
        List<File> files = new ArrayList<>();
        addFilesFromDir(files, context.getCacheDir());
        addFilesFromDir(files, context.getExternalCacheDir());
        return files;
    }

    /**
     * Walks the cache tree with the list as a stack: pop the last entry, push a directory's
     * children, add a file's length. Example: a.txt of 100 bytes plus directory d holding b of 50
     * bytes totals 150, formatted by formatShortFileSize and sent as whatCacheSize.
     */
    private class CacheSizeTask implements Runnable {
        @Override
        public void run() {
            Context context = getContext();
            if (context == null) {
                return;
            }

            List<File> files = listCacheFiles(context, false);
            int cacheSize = 0;
            while (files.size() > 0) {
                File file = files.remove(files.size() - 1);
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        files.addAll(Arrays.asList(listFiles));
                    }
                } else {
                    cacheSize += file.length();
                }
            }
            handler.sendMessage(whatCacheSize, Formatter.formatShortFileSize(context, cacheSize));
        }
    }

    /**
     * Uses the same stack walk but deletes each plain file; directories are expanded, not deleted,
     * and sizes of files that fail to delete are summed. The whatRefreshCache message makes
     * handleMessage queue a CacheSizeTask, which recounts and shows what remains.
     */
    private class ClearCacheTask implements Runnable {
        @Override
        public void run() {
            Context context = getContext();
            if (context == null) {
                return;
            }

            List<File> files = listCacheFiles(context, true);
            int notDeleteSize = 0;
            while (files.size() > 0) {
                File file = files.remove(files.size() - 1);
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        files.addAll(Arrays.asList(listFiles));
                    }
                } else if (!file.delete()) {
                    notDeleteSize += file.length();
                }
            }
            handler.sendMessage(whatRefreshCache, Formatter.formatShortFileSize(context, notDeleteSize));
        }
    }
}
