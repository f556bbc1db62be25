package com.ralreza.prototype.base;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;

import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeadlineAppTest {

    @Test
    public void serverActionsRunOnTheResumedActivity() {
        // Robolectric builds the Application the manifest names, which is HeadlineApp here.
        HeadlineApp app = (HeadlineApp) RuntimeEnvironment.getApplication();
        // setup() brings the Activity to resumed, giving the posted action an Activity to run on.
        Robolectric.buildActivity(AppCompatActivity.class).setup();

        app.eventBus.postEvent(ExitResult.newBuilder().setType(ExitResult.Type.TEXTHUDPARAMS)
                .setToast(ExitResult.ToastAction.newBuilder().setMessage("领取成功")).build());
        // The toast shows only after the main looper runs the delivered action.
        ShadowLooper.idleMainLooper();

        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }
}
