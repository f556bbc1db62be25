package com.ralreza.prototype.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralreza.library.core.DelayedHandler;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Hosts the dialogs under test and injects them the way the app's component does. */
public class DialogHostActivity extends AppCompatActivity implements HasSupportFragmentInjector {

    /**
     * Returns a new host, already created, started and resumed.
     */
    static DialogHostActivity start() {
        return Robolectric.buildActivity(DialogHostActivity.class).setup().get();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return new AndroidInjector<Fragment>() {
            @Override
            public void inject(Fragment fragment) {
                // Only ArticleChannelsDialog gets a member injected; any other fragment is left as
                // it is.
                if (fragment instanceof ArticleChannelsDialog) {
                    ArticleChannelsDialog_MembersInjector.injectHandler((ArticleChannelsDialog) fragment, new DelayedHandler());
                }
            }
        };
    }

    /** The dialog shown under this tag, once pending transactions ran; null when none is shown. */
    DialogFragment shown(String tag) {
        // A show or dismiss can still be queued on the main looper, so the looper is idled and
        // pending transactions run before the lookup.
        ShadowLooper.idleMainLooper();
        getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        // A dialog that is still found while being removed counts as not shown.
        return dialog != null && dialog.isAdded() && !dialog.isRemoving() ? dialog : null;
    }

    /** Clicks a view, then lets butterknife's click debouncing reset. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
