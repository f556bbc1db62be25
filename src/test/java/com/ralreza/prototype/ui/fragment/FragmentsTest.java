package com.ralreza.prototype.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.widget.HLTabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Each screen fragment shows in a host activity, injected by hand, and asks the server for its data. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private final FragmentHost.Deps deps = new FragmentHost.Deps();
    private final FragmentHost host = FragmentHost.start(deps);

    private View shown(int id) {
        View view = host.findViewById(id);
        assertTrue(view != null && view.isShown());
        return view;
    }

    private String text(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    /** Clicks, then lets butterknife's click debouncing reset. */
    private void click(int id) {
        shown(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((TextView) shown(id)).setText(text);
    }

    @Test
    public void accountScreensShow() {
        host.show(SplashFragment.newInstance());
        shown(R.id.splash_img);
        host.show(OAuthFragment.newInstance(null));
        shown(R.id.wechat_login);
        host.show(MobileLoginFragment.newInstance());
        shown(R.id.do_login);
        host.show(RegisterFragment.newInstance());
        shown(R.id.do_register);
        host.show(ResetPwdFragment.newInstance());
        assertTrue(((TextView) shown(R.id.reset_pwd_password)).getHint() instanceof Spanned);
        host.show(BindPhoneFragment.newInstance(null, null));
        assertEquals(host.getString(R.string.fragment_bind_phone_filed_hint3), ((TextView) shown(R.id.password)).getHint().toString());
        host.show(CropFragment.newInstance(Uri.EMPTY));
        shown(R.id.crop);

        host.show(SettingFragment.newInstance(null));
        assertEquals("1.0.0", text(R.id.version));
        assertFalse(host.findViewById(R.id.logout).isShown());

        deps.cache.setLoginUser(UserMessages.UserInfo.newBuilder().setUid(7).setNickname("crab").setPhone("13800000000").build());
        host.show(UserInfoFragment.newInstance(null, null));
        assertEquals("crab", text(R.id.nickname_value));
        assertEquals("13800000000", text(R.id.phone));
    }

    @Test
    public void mainScreenOpensTheTabItWasStartedWithOnceTheConfigBringsTheTabs() {
        ArticleData.Tab video = ArticleData.Tab.newBuilder().setTitle("video").setCanRefresh(true)
                .setRoute(RouteProto.Route.newBuilder().setType(RouteProto.TabType.video)).build();
        ArticleData.Tab article = video.toBuilder().setTitle("article")
                .setRoute(RouteProto.Route.newBuilder().setType(RouteProto.TabType.article)).build();
        host.getIntent().putExtra("route_tab", video.toByteArray());
        MainFragment main = host.show(MainFragment.newInstance());

        deps.bus.postEvent(ArticleData.AppConfig.newBuilder().addTabs(article).addTabs(video).build());
        ShadowLooper.idleMainLooper();

        LinearLayout tabs = main.tabs;
        assertEquals(2, tabs.getChildCount());
        assertEquals(video, ((HLTabItem) tabs.getTag()).getTab());
        assertFalse(host.getIntent().hasExtra("route_tab"));
    }
}
