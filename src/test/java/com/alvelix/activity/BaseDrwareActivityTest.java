/*
 * Drives the map home screen's side menu, bottom bar, log-out and push-token upload under
 * Robolectric against the Backend rule's stubbed endpoints. Most tests go through open(), which
 * seeds a session and a token-upload reply before building the screen. They then read the next
 * started intent through next(), which advances the main looper first so delayed starts are seen.
 * close() tears the stored screen down after each test.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.activity.history.ChatHistoryActivity;
import com.alvelix.helpers.SessionUtility;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseDrwareActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Every test assigns this, since close() uses it without a null check.
     */
    private ActivityController<MapActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * The token reply is queued before setup() because building the screen sends the push-token
     * upload; school id "9" is what the chat tab later passes on as agency_id.
     */
    private MapActivity open() {
        SessionUtility.getInstance().setToken("tok");
        SessionUtility.getInstance().setSchoolId("9");
        backend.reply("update_device_token", "{}");
        controller = Robolectric.buildActivity(MapActivity.class).setup();
        return controller.get();
    }

    private static String next(MapActivity map) {
        // Advances 300 ms of main-looper time so a start posted with a delay up to that has run;
        // getNextStartedActivity consumes the intent, so each call reads a fresh one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(map).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sideMenuOpensAccountTipsPulsesAndChatHistory() {
        MapActivity map = open();
        String[] labels = {"My Account", "My Tip", "Pulse", "Chat History"};
        Class<?>[] screens = {MyAccountActivity.class, MyTipActivity.class, MyAnnouncementActivity.class, ChatHistoryActivity.class};
        RecyclerView menu = map.findViewById(R.id.recyclerMenuList);
        // Rows 0 to 3 are checked in order for label and target screen; row 4 is log-out, tested
        // separately.
        for (int i = 0; i < screens.length; i++) {
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.menuName)).getText().toString());
            row.performClick();
            assertEquals(screens[i].getName(), next(map));
        }
    }

    @Test
    public void logOutConfirmedDropsPushIdClearsSessionAndOpensLogin() {
        MapActivity map = open();
        Backend.await(() -> backend.last("update_device_token") != null);
        // Cuts the form body down to the token: "device_token=abc&device_type=android" loses its
        // prefix and everything from the first "&", leaving "abc".
        String sent = backend.last("update_device_token").getBody().readUtf8().replaceAll("device_token=|&.*", "");
        ((RecyclerView) map.findViewById(R.id.recyclerMenuList)).findViewHolderForAdapterPosition(4).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishing marks the end of the confirmed log-out, after which the login
        // intent and session are read.
        Backend.await(map::isFinishing);
        Intent login = shadowOf(map).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking the flags checks that the clear-task bit is set without requiring the other
        // flags to be absent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("", SessionUtility.getInstance().getToken());
        // The push id in use afterwards differs from the one uploaded, so log-out replaced it.
        assertNotEquals(sent, FirebaseInstanceId.getInstance().getToken());
    }

    @Test
    public void pushTokenFailureWithoutMessageIsShown() {
        SessionUtility.getInstance().setToken("tok");
        // The token upload's reply is cut short, and the screen is expected to toast the
        // exception's class name.
        backend.replyCutShort("update_device_token");
        controller = Robolectric.buildActivity(MapActivity.class).setup();
        Backend.await(() -> "java.io.EOFException".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must also be dismissed on this failure path.
        assertFalse(controller.get().pDialog.isShowing());
    }

    @Test
    public void bottomBarOpensTipChatWithUsersAgencyAndMap() {
        MapActivity map = open();
        map.findViewById(R.id.navigation_tip).performClick();
        assertEquals(SubmitTipActivity.class.getName(), next(map));
        map.findViewById(R.id.navigation_chat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9", chat.getStringExtra("agency_id"));
        map.findViewById(R.id.navigation_map).performClick();
        assertEquals(MapActivity.class.getName(), next(map));
        assertTrue(map.isFinishing());
    }
}
