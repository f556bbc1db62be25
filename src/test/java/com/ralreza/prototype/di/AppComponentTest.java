package com.ralreza.prototype.di;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ralreza.prototype.hongbaogroups.HongBaoGroupActivity;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupFragment;
import com.ralreza.prototype.hongbaolist.HongBaoListActivity;
import com.ralreza.prototype.hongbaolist.HongBaoListFragment;
import com.ralreza.prototype.hongbaolist.ResultDialog;
import com.ralreza.prototype.readdetail.ReadDetailActivity;
import com.ralreza.prototype.readdetail.ReadDetailFragment;
import com.ralreza.prototype.readtask.ReadTaskActivity;
import com.ralreza.prototype.readtask.ReadTaskFragment;
import com.ralreza.prototype.ui.activity.ArticleDetailActivity;
import com.ralreza.prototype.ui.activity.ArticleSearchActivity;
import com.ralreza.prototype.ui.activity.BindPhoneActivity;
import com.ralreza.prototype.ui.activity.HybridActivity;
import com.ralreza.prototype.ui.activity.MainActivity;
import com.ralreza.prototype.ui.activity.MorningAwardActivity;
import com.ralreza.prototype.ui.activity.OAuthActivity;
import com.ralreza.prototype.ui.activity.ProfileActivity;
import com.ralreza.prototype.ui.activity.RouterActivity;
import com.ralreza.prototype.ui.activity.SplashActivity;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.dialog.ArticleChannelsDialog;
import com.ralreza.prototype.ui.dialog.MorningAwardRecordDialog;
import com.ralreza.prototype.ui.dialog.PopupDialog;
import com.ralreza.prototype.ui.fragment.ArticleFragment;
import com.ralreza.prototype.ui.fragment.ArticleListFragment;
import com.ralreza.prototype.ui.fragment.BindPhoneFragment;
import com.ralreza.prototype.ui.fragment.CropFragment;
import com.ralreza.prototype.ui.fragment.HistoryBrowseFragment;
import com.ralreza.prototype.ui.fragment.MainFragment;
import com.ralreza.prototype.ui.fragment.MobileLoginFragment;
import com.ralreza.prototype.ui.fragment.ModifyPwdFragment;
import com.ralreza.prototype.ui.fragment.MyFavoriteFragment;
import com.ralreza.prototype.ui.fragment.OAuthFragment;
import com.ralreza.prototype.ui.fragment.RegisterFragment;
import com.ralreza.prototype.ui.fragment.ResetPwdFragment;
import com.ralreza.prototype.ui.fragment.SearchFragment;
import com.ralreza.prototype.ui.fragment.SettingFragment;
import com.ralreza.prototype.ui.fragment.SplashFragment;
import com.ralreza.prototype.ui.fragment.UserInfoFragment;
import com.ralreza.prototype.ui.fragment.mine.MineFragment;
import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX;
import com.ralreza.prototype.ui.hybrid.HLLayerActivity;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import java.lang.reflect.Field;

import javax.inject.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.android.AndroidInjection;

/**
 * The app builds DaggerAppComponent at start; every activity and fragment the component declares gets its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    /**
     * AndroidInjection.inject throws when no injector is bound for a type. So an activity listed
     * here but left out of the component fails this test.
     */
    private static final Class<?>[] ACTIVITIES = {
            SplashActivity.class, RouterActivity.class, OAuthActivity.class, ArticleSearchActivity.class,
            MainActivity.class, HybridActivity.class, ProfileActivity.class, BindPhoneActivity.class,
            ArticleDetailActivity.class, ReadTaskActivity.class, ReadDetailActivity.class, HongBaoGroupActivity.class,
            HongBaoListActivity.class, MorningAwardActivity.class, HLLayerActivity.class};

    /**
     * The dialogs are support Fragments injected the same way. Each type needs a public no-arg
     * constructor for the reflective creation below.
     */
    private static final Class<?>[] FRAGMENTS = {
            SplashFragment.class, MainFragment.class, MobileLoginFragment.class, RegisterFragment.class,
            ArticleListFragment.class, OAuthFragment.class, ArticleFragment.class, ArticleChannelsDialog.class,
            SearchFragment.class, ArticleDetailFragmentX.class, MineFragment.class, HybridFragmentX.class,
            SettingFragment.class, UserInfoFragment.class, ModifyPwdFragment.class, ResetPwdFragment.class,
            BindPhoneFragment.class, MyFavoriteFragment.class, HistoryBrowseFragment.class, CropFragment.class,
            PopupDialog.class, ReadTaskFragment.class, ReadDetailFragment.class, HongBaoGroupFragment.class,
            HongBaoListFragment.class, ResultDialog.class, MorningAwardRecordDialog.class};

    @Test
    public void appIsInjectedAtStart() throws Exception {
        assertInjected(RuntimeEnvironment.getApplication());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachActivityGetsItsFields() throws Exception {
        for (Class<?> type : ACTIVITIES) {
            // get() only constructs the activity and does not run onCreate. Its fields are filled
            // only by the explicit inject call.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) type).get();
            AndroidInjection.inject(activity);
            assertInjected(activity);
        }
    }

    @Test
    public void eachFragmentGetsItsFieldsFromItsActivity() throws Exception {
        // Every fragment type shares this one host. The host must be injected first, because its
        // fragment injector comes from that injection.
        BaseActivity host = Robolectric.buildActivity(RouterActivity.class).get();
        AndroidInjection.inject(host);
        for (Class<?> type : FRAGMENTS) {
            Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
            // The fragment is never attached. Injection goes straight through the host's injector,
            // so no fragment lifecycle code runs.
            host.supportFragmentInjector().inject(fragment);
            assertInjected(fragment);
        }
    }

    private static void assertInjected(Object target) throws IllegalAccessException {
        // Walks up to Object so @Inject fields declared in base classes are checked too. The
        // message names the class and field that stayed null.
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    // Injected fields may be private, so reflective access is opened before
                    // reading.
                    field.setAccessible(true);
                    assertNotNull(c.getSimpleName() + "." + field.getName(), field.get(target));
                }
            }
        }
    }
}
