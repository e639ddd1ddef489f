/*
 * Tests pushed announcements through MyFirebaseMessagingService, reusing the map helpers and the
 * details reply from GeofanceIntentServiceTest. push starts the service with announcement_data
 * JSON holding an id and a type, plus a notification title; the service then requests
 * notification_details with that id and type. A pulse pushed while the map is open pops a popup
 * without tip controls. With the map inactive, a notification is posted; its intent, or one
 * carrying the same extras as a tray tap, opens the map with the alert.
 */
package com.alvelix.service;

import static com.alvelix.service.GeofanceIntentServiceTest.details;
import static com.alvelix.service.GeofanceIntentServiceTest.openMap;
import static com.alvelix.service.GeofanceIntentServiceTest.popup;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.activity.MapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public Backend backend = new Backend();

    @After
    public void close() {
        // Maps built through openMap are shared static state, so they are destroyed after each
        // test here too.
        GeofanceIntentServiceTest.closeMaps();
    }

    @Before
    public void reply() {
        // Every test gets the same details reply with blank links.
        backend.reply("notification_details", details("", ""));
    }

    private void push(String id, String title, String type) {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("announcement_data",
                "{\"id\":\"" + id + "\",\"type\":\"" + type + "\"}").putExtra("gcm.notification.title", title)).create().startCommand(0, 1);
    }

    @Test
    public void pulsePushedWhileMapShownPopsWithoutTipButtons() {
        openMap(new Intent());
        push("5", "T", "pulse");
        Dialog small = popup(R.id.btn_details);
        assertEquals("/api/notification_details?id=5&type=pulse", backend.last("notification_details").getPath());
        // For type pulse, the small popup hides its tip button, and the full popup hides both the
        // tip row and button2.
        assertEquals(View.GONE, small.findViewById(R.id.btn_tip).getVisibility());
        small.findViewById(R.id.btn_details).performClick();
        Dialog full = popup(R.id.tv_pop_name);
        assertEquals(View.GONE, full.findViewById(R.id.ll_tip).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.button2).getVisibility());
    }

    @Test
    public void notificationExtrasOpenMapWithTheAlert() {
        // With the map inactive, the service posts a notification instead of a popup, and its
        // content text is the pushed title.
        MapActivity.isMapActivityActive = false;
        push("5", "T", "pulse");
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("T", shadowOf(n).getContentText().toString());
        openMap(shadowOf(n.contentIntent).getSavedIntent());
        Dialog first = popup(R.id.btn_details);
        assertEquals(View.GONE, first.findViewById(R.id.btn_tip).getVisibility());
        assertEquals("/api/notification_details?id=5&type=pulse", backend.last("notification_details").getPath());
        // Cancel dismisses the first popup so that the next popup found belongs to the second map.
        first.findViewById(R.id.btn_cancel).performClick();

        // Builds the extras that a tap on a tray notification would deliver, here with type
        // broadcast.
        Intent tray = new Intent().putExtra("announcement_data", "{\"id\":\"6\",\"type\":\"broadcast\"}")
                .putExtra("gcm.notification.title", "Alert");
        openMap(tray);
        // Waits for the id 6 request specifically, since the earlier id 5 request was also
        // recorded.
        Backend.await(() -> backend.last("notification_details").getPath().equals("/api/notification_details?id=6&type=broadcast"));
        // Unlike a pulse, a broadcast alert shows the tip button.
        assertEquals(View.VISIBLE, popup(R.id.btn_details).findViewById(R.id.btn_tip).getVisibility());
    }
}
