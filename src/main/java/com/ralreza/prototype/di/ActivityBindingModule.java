package com.ralreza.prototype.di;

import dagger.Module;

/**
 * 所有页面、Fragment 和对话框的注入子组件
 */
@Module(includes = {
        SplashActivityInjectorModule.class,
        RouterActivityInjectorModule.class,
        BaseActivityInjectorModule.class,
        OAuthActivityInjectorModule.class,
        ArticleSearchActivityInjectorModule.class,
        MainActivityInjectorModule.class,
        HybridActivityInjectorModule.class,
        ProfileActivityInjectorModule.class,
        BindPhoneActivityInjectorModule.class,
        ArticleDetailActivityInjectorModule.class,
        BaseFragmentInjectorModule.class,
        SplashFragmentInjectorModule.class,
        MainFragmentInjectorModule.class,
        MobileLoginFragmentInjectorModule.class,
        RegisterFragmentInjectorModule.class,
        CommonFragmentInjectorModule.class,
        OAuthFragmentInjectorModule.class,
        ArticleFragmentInjectorModule.class,
        ArticleChannelsDialogInjectorModule.class,
        SearchFragmentInjectorModule.class,
        ArticleDetailFragmentXInjectorModule.class,
        MineFragmentInjectorModule.class,
        HybridFragmentXInjectorModule.class,
        SettingFragmentInjectorModule.class,
        UserInfoFragmentInjectorModule.class,
        ModifyPwdFragmentInjectorModule.class,
        ResetPwdFragmentInjectorModule.class,
        BindPhoneFragmentInjectorModule.class,
        MyFavoriteFragmentInjectorModule.class,
        HistoryBrowseFragmentInjectorModule.class,
        CropFragmentInjectorModule.class,
        PopupDialogInjectorModule.class,
        ReadTaskActivityInjectorModule.class,
        ReadTaskFragmentInjectorModule.class,
        ReadDetailActivityInjectorModule.class,
        ReadDetailFragmentInjectorModule.class,
        HongBaoGroupActivityInjectorModule.class,
        HongBaoGroupFragmentInjectorModule.class,
        HongBaoListActivityInjectorModule.class,
        HongBaoListFragmentInjectorModule.class,
        ResultDialogInjectorModule.class,
        MorningAwardActivityInjectorModule.class,
        MorningAwardRecordDialogInjectorModule.class,
        HLLayerActivityInjectorModule.class})
public abstract class ActivityBindingModule {
}
