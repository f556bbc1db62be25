package com.ralreza.prototype.base.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppOpenerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ExitResult.PackageInfo other = ExitResult.PackageInfo.newBuilder()
            .setPackageName("com.example.other").setApkUrl("http://apk.example/other.apk").build();

    @Test
    public void startsTheInstalledApp() {
        ComponentName main = new ComponentName("com.example.other", "com.example.other.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers the component and a launcher filter, so the package manager resolves a launch
        // intent for the package.
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(main);
        packageManager.addIntentFilterForActivity(main, launcher);

        new AppOpener().handle(activity, other);

        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void opensTheDownloadWhenTheAppIsMissing() {
        // Nothing is registered here, so the package counts as missing and the opener views the
        // APK URL instead.
        new AppOpener().handle(activity, other);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://apk.example/other.apk", started.getDataString());
    }
}
