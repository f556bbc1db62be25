package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.MyFavoriteFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the MyFavoriteFragment subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = MyFavoriteFragmentInjectorModule.MyFavoriteFragmentSubcomponent.class)
public abstract class MyFavoriteFragmentInjectorModule {

    @Subcomponent
    public interface MyFavoriteFragmentSubcomponent extends AndroidInjector<MyFavoriteFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyFavoriteFragment> {
        }
    }
}
