/*
 * Fills the injectable fields of a MorningAwardActivity with values taken from seven javax.inject
 * Providers held since construction. injectMembers is the Dagger MembersInjector entry point and
 * delegates to injectActivity. That method first hands the fragment injector and the ActivityStack
 * to BaseActivityMembersInjector for the fields the activity inherits. It then sets the five
 * fields declared for this activity through the static setters below. Each setter assigns one
 * field and can be called on its own with a ready object, without any provider.
 */
package com.ralreza.prototype.ui.activity;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.request.AwardRequester;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MorningAwardActivityInjector implements MembersInjector<MorningAwardActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<ActivityStack> androidInjector;

  private final Provider<AwardRequester> presenterProvider;

  private final Provider<AppCache> settingsProvider;

  private final Provider<AppRouter> userProvider;

  /**
   * Supplies a MorningAwardView; injectActivity stores it in the activity's sharePresenter field,
   * while the ShareHelper from shareProvider goes to shareHandler.
   */
  private final Provider<MorningAwardView> awardPresenterProvider;

  private final Provider<ShareHelper> shareProvider;

  /**
   * Only stores the providers and resolves none of them. A binding that cannot yet be built
   * therefore fails later, in injectActivity, not here.
   */
  public MorningAwardActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AwardRequester> presenterProvider,
      Provider<AppCache> settingsProvider,
      Provider<AppRouter> userProvider,
      Provider<MorningAwardView> awardPresenterProvider,
      Provider<ShareHelper> shareProvider) {
    this.fragmentInjector = fragmentInjector;
    this.androidInjector = androidInjector;
    this.presenterProvider = presenterProvider;
    this.settingsProvider = settingsProvider;
    this.userProvider = userProvider;
    this.awardPresenterProvider = awardPresenterProvider;
    this.shareProvider = shareProvider;
  }

  public static MembersInjector<MorningAwardActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AwardRequester> presenterProvider,
      Provider<AppCache> settingsProvider,
      Provider<AppRouter> userProvider,
      Provider<MorningAwardView> awardPresenterProvider,
      Provider<ShareHelper> shareProvider) {
    // Each call builds a new injector over the same provider objects and returns it typed as the
    // MembersInjector interface.
    return new MorningAwardActivityInjector(
        fragmentInjector,
        androidInjector,
        presenterProvider,
        settingsProvider,
        userProvider,
        awardPresenterProvider,
        shareProvider);
  }

  @Override
  public void injectMembers(MorningAwardActivity instance) {
    injectActivity((MorningAwardActivity) instance);
  }

  /**
   * Calls get() on every provider once per call, in field order. Whether separate activities
   * receive the same object depends on how each binding is scoped. If a get() throws, the fields
   * set before it stay set and the later ones are left untouched.
   */
  public void injectActivity(MorningAwardActivity activity) {
    BaseActivityMembersInjector.injectFragmentInjector(activity, fragmentInjector.get());
    BaseActivityMembersInjector.injectActivityStack(activity, androidInjector.get());
    injectPresenter(activity, presenterProvider.get());
    injectAccountManager(activity, settingsProvider.get());
    injectNavigator(activity, userProvider.get());
    injectSharePresenter(activity, awardPresenterProvider.get());
    injectShareHandler(activity, shareProvider.get());
  }

  public static void injectPresenter(MorningAwardActivity instance, AwardRequester presenter) {
    instance.presenter = presenter;
  }

  public static void injectAccountManager(MorningAwardActivity instance,
      AppCache accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectNavigator(MorningAwardActivity instance, AppRouter navigator) {
    instance.navigator = navigator;
  }

  public static void injectSharePresenter(MorningAwardActivity instance,
      MorningAwardView sharePresenter) {
    instance.sharePresenter = sharePresenter;
  }

  /**
   * Assigns the field directly, so the field must be visible to this package; whatever is passed,
   * null included, is stored as given.
   */
  public static void injectShareHandler(MorningAwardActivity instance,
      ShareHelper shareHandler) {
    instance.shareHandler = shareHandler;
  }
}
