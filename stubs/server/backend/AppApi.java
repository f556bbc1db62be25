// Backend replacement for the app's server (can't be had): the app's frame. Init data (base/init), app config,
// dynamic data, page versions, splash ad, exit prompt (global/*), the mine page (mine/getConfig), page welfare
// (route/getRouteExtra), share (share/getInfo2), red packet actions (global/actiontest), launch stats, update check.
package backend;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.InitDataProtos;
import com.ralreza.prototype.data.proto.LaunchProto;
import com.ralreza.prototype.data.proto.MineProtos;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.update.proto.ResponseProto;
import com.ralreza.update.proto.UpdateProto;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendState.route;
import static backend.BackendState.yuan;

final class AppApi {
    private final BackendState state;

    AppApi(BackendState state) {
        this.state = state;
    }

    void addTo(Map<String, Api> routes) {
        routes.put("base/init", this::init);
        routes.put("global/getConfig", this::config);
        routes.put("global/getDynamicData", this::dynamicData);
        routes.put("global/getViewURLVersion", this::viewUrlVersions);
        routes.put("global/uploadAndroidAppInfos", this::uploadApps);
        routes.put("global/appExit", this::appExit);
        routes.put("global/getADConfig", this::adConfig);
        routes.put("global/actiontest", this::redPacketAction);
        routes.put("mine/getConfig", call -> Reply.ok(homeData(call.user())));
        routes.put("route/getRouteExtra", this::routeExtra);
        routes.put("share/getInfo2", this::shareInfo);
    }

    /** https://init.example/base/init?id=...&os=2: the API hosts and when to ask again. */
    private Reply init(Call call) throws Reply.Refusal {
        if (call.query.getOrDefault("id", "").isEmpty()) {
            throw new Reply.Refusal(0, "缺少应用 id");
        }
        if (!"2".equals(call.query.get("os"))) {
            throw new Reply.Refusal(0, "不支持的系统");
        }
        String[] init = state.rows("init").get(0);
        return Reply.ok(InitDataProtos.InitData.newBuilder()
                .setBaseUrl(init[0])
                .setBackupBaseUrl(init[1])
                .setInterval(Long.parseLong(init[2]))
                .build());
    }

    /** The app sends the md5 of the config it has: code 2 when it is still the same. */
    private Reply config(Call call) throws Reply.Refusal {
        BackendState.User user = call.user();
        int messages = 0;
        if (user != null) {
            for (BackendState.Comment c : state.comments.values()) {
                messages += c.author == user ? c.replies : 0;
            }
        }
        ArticleData.AppConfig.Builder config = ArticleData.AppConfig.newBuilder()
                .setConfigInterval(state.number("configInterval"))
                .setDynamicInterval(state.number("dynamicInterval"))
                .setViewUrlInterval(state.number("viewUrlInterval"))
                .setTipsIntervalSeconds(state.number("tipsIntervalSeconds"))
                // wechat: the login page offers WeChat and phone login, the profile offers to bind WeChat
                .setLoginType(ArticleData.AppConfig.LoginType.wechat)
                .setReadLimit(state.number("readLimit"))
                .setCommentHint(state.text("commentHint"))
                .setAppJsUrl(state.text("appJsUrl"))
                .setMessageCount(messages)
                .setHongbaoRoute(route("hongBaoList"))
                // the apps the share bar offers (the app shows no share bar without them)
                .setShareBarGroup(AppDataModel.AppGroup.newBuilder().addAppInfos(
                        AppDataModel.AppGroup.AppInfo.newBuilder().setPackageName("com.tencent.mm").setWeight(1)))
                .setViewUrl(ArticleData.ViewURL.newBuilder().setHongBaoResult(state.text("hongBaoResultUrl")).build().toByteString())
                .setExtraConfig(ArticleData.AppConfig2.newBuilder()
                        .setTaskUrl(state.page("task"))
                        .setMineUrl(state.page("mine"))
                        .setRuleUrl(state.page("rule"))
                        .setLicenseUrl(state.page("license"))
                        .setContactUrl(state.page("contact"))
                        .setAboutRoute(webRoute(state.page("about")))
                        .setRoute(route("articleSearch"))
                        .setLicenceRoute(webRoute(state.page("license")))
                        .setContactRoute(webRoute(state.page("contact")))
                        .build().toByteString())
                .setUmengAuth(authResult());
        int index = 0;
        for (String[] tab : state.rows("tab")) {
            config.addTabs(ArticleData.Tab.newBuilder()
                    .setKey(tab[0])
                    .setTitle(tab[1])
                    .setRoute(route(tab[2]).toBuilder().setRouteId(tab[2]).setTipsEnabled("yes".equals(tab[5])))
                    .setIcon(tab[3])
                    .setSelectedIcon(tab[4])
                    .setIndex(index++)
                    .setCanRefresh(true)
                    .setClickable(true));
        }
        ArticleData.AppConfig built = config.build();
        if (Md5Utils.md5(built.toByteArray()).equals(call.request.getJsonData())) {
            return Reply.of(2, "", null);
        }
        return Reply.ok(built);
    }

    /** The WeChat app the sign-in goes through (user/beginAuth too). */
    ArticleData.AuthResult authResult() {
        return ArticleData.AuthResult.newBuilder()
                .setAppId(state.text("wechatAppId"))
                .setAppSecret(state.text("wechatAppSecret"))
                .setUrl(state.text("authUrl"))
                .build();
    }

    /** Reads today, new articles since the app's last sync, red dots. */
    private Reply dynamicData(Call call) throws Exception {
        ArticleData.DynamicDataRequest request = call.body(ArticleData.DynamicDataRequest.parser());
        BackendState.User user = call.user();
        int fresh = 0;
        for (BackendState.Article a : state.articles.values()) {
            fresh += request.getLastSync() > 0 && a.published / 1000 > request.getLastSync() ? 1 : 0;
        }
        ArticleData.DynamicData.Builder data = ArticleData.DynamicData.newBuilder()
                .setLastSync((int) (System.currentTimeMillis() / 1000))
                .setReadCount(user == null ? 0 : user.readsToday())
                .setShowBadge(fresh > 0);
        if (fresh > 0) {
            data.putTabTips(state.rows("tab").get(0)[0], String.valueOf(fresh));
        }
        if (user != null && !user.firstCashDone) {
            data.addRedDotIds("firstCash");
        }
        return Reply.ok(data.build());
    }

    private Reply viewUrlVersions(Call call) {
        ArticleData.ViewUrlVersions.ViewUrlVersionMap.Builder versions = ArticleData.ViewUrlVersions.ViewUrlVersionMap.newBuilder();
        for (String[] page : state.rows("page")) {
            versions.putVersion(page[0], ArticleData.ViewUrlVersions.newBuilder().setVersion(page[1]).build());
        }
        return Reply.ok(versions.build());
    }

    private Reply uploadApps(Call call) throws Exception {
        List<String> apps = new ArrayList<>();
        for (ArticleData.AppInfo app : call.body(ArticleData.AppInfo.AppInfoList.parser()).getAppsList()) {
            apps.add(app.getPackageName());
        }
        call.owner().apps = apps;
        return Reply.done("已收到 " + apps.size() + " 个应用");
    }

    /** The prompt shown when the user leaves: what is still to be earned today. */
    private Reply appExit(Call call) throws Reply.Refusal {
        BackendState.User user = call.user();
        String content = user == null ? "登录后阅读文章就能领金币"
                : "今天还能领 " + Math.max(0, state.number("readLimit") - user.readsToday()) + " 次阅读奖励";
        return Reply.ok(ExitResult.newBuilder()
                .setType(ExitResult.Type.POPBIGALERTPARAMS)
                .setExitRemind(ExitResult.ExitRemind.newBuilder()
                        .setTitle("确定要退出吗？")
                        .setContent(content)
                        .setButtonText("继续阅读")
                        .setExitText("退出")
                        .setCancelable(true)
                        .setButtonAction(routeAction("article"))
                        .setExitAction(routeAction("exitApp")))
                .build());
    }

    /** The splash ads take turns. */
    private Reply adConfig(Call call) {
        List<String[]> ads = state.rows("ad");
        ArticleData.AdResponse.Builder response = ArticleData.AdResponse.newBuilder();
        if (!ads.isEmpty()) {
            String[] ad = ads.get(state.adsShown++ % ads.size());
            response.setConfig(ArticleData.AdConfig.newBuilder()
                    .setPosition(ArticleData.AdConfig.Position.inner)
                    .setItem(ArticleData.AdConfig.AdItem.newBuilder().setImage(ad[0]).setClickable(true).setAction(route(ad[1])))
                    .setDuration(Integer.parseInt(ad[2])));
        }
        return Reply.ok(response.build());
    }

    /**
     * global/actiontest?type=...: popRedpack shows a red packet whose "open" asks type=openRedpack (once a user);
     * adRedpack shows the gold an ad gave.
     */
    private Reply redPacketAction(Call call) throws Reply.Refusal {
        int cents = state.number("firstCashAmount");
        switch (call.query.getOrDefault("type", "")) {
            case "popRedpack":
                return Reply.done("").event(ExitResult.newBuilder()
                        .setType(ExitResult.Type.POPUPREDPACKPARAMS1)
                        .setRedPacket(ExitResult.RedPacketInfo.newBuilder()
                                .setTitle("送你一个红包")
                                .setAmount(yuan(cents))
                                .setFirstText("螃蟹快讯")
                                .setDismantleAction(ExitResult.newBuilder()
                                        .setType(ExitResult.Type.REQUESTPARAMS)
                                        .setRequest(ExitResult.RequestAction.newBuilder().setUrl("global/actiontest?type=openRedpack"))))
                        .build());
            case "openRedpack": {
                BackendState.User user = call.login();
                if (user.redPacketOpened) {
                    throw new Reply.Refusal(0, "这个红包已经领过了");
                }
                user.redPacketOpened = true;
                user.earn(cents);
                return Reply.ok(ExitResult.RedPacketInfo.Result.newBuilder()
                        .setDetail(ExitResult.RedPacketInfo.Result.Detail.newBuilder()
                                .setPrize(yuan(cents) + "元")
                                .setDescription("已存入余额，余额 " + yuan(user.balance) + " 元"))
                        .build());
            }
            case "adRedpack": {
                BackendState.User user = call.login();
                int gold = 10;
                user.coins += gold;
                return Reply.done("").event(ExitResult.newBuilder()
                        .setType(ExitResult.Type.ADREDPACKPARAMS)
                        .setHongBao(ExitResult.HongBaoResult.newBuilder()
                                .setRewardType(ExitResult.HongBaoResult.RewardType.GOLD)
                                .setGold(gold))
                        .build());
            }
            default:
                throw new Reply.Refusal(0, "没有这个活动");
        }
    }

    /** The mine page; income cells hold the user's figures. */
    MineProtos.HomeData homeData(BackendState.User user) {
        MineProtos.HomeData.Builder home = MineProtos.HomeData.newBuilder();
        for (String[] item : state.rows("mine")) {
            MineProtos.HomeItem.Builder b = MineProtos.HomeItem.newBuilder()
                    .setType(MineProtos.HomeItem.ItemType.valueOf(item[0]))
                    .setTitle(item[1])
                    .setSubtitle(item[2])
                    .setIcon(item[4])
                    .setShowDivider(true);
            if (!"none".equals(item[3])) {
                b.setRoute(route(item[3]));
            }
            home.addItems(b);
        }
        if (user != null) {
            home.addIncomeItems(income(MineProtos.IncomeItem.IncomeType.balance, "余额", yuan(user.balance)));
            home.addIncomeItems(income(MineProtos.IncomeItem.IncomeType.today, "今日收入", yuan(user.todayIncome)));
            home.addIncomeItems(income(MineProtos.IncomeItem.IncomeType.total, "累计收入", yuan(user.totalIncome)));
        }
        for (String[] grid : state.rows("grid")) {
            home.addGridItems(MineProtos.GridItem.newBuilder().setTitle(grid[0]).setIcon(grid[1]).setRoute(route(grid[2])).setTips(grid[3]));
        }
        for (String[] link : state.rows("link")) {
            home.addLinks(MineProtos.LinkItem.newBuilder().setText(link[0]).setUrl(link[1]));
        }
        return home.build();
    }

    private static MineProtos.IncomeItem income(MineProtos.IncomeItem.IncomeType type, String title, String value) {
        return MineProtos.IncomeItem.newBuilder().setType(type).setTitle(title).setUnit("元").setValue(value).setRoute(route("mine")).build();
    }

    /** Banner, popup and cash bar of a page, by its route id. */
    private Reply routeExtra(Call call) throws Exception {
        String routeId = call.body(RouteProto.RouteExtraRequest.parser()).getRoute();
        RouteProto.RouteExtraResponse.Builder extra = RouteProto.RouteExtraResponse.newBuilder();
        List<String[]> rows = state.rows("welfare");
        for (int i = 0; i < rows.size(); i++) {
            String[] w = rows.get(i);
            if (!w[0].equals(routeId)) {
                continue;
            }
            int interval = state.number("tipsIntervalSeconds");
            if (!w[1].isEmpty()) {
                extra.setBanner(RouteProto.WelfareBanner.newBuilder().setId(i + 1).setImageUrl(w[1]).setRoute(route(w[3]))
                        .setIntervalSeconds(interval).setShouldRecordOnClose(true));
            }
            if (!w[2].isEmpty()) {
                extra.setPopup(RouteProto.WelfarePopup.newBuilder().setId(i + 1).setImageUrl(w[2]).setRoute(route(w[3]))
                        .setIntervalSeconds(interval).setDisplayNextDay(true));
            }
            BackendState.User user = call.user();
            extra.setCash(user == null
                    ? RouteProto.WelfareCash.newBuilder().setTitle("登录领取新人红包").setButtonText("去登录").setRoute(route("login"))
                    : RouteProto.WelfareCash.newBuilder().setTitle("余额 " + yuan(user.balance) + " 元").setButtonText("去提现")
                            .setRoute(route("mine")).setHideAfterClick(true));
        }
        return Reply.ok(extra.build());
    }

    /** A share bar when no channel was chosen, else what to share on that channel: an article as a web link. */
    private Reply shareInfo(Call call) throws Exception {
        AppDataModel.ShareInfoRequest request = call.body(AppDataModel.ShareInfoRequest.parser());
        BackendState.Article article = state.articles.get(request.getSourceId());
        if (request.getType() == 1 && article == null) {
            throw new Reply.Refusal(0, "分享的文章不存在");
        }
        AppDataModel.ShareTarget.Builder target = AppDataModel.ShareTarget.newBuilder()
                .setChannel(request.getChannel())
                .setId(request.getSourceId())
                .setType(request.getType());
        if (request.getType() == 1) {
            // action 0: through the SDK; mode 2: a web link
            target.setMode(2)
                    .setTitle(article.title)
                    .setDescription(article.text)
                    .setThumbUrl(state.baseUrl() + "img/article" + article.id + ".png")
                    .setUrl(state.page("article/" + article.id));
        }
        AppDataModel.ShareResponse.Builder response = AppDataModel.ShareResponse.newBuilder();
        if (request.getChannel() == AppDataModel.ShareChannel.all && request.getPlatform().isEmpty()) {
            response.setType(AppDataModel.ShareResponse.ShareResponseType.BOOLBAR)
                    .setShareBar(AppDataModel.ShareBarResult.newBuilder().setShareInfo(target));
        } else {
            response.setType(AppDataModel.ShareResponse.ShareResponseType.SHAREINFO).setShareInfo(target);
        }
        return Reply.ok(response.build());
    }

    /** POST http://stats.example/APIAppGeneraliz/App: a LaunchInfo sealed with AppConfig.KEY_CODES. */
    byte[] launch(byte[] report) throws InvalidProtocolBufferException {
        LaunchProto.LaunchInfo info = LaunchProto.LaunchInfo.parseFrom(report);
        int count = state.launches.merge(info.getHeader().getAction(), 1, Integer::sum);
        return ("ok " + count).getBytes(StandardCharsets.UTF_8);
    }

    /** The update check of com.ralreza.update.UpdateUtils: UpdateRequest in, ResponseProto.Response out. */
    byte[] update(byte[] body) throws InvalidProtocolBufferException {
        UpdateProto.UpdateRequest request = UpdateProto.UpdateRequest.parseFrom(body);
        ResponseProto.Response.Builder response = ResponseProto.Response.newBuilder();
        if (request.getKey().isEmpty()) {
            return response.setCode(0).setMessage("缺少 key").build().toByteArray();
        }
        return response.setCode(1).setData(UpdateProto.UpdateInfo.newBuilder()
                .setVersionCode(state.number("latestVersionCode"))
                .setPackageName(state.text("packageName"))
                .build().toByteString()).build().toByteArray();
    }

    private static ExitResult routeAction(String type) {
        return ExitResult.newBuilder()
                .setType(ExitResult.Type.ROUTEPARAMS)
                .setRoute(ExitResult.RouteAction.newBuilder().setRoute(route(type)))
                .build();
    }

    private static RouteProto.Route webRoute(String url) {
        return route("web").toBuilder().setParam(ByteString.copyFromUtf8(url)).build();
    }
}
