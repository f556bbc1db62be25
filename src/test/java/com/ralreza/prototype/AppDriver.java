package com.ralreza.prototype;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadProperties;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;

import backend.BackendServer;

/**
 * For the start and the job tests: runs the app as a user does — the launcher Activity from the manifest, with
 * HeadlineApp's own component, against the backend replacement — and lets time pass until the screen shows
 * what is awaited (the app's answers arrive on OkHttp's threads and are handed to the main looper).
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the backend and the launcher Activity; returns the page that shows the main screen, once its channel feed shows. */
    @SuppressWarnings("unchecked")
    public static FragmentActivity launch() throws Exception {
        BackendServer.ensureStarted();
        serveDownloads();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        Activity launcher = Robolectric.buildActivity(cls, main).setup().get();
        // the launcher page reports the start and hands over to the splash page, where the main screen then shows
        FragmentActivity activity = launcher.isFinishing() ? next(launcher) : (FragmentActivity) launcher;
        await(() -> {
            Fragment feed = fragment(activity, "ArticleListFragment");
            View list = feed == null || feed.getView() == null ? null : feed.getView().findViewById(R.id.list);
            return list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > 0;
        });
        return activity;
    }

    /**
     * FileDownloader (page banners) runs its download service in its own process; Robolectric's RemoteCallbackList
     * never finishes a broadcast across that boundary, so here the service shares the app's process (as
     * filedownloader.properties' process.non-separate sets it). What an earlier test's app bound is let go.
     */
    private static void serveDownloads() throws ReflectiveOperationException {
        Field shared = FileDownloadProperties.class.getField("processNonSeparate");
        shared.setAccessible(true);
        shared.setBoolean(FileDownloadProperties.getImpl(), true);
        FileDownloader.getImpl().unBindService();
    }

    /** Runs the services the app started, as the system would (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        Intent service;
        while ((service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run (its clock moving on) until the condition holds; fails after 30 s of real time. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("the screen did not get there in time", System.currentTimeMillis() < end);
            runStartedServices();
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Lets the app run for the given time of its own clock. */
    public static void pass(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The shown fragment of the given class name, searched through the child fragments too. */
    public static Fragment fragment(FragmentActivity activity, String simpleName) {
        return find(activity.getSupportFragmentManager().getFragments(), simpleName);
    }

    private static Fragment find(List<Fragment> fragments, String simpleName) {
        for (Fragment f : fragments) {
            if (f.getClass().getSimpleName().equals(simpleName) && f.isAdded()) {
                return f;
            }
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), simpleName) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Every text shown on the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text shown in the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Call after a test (@After): the app's component takes {@code EventBus.getDefault()}, which outlives the
     * test's Application; forgetting it gives the next test's app a bus without this test's subscribers.
     */
    public static void forgetBus() throws ReflectiveOperationException {
        Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * From now on, the message of each answer to the page's own requests on the path, as its presenter receives
     * it: the client of each presenter the page holds is wrapped; its requests go on as they are.
     */
    public static List<String> answers(Fragment page, String path) throws ReflectiveOperationException {
        List<String> answers = new CopyOnWriteArrayList<>();
        for (Field owner : page.getClass().getDeclaredFields()) {
            owner.setAccessible(true);
            Object presenter = owner.get(page);
            for (Field f : presenter == null ? new Field[0] : presenter.getClass().getDeclaredFields()) {
                if (f.getType() == HttpClient.class) {
                    f.setAccessible(true);
                    f.set(presenter, recording((HttpClient) f.get(presenter), path, answers));
                }
            }
        }
        return answers;
    }

    private static HttpClient recording(HttpClient client, String path, List<String> answers) {
        return (HttpClient) Proxy.newProxyInstance(HttpClient.class.getClassLoader(), new Class<?>[]{HttpClient.class}, (proxy, method, args) -> {
            if (args != null && path.equals(args[0]) && args[args.length - 1] instanceof ByteCallback) {
                ByteCallback callback = (ByteCallback) args[args.length - 1];
                args[args.length - 1] = new ByteCallback() {
                    @Override
                    public void onSuccess(int code, String msg, byte[] data, String url) throws IOException {
                        answers.add(msg);
                        callback.onSuccess(code, msg, data, url);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }
                };
            }
            return method.invoke(client, args);
        });
    }

    /** The Activity the app started last, built and shown. */
    public static FragmentActivity next(Activity from) {
        return (FragmentActivity) nextController(from).get();
    }

    /** The same, with its controller (to turn the screen). */
    public static ActivityController<? extends Activity> nextController(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
