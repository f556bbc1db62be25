package com.ralreza.prototype.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.core.ActivityStack;
import com.ralreza.library.util.Logger;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.ActionResult;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.event.OneOfValue;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupActivity;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupFragment;
import com.ralreza.prototype.readdetail.ReadDetailActivity;
import com.ralreza.prototype.readtask.ReadTaskActivity;
import com.ralreza.prototype.ui.activity.ArticleDetailActivity;
import com.ralreza.prototype.ui.activity.ArticleSearchActivity;
import com.ralreza.prototype.ui.activity.BindPhoneActivity;
import com.ralreza.prototype.ui.activity.MainActivity;
import com.ralreza.prototype.ui.activity.MorningAwardActivity;
import com.ralreza.prototype.ui.activity.OAuthActivity;
import com.ralreza.prototype.ui.activity.ProfileActivity;
import com.ralreza.prototype.ui.activity.RouterActivity;
import com.ralreza.prototype.ui.fragment.ArticleFragment;
import com.ralreza.prototype.ui.fragment.BindPhoneFragment;
import com.ralreza.prototype.ui.fragment.CropFragment;
import com.ralreza.prototype.ui.fragment.HistoryBrowseFragment;
import com.ralreza.prototype.ui.fragment.MobileLoginFragment;
import com.ralreza.prototype.ui.fragment.ModifyPwdFragment;
import com.ralreza.prototype.ui.fragment.MyFavoriteFragment;
import com.ralreza.prototype.ui.fragment.RegisterFragment;
import com.ralreza.prototype.ui.fragment.ResetPwdFragment;
import com.ralreza.prototype.ui.fragment.SearchFragment;
import com.ralreza.prototype.ui.fragment.SettingFragment;
import com.ralreza.prototype.ui.fragment.UserInfoFragment;
import com.ralreza.prototype.ui.fragment.mine.MineFragment;
import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX;
import com.ralreza.prototype.ui.hybrid.HLLayerActivity;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用路由管理器，负责具体的路由操作
 */
public class AppRouter {

    private final String tag = AppRouter.class.getSimpleName();
    private final AppCache dataSource;
    private final ActivityStack appController;
    private final EventBusHelper dispatcher;

    public AppRouter(AppCache dataSource, ActivityStack appController, EventBusHelper dispatcher) {
        this.dataSource = dataSource;
        this.appController = appController;
        this.dispatcher = dispatcher;
    }

    /**
     * 路由到指定目标
     *
     * @param activity 上下文
     * @param router   目标信息
     */
    public void route(Context activity, RouteProto.Route router) {
        if (activity == null || router == null) {
            return;
        }
        RouteProto.TabType type = router.getType();
        if (type == RouteProto.TabType.profile || type == RouteProto.TabType.changePassword || type == RouteProto.TabType.favorite) {
            router = router.toBuilder().setNeedLogin(true).build();
        }
        if (router.getNeedLogin()) {
            boolean loggedIn = dataSource.getLoginUser() != null;
            if (!loggedIn) {
                openOAuth(activity, null, router, null, null);
                return;
            }
        }
        // 尝试使用标签
        ArticleData.AppConfig appConfig = dataSource.getGlobalConfig();
        if (appConfig != null) {
            List<ArticleData.Tab> tabs = appConfig.getTabsList();
            for (int i = 0, l = tabs.size(); i < l; i++) {
                ArticleData.Tab item = tabs.get(i);
                if (!item.getHidden() && item.hasRoute()) {
                    RouteProto.Route route = item.getRoute();
                    if (route.getType() == router.getType() && (TextUtils.isEmpty(router.getKey()) || TextUtils.equals(route.getKey(), router.getKey()))) {
                        MainActivity.start(activity, "center".equals(router.getKey()) ? item.toBuilder().setIndex(1).build() : item);
                        return;
                    }
                }
            }
        }
        switch (router.getType()) {
            case web:
            case histroy:
            case changePassword:
                RouterActivity.route(activity, router);
                break;
            case articleDetail:
                ArticleDetailActivity.start(activity, router);
                break;
            case favorite:
                routeToPage(activity, RouteProto.TabType.favorite);
                break;
            case seting:
                routeToPage(activity, RouteProto.TabType.seting);
                break;
            case profile:
                openProfile(activity, router, null);
                break;
            case bindPhone:
                BindPhoneActivity.start(activity, router, router.getParam());
                break;
            case readingList:
                ReadTaskActivity.start(activity, router);
                break;
            case readingDetail:
                ReadDetailActivity.start(activity, router);
                break;
            case popWeb:
                try {
                    ByteString byteString = router.getParam();
                    String url = new String(byteString.toByteArray());
                    try {
                        JSONObject obj = new JSONObject(url);
                        if (obj.has("url")) {
                            url = obj.getString("url");
                        } else {
                            url = null;
                        }
                    } catch (Exception e) {
                    }
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        url = appendVersion(dataSource, url);
                        Intent intent = new Intent(activity, HLLayerActivity.class);
                        intent.putExtra("intent_url", url);

                        activity.startActivity(intent);
                    }
                } catch (Exception e) {

                }
                break;
            case login:
                openOAuth(activity, router.getParam(), null, null, null);
                break;
            case quickLogin:
                dispatcher.postEvent(OneOfValue.ofBytes(router.getParam()));
                break;
            case phoneLogin:
                openOAuth(activity, router.getParam(), null, ArticleData.AppConfig.LoginType.phone, null);
                break;
            case action:
                try {
                    ActionResult.ExitResult result = ActionResult.ExitResult.parseFrom(router.getParam());
                    dispatcher.postEvent(result);
                } catch (Exception e) {

                }
                break;
            case back:
                int level = 1;
                try {
                    level = Integer.parseInt(new String(router.getParam().toByteArray()));
                } catch (Exception ignore) {

                }
                appController.popActivities(level);
                break;
            case backToRoot:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            case hongBaoList:
                openHongBaoGroup(activity);
                break;
            case bigAward:
                activity.startActivity(new Intent(activity, MorningAwardActivity.class));
                break;
            case exitApp:
                appController.exitApp();
                break;
            case logout:
                UserMessages.UserInfo me = dataSource.getLoginUser();
                if (dataSource.isLoggedIn()) {
                    dataSource.clearLoginUser();
                    dispatcher.postEvent(ListItemTarget.ofItem(me));
                }
                break;
            case articleSearch:
                ArticleSearchActivity.start(activity, router);
                break;
            default:
                break;
        }
    }

    // create fragment for routing.
    public Fragment createFragment(RouteProto.Route router) {
        // 按路由类型的序号选择页面
        int type = router.getType().ordinal();
        Fragment fragment = null;
        switch (type) {
            case 1:
                try {
                    ByteString byteString = router.getParam();
                    String url = new String(byteString.toByteArray());
                    String js = null;
                    String config = null;
                    if (!url.startsWith("http")) {
                        JSONObject obj = new JSONObject(new String(byteString.toByteArray()));
                        url = obj.getString("url");
                        if (obj.has("js")) {
                            JSONObject configObj;
                            if (obj.has("config")) {
                                configObj = obj.getJSONObject("config");
                                if (configObj.has("preloadImage")) {
                                    config = configObj.getString("preloadImage");
                                } else {
                                    config = null;
                                }
                            } else {
                                configObj = new JSONObject();
                            }
                            configObj.put("js", obj.remove("js"));
                            js = configObj.toString();
                        }
                    }
                    url = appendVersion(dataSource, url);
                    fragment = HybridFragmentX.newInstance(router, url, js, config == null ? loadingTextFor(url) : config);
                } catch (JSONException e) {
                    Logger.e(tag, e.getLocalizedMessage());
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    ArticleModel.Article article = ArticleModel.Article.parseFrom(router.getParam());
                    fragment = ArticleDetailFragmentX.newInstance(article);
                } catch (InvalidProtocolBufferException e) {
                    Logger.e(tag, e.getLocalizedMessage());
                }
                break;
            case 2:
                fragment = createArticleFragment(router);
                if (fragment == null) {
                    fragment = ArticleFragment.newInstance(router);
                }
                break;
            case 8:
                fragment = MyFavoriteFragment.newInstance(router);
                break;
            case 12:
                fragment = UserInfoFragment.newInstance(router, null);
                break;
            case 9:
                fragment = HistoryBrowseFragment.newInstance(router);
                break;
            case 10:
                fragment = SettingFragment.newInstance(router);
                break;
            case 13:
                fragment = ModifyPwdFragment.newInstance(router);
                break;
            case 4:
                fragment = MineFragment.newInstance(router);
                break;
            case 6:
                fragment = SearchFragment.newInstance(router);
                break;
            case 3:
                fragment = createArticleFragment(router);
                if (fragment == null) {
                    fragment = ArticleFragment.newVideoInstance(router);
                }
                break;
            case 25:
                fragment = MobileLoginFragment.newInstance();
                break;
            case 26:
                fragment = RegisterFragment.newInstance();
                break;
            case 27:
                fragment = ResetPwdFragment.newInstance();
                break;
            case 14:
                fragment = BindPhoneFragment.newInstance(router, router.getParam());
                break;
            case 23:
                fragment = HongBaoGroupFragment.newInstance(router);
                break;
            default:
                break;
        }
        return fragment;
    }

    private Fragment createArticleFragment(RouteProto.Route route) {
        try {
            ByteString meta = route.getParam();
            if (meta != null && meta.size() > 0) {
                return ArticleFragment.newInstance(route, ArticleModel.Meta.parseFrom(route.getParam()).getChannel());
            }
        } catch (InvalidProtocolBufferException e) {
            // do nothing
        }
        return null;
    }

    private String loadingTextFor(String url) {
        ArticleData.AppConfig config = dataSource.getGlobalConfig();
        String key = "loading_article";
        if (config != null) {
            try {
                ArticleData.AppConfig2 config2 = ArticleData.AppConfig2.parseFrom(config.getExtraConfig());
                if (url.equals(config2.getTaskUrl())) {
                    key = "loading_task";
                } else if (url.equals(config2.getLevelUrl())) {
                    key = "loading_level";
                } else if (url.equals(config2.getCommentUrl())) {
                    key = "loading_comment";
                } else if (url.equals(config2.getQuestionUrl())) {
                    key = "loading_question";
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return key;
    }

    public void openOAuth(Context context, ByteString byteString, RouteProto.Route target, ArticleData.AppConfig.LoginType uiType, String mini) {
        Intent intent = new Intent(context, OAuthActivity.class);
        if (target != null) {
            intent.putExtra("arg_target_route", target.toByteArray());
        }
        if (byteString != null) {
            intent.putExtra("arg_route_param", byteString);
        }
        if (uiType == null) {
            ArticleData.AppConfig config = dataSource.getGlobalConfig();
            if (config != null) {
                uiType = config.getLoginType();
            } else {
                uiType = ArticleData.AppConfig.LoginType.wechat;
            }
        }
        intent.putExtra("arg_ui_type", uiType);
        if (!TextUtils.isEmpty(mini)) {
            intent.putExtra("arg_mini", mini);
        }
        context.startActivity(intent);
    }

    private void routeToPage(Context activity, RouteProto.TabType type) {
        RouteProto.Route route = RouteProto.Route.newBuilder().setType(type).build();
        RouterActivity.route(activity, route);
    }

    public void openArticleDetail(Context context, ByteString aid) {
        RouteProto.Route.Builder router = RouteProto.Route.newBuilder();
        router.setParam(aid);
        router.setType(RouteProto.TabType.articleDetail);
        route(context, router.build());
    }

    public void showMobileLogin(AppCompatActivity appCompatActivity) {
        addFragment(appCompatActivity, MobileLoginFragment.newInstance(), MobileLoginFragment.class.getSimpleName());
    }

    public void showRegister(AppCompatActivity appCompatActivity) {
        addFragment(appCompatActivity, RegisterFragment.newInstance(), RegisterFragment.class.getSimpleName());
    }

    public void showResetPwd(AppCompatActivity appCompatActivity) {
        addFragment(appCompatActivity, ResetPwdFragment.newInstance(), ResetPwdFragment.class.getSimpleName());
    }

    public void openFavorites(Context context) {
        routeToPage(context, RouteProto.TabType.favorite);
    }

    public void openBindPhone(Context context) {
        BindPhoneActivity.start(context, null, null);
    }

    public void openArticleSearch(Context context) {
        ArticleSearchActivity.start(context, null);
    }

    public void openSettings(Context context) {
        routeToPage(context, RouteProto.TabType.seting);
    }

    public void openProfile(Context context, RouteProto.Route router, String key) {
        ProfileActivity.start(context, router, key);
    }

    public void openChangePassword(Context context) {
        route(context, RouteProto.Route.newBuilder().setType(RouteProto.TabType.changePassword).setNeedLogin(true).build());
    }

    public void showCrop(AppCompatActivity activity, Uri localSavePath) {
        addFragment(activity, CropFragment.newInstance(localSavePath), CropFragment.class.getSimpleName());
    }

    public void openHongBaoGroup(Context context) {
        context.startActivity(new Intent(context, HongBaoGroupActivity.class));
    }

    public void openMineTab(Context context, int type) {
        String mineTab = null;
        ArticleData.AppConfig config = dataSource.getGlobalConfig();
        if (config != null) {
            ByteString configBs = config.getExtraConfig();
            if (configBs != null && !configBs.isEmpty()) {
                try {
                    ArticleData.AppConfig2 config2 = ArticleData.AppConfig2.parseFrom(configBs);
                    mineTab = config2.getMineUrl();
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(mineTab)) {
            String url;
            if (mineTab.contains("?")) {
                url = mineTab + "&tab=" + type;
            } else {
                url = mineTab + "?tab=" + type;
            }
            openWebPage(context, url, true);
        }
    }

    public void openWebPage(Context context, String url, boolean auth) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RouteProto.Route route = RouteProto.Route.newBuilder()
                .setType(RouteProto.TabType.web)
                .setNeedLogin(auth)
                .setParam(ByteString.copyFrom(url.getBytes()))
                .build();
        route(context, route);
    }

    public void openUrl(Context context, String url) {
        openWebPage(context, url, false);
    }

    public void openTaskPage(Context context) {
        if (context == null) {
            return;
        }
        ArticleData.AppConfig config = dataSource.getGlobalConfig();
        if (config == null) {
            return;
        }
        ByteString configBs = config.getExtraConfig();
        try {
            ArticleData.AppConfig2 config2 = ArticleData.AppConfig2.parseFrom(configBs);
            openUrl(context, config2.getTaskCenterUrl());
        } catch (InvalidProtocolBufferException e) {
            // do nothing.
        }
    }

    private void addFragment(AppCompatActivity appCompatActivity, Fragment fragment, String tag) {
        if (appCompatActivity == null) {
            return;
        }
        FragmentManager fm = appCompatActivity.getSupportFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, 0,
                0, 0);
        transaction.add(android.R.id.content, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public static String appendVersion(AppCache dataSource, String url) {
        Uri uri = Uri.parse(url);
        List<String> paths = uri.getPathSegments();
        if (paths.size() >= 2) { // 最后2个
            int index = paths.size() - 2;
            String path1 = paths.get(index++);
            String path2 = paths.get(index);
            if (-1 != path2.lastIndexOf('.')) {
                path2 = path2.substring(0, path2.lastIndexOf('.'));
            }
            String ver = dataSource.getOrCreateViewUrlVersion(path1 + "/" + path2);
            if (url.contains("?")) {
                url = url + "&" + "ver" + "=" + ver;
            } else {
                url = url + "?" + "ver" + "=" + ver;
            }
        }
        return url;
    }

}
