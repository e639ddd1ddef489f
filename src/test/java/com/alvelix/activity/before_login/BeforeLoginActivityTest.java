/*
 * Checks the intro screen's timed hand-off to login. Left alone, it starts LoginActivity once
 * twenty seconds of main-looper time have passed; tapping Skip starts it at once. Leaving by Skip
 * or Back must cancel the pending start, so no second start appears later. Time moves with idleFor
 * on the paused main looper, so no test waits in real time.
 */
package com.alvelix.activity.before_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alvelix.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BeforeLoginActivityTest {

    @Test
    public void skipOpensLoginOnce() {
        BeforeLoginActivity intro = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        ArrayList<View> skip = new ArrayList<>();
        // Skip is found by its visible label rather than by an id, so the test depends on that
        // text.
        intro.getWindow().getDecorView().findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        ShadowActivity shadow = shadowOf(intro);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // Moving 21 seconds passes the twenty-second mark; a null here shows the timer did not
        // start login a second time after Skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backBeforeTwentySecondsOpensNothing() {
        ActivityController<BeforeLoginActivity> intro = Robolectric.buildActivity(BeforeLoginActivity.class).setup();
        intro.get().onBackPressed();
        // After back, the controller takes the activity through pause, stop and destroy, as
        // happens when the screen closes.
        intro.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Null shows that the timed start was cancelled once the screen was left.
        assertNull(shadowOf(intro.get()).getNextStartedActivity());
    }

    @Test
    public void opensLoginAfterTwentySeconds() {
        BeforeLoginActivity intro = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        // At 19 seconds nothing has started yet; one more second reaches twenty and the start
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(shadowOf(intro).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
