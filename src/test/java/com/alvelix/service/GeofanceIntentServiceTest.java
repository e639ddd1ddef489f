/*
 * Tests what happens when the device enters a geofence. enter starts GeofanceIntentService with an
 * enter transition and one request id; the id 42_Flood leads to a broadcast_details call for id 42
 * and a notification text of Flood. With a map open, the alert appears as a small popup whose
 * details button opens a full popup. With the map marked inactive, a notification is posted whose
 * intent opens the map, and the map then shows the popup itself. openMap and closeMaps keep a
 * shared list of built maps so each test, including MyFirebaseMessagingServiceTest, can destroy
 * them afterwards.
 */
package com.alvelix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.activity.MapActivity;
import com.alvelix.activity.SubmitTipActivity;
import com.alvelix.helpers.SessionUtility;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeofanceIntentServiceTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Builds a broadcast_details reply for id 42 with two images. The two arguments fill the
     * button links; when button2Link is blank, the second button's label is blank too, and
     * otherwise it is "Write us".
     */
    static String details(String button1Link, String button2Link) {
        return "{\"description\":{\"id\":42,\"name\":\"Flood warning\",\"details\":\"Stay out\",\"link\":\"https://agency.example/flood\","
                + "\"button1_link_text\":\"Map\",\"button1_link\":\"" + button1Link + "\",\"button2_link_text\":\"" + (button2Link.isEmpty() ? "" : "Write us") + "\",\"button2_link\":\""
                + button2Link + "\",\"agency_logo\":\"\",\"broadcast_images\":[{\"image\":\"a.jpg\"},{\"image\":\"b.jpg\"}]}}";
    }

    /**
     * The request id goes in as a one-element array under the geofencing extras, and startCommand
     * runs the service as if the event had been delivered.
     */
    private void enter(String requestId) {
        Robolectric.buildService(GeofanceIntentService.class, new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[]{requestId})).create().startCommand(0, 1);
    }

    /** Waits for the popup holding the view id; returns it. */
    static Dialog popup(int viewId) {
        // Popups appear asynchronously, so this polls until the newest dialog is showing and holds
        // viewId; the id tells the small popup (btn_details) from the full one (tv_pop_name).
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Casts the found view to TextView, so the id must name a text view or a ClassCastException
     * follows.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Area entered while the map is shown: small popup, then its details. */
    private Dialog detailsOnMap(MapActivity map) {
        // Each call enters the area again, so every step of the third test starts from a new small
        // popup built from whichever reply is scripted at that moment.
        enter("42_Flood");
        popup(R.id.btn_details).findViewById(R.id.btn_details).performClick();
        return popup(R.id.tv_pop_name);
    }

    /**
     * Static, so it outlives test instances and is shared with MyFirebaseMessagingServiceTest;
     * closeMaps destroys and clears the entries after each test.
     */
    static final List<ActivityController<MapActivity>> maps = new ArrayList<>();

    static MapActivity openMap(Intent intent) {
        // The token is set before the map is built, so the detail requests it triggers carry it.
        SessionUtility.getInstance().setToken("tok");
        maps.add(Robolectric.buildActivity(MapActivity.class, intent).setup());
        return maps.get(maps.size() - 1).get();
    }

    @After
    public void close() {
        closeMaps();
    }

    static void closeMaps() {
        // Each controller goes through pause, stop and destroy, and then the list is emptied so
        // the next test starts with none.
        for (ActivityController<MapActivity> c : maps) c.pause().stop().destroy();
        maps.clear();
    }

    @Test
    public void enteringAreaWithMapShownPopsItsAlertWithTip() {
        backend.reply("broadcast_details", details("https://maps.example/flood", "help@agency.example"));
        MapActivity map = openMap(new Intent());
        enter("42_Flood");
        Dialog small = popup(R.id.btn_details);
        // The broadcast_id sent is 42, the part of the request id before the underscore.
        assertEquals("/api/broadcast_details?broadcast_id=42", backend.last("broadcast_details").getPath());
        assertEquals("tok", backend.last("broadcast_details").getHeader("Authorization"));
        assertEquals("Flood warning", text(small, R.id.title_txt));
        small.findViewById(R.id.btn_details).performClick();
        Dialog full = popup(R.id.tv_pop_name);
        assertEquals("Flood warning", text(full, R.id.tv_pop_name));
        assertEquals("Stay out", text(full, R.id.tv_pop_des));
        assertEquals("https://agency.example/flood", text(full, R.id.tv_pop_url));
        View slider = full.findViewById(R.id.slider);
        // The slider's second child holds the page counter; with two images, the first page reads
        // "1/2".
        assertEquals("1/2", ((TextView) ((android.view.ViewGroup) slider).getChildAt(1)).getText().toString());
        // Tipping from the popup starts SubmitTipActivity with the broadcast id as a string and
        // closes the popup.
        full.findViewById(R.id.bt_tip).performClick();
        Intent tip = shadowOf(map).getNextStartedActivity();
        assertEquals(SubmitTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("42", tip.getStringExtra("broadcast_id"));
        assertTrue(!full.isShowing());
    }

    @Test
    public void enteringAreaWithMapHiddenNotifiesAndOpensMapWithIt() {
        // An inactive map sends the service down the notification path instead of showing a popup.
        MapActivity.isMapActivityActive = false;
        backend.reply("broadcast_details", details("", ""));
        enter("42_Flood");
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Backend.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification text is the part of the request id after the underscore.
        assertEquals("Flood", shadowOf(n).getContentText().toString());
        // The PendingIntent's saved intent targets MapActivity; opening a map with it shows the
        // same alert and repeats the details request.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MapActivity.class.getName(), open.getComponent().getClassName());
        openMap(open);
        assertEquals("Flood warning", text(popup(R.id.btn_details), R.id.title_txt));
        assertEquals("/api/broadcast_details?broadcast_id=42", backend.last("broadcast_details").getPath());
    }

    @Test
    public void detailsPopupLinksAnd911() {
        MapActivity map = openMap(new Intent());
        backend.reply("broadcast_details", details("https://maps.example/flood", "help@agency.example"));
        Dialog full = detailsOnMap(map);
        // With both links present, the tip row shows and button1 carries the label Map.
        assertEquals(View.VISIBLE, full.findViewById(R.id.ll_tip).getVisibility());
        assertEquals("Map", text(full, R.id.button1));
        full.findViewById(R.id.button1).performClick();
        Intent web = shadowOf(map).getNextStartedActivity();
        // button1 opens its link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://maps.example/flood", web.getDataString());

        full = detailsOnMap(map);
        assertEquals("Write us", text(full, R.id.button2));
        full.findViewById(R.id.button2).performClick();
        // With an address as its link, button2 starts an intent that wraps an ACTION_SEND under
        // EXTRA_INTENT, with that address as the first recipient.
        Intent mail = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@agency.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        full = detailsOnMap(map);
        // button3 starts a dial intent for 911, which opens the dialer rather than placing the
        // call.
        full.findViewById(R.id.button3).performClick();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:911", dial.getDataString());

        // With both links blank, button1 and the tip row hide while the URL row stays, and button2
        // becomes a Tip button that starts a tip with the broadcast id.
        backend.reply("broadcast_details", details("", ""));
        full = detailsOnMap(map);
        assertEquals(View.GONE, full.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.ll_tip).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.ll_url).getVisibility());
        assertEquals("Tip", text(full, R.id.button2));
        full.findViewById(R.id.button2).performClick();
        assertEquals("42", shadowOf(map).getNextStartedActivity().getStringExtra("broadcast_id"));
    }
}
