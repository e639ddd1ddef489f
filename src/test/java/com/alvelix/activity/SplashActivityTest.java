/*
 * Launches the splash screen and lets two seconds of main-looper time pass so its hand-off runs,
 * then reads the next started activity. Without a stored session that activity is the intro
 * screen; with a user id and token set it is the map, started with the clear-task flag.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvelix.activity.before_login.BeforeLoginActivity;
import com.alvelix.helpers.SessionUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the paused main looper's clock forward two seconds, so tasks posted with
        // up to that delay run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionOpensIntro() {
        assertEquals(BeforeLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withSessionOpensMapAlone() {
        SessionUtility.getInstance().setUser_ID("7");
        SessionUtility.getInstance().setToken("tok");
        Intent next = launch();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK tests only that bit, so any other flags on the
        // intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
