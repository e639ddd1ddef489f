/*
 * Checks the map home screen's area fetching, geofence registration, location-permission handling,
 * marker info windows and location broadcasts under Robolectric. open() grants fine location,
 * fakes a GPS fix and seeds the session. It also queues replies for the token upload and the area
 * list, and swaps a recording geofencing client into the screen between create and start. It then
 * waits until every area-list fetch has registered each area, so tests can read the recorder, the
 * saved geofence list and the marker list. close() tears down only a screen the test has not
 * already destroyed.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.NamedGeofence;
import com.alvelix.service.GeofanceIntentService;
import com.alvelix.utility.map.MapWrapperLayout;
import com.google.android.gms.location.RecordingGeofencingClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Rule
    public Backend backend = new Backend();
    private ActivityController<MapActivity> controller;
    private RecordingGeofencingClient geofencing;

    /**
     * Builds one area entry for the geofence_list reply, centred on the same point as the faked
     * GPS fix; radius_type and radius are sent as strings.
     */
    static String area(int id, String name, String details, String type, String radius, String logo) {
        return String.format("{\"id\":%d,\"name\":\"%s\",\"details\":\"%s\",\"latitude\":\"40.5\",\"longitude\":\"-75.25\","
                + "\"radius_type\":\"%s\",\"radius\":\"%s\",\"agency_logo\":\"%s\"}", id, name, details, type, radius, logo);
    }

    /**
     * A GPS-provider location stamped with the current wall-clock time.
     */
    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private MapActivity open(String... areas) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.5, -75.25));
        SessionUtility.getInstance().setToken("tok");
        SessionUtility.getInstance().setFirstName("Ann");
        backend.reply("update_device_token", "{}");
        backend.reply("geofence_list", "{\"status\":true,\"message\":\"ok\",\"post_details\":[" + String.join(",", areas) + "]}");
        // Only create() runs here, so the private client can be replaced by reflection before the
        // remaining lifecycle steps run.
        controller = Robolectric.buildActivity(MapActivity.class).create();
        geofencing = new RecordingGeofencingClient(app);
        field("mGeofencingClient").set(controller.get(), geofencing);
        MapActivity map = controller.start().postCreate(null).resume().visible().get();
        // Each fetch registers every area, so with one area and two fetches the recorder holds two
        // names; the wait requires the count to equal fetches times areas.
        Backend.await(() -> map.geofancePostList != null && geofencing.added.size() == geofenceRequests() * areas.length);
        return map;
    }

    @After
    public void close() {
        // Some tests destroy the screen themselves, and a second destroy is skipped.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private static Field field(String name) throws Exception {
        Field f = MapActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private long geofenceRequests() {
        // Counts area-list fetches by request path, including repeats sent by the refresh timer.
        return backend.requests.stream().filter(r -> r.getPath().startsWith("/api/geofence_list")).count();
    }

    @Test
    public void mapHomeShowsMenuSendsPushTokenAndRegistersNearbyAreasEachMinute() throws Exception {
        MapActivity map = open(area(42, "Flood", "Water", "1", "2", ""));
        assertEquals("Ann", ((TextView) map.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(5, ((RecyclerView) map.findViewById(R.id.recyclerMenuList)).getAdapter().getItemCount());
        assertEquals(R.id.navigation_map, ((BottomNavigationView) map.findViewById(R.id.navigation)).getSelectedItemId());
        RecordedRequest token = backend.last("update_device_token");
        // The push token is sent as a form body, with the raw session token as the Authorization
        // header.
        assertEquals("tok", token.getHeader("Authorization"));
        assertEquals("device_token=" + FirebaseInstanceId.getInstance().getToken() + "&device_type=android", token.getBody().readUtf8());
        // The fetch sends the faked fix and a radius of 200 as query parameters.
        assertEquals("/api/geofence_list?latitude=40.5&longitude=-75.25&radius=200", backend.last("geofence_list").getPath());
        // Markers and geofence requests are both named "<id>_<name>", here "42_Flood".
        assertEquals("42_Flood", map.geoFenceMarkerList.get(0).getTitle());
        assertEquals("42_Flood", geofencing.added.get(0));
        assertEquals(GeofanceIntentService.class.getName(), shadowOf(geofencing.addedIntent).getSavedIntent().getComponent().getClassName());

        long n = geofenceRequests();
        // Sixty seconds of looper time brings one more fetch; the earlier registrations are
        // removed once per previous fetch, and the saved list still holds just the one area.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Backend.await(() -> geofencing.added.size() == n + 1);
        assertEquals(n + 1, geofenceRequests());
        assertEquals(n, geofencing.removals);
        assertEquals(1, BaseDrwareActivity.loadSharedPreferencesNamedGeofencesList().size());

        controller.pause().stop().destroy();
        // If the "Handlers" log count is unchanged after another 120 s, no timed run logged after
        // destroy.
        int runs = ShadowLog.getLogsForTag("Handlers").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(runs, ShadowLog.getLogsForTag("Handlers").size());
    }

    @Test
    public void deniedLocationIsAskedAgainOnlyWhileTheUserMayBeAsked() throws Exception {
        MapActivity map = open();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // 0x69 is the request code passed in. Without the rationale flag a denial is not asked
        // again; once a rationale may be shown, a denial brings a new request with the same code.
        map.onRequestPermissionsResult(0x69, fine, denied);
        assertNull(shadowOf(map).getLastRequestedPermission());
        shadowOf(map.getPackageManager()).setShouldShowRequestPermissionRationale(fine[0], true);
        map.onRequestPermissionsResult(0x69, fine, denied);
        assertEquals(0x69, shadowOf(map).getLastRequestedPermission().requestCode);
    }

    @Test
    public void areaRadiusInMetresAndMarkerWindowText() throws Exception {
        MapActivity map = open(area(1, "Flood_Zone_A", "Water", "1", "2", "http://127.0.0.1:1/logo.png"),
                area(2, "Fire", "", "2", "500", ""), area(3, "Gas", "Leak", "3", "9", ""));
        // Radii are stored in metres according to radius_type: type 1 with 2 gives 3218.68 (a
        // factor of 1609.34), type 2 with 500 gives 152.4 (a factor of 0.3048), and type 3 gives
        // 0.
        List<NamedGeofence> saved = BaseDrwareActivity.loadSharedPreferencesNamedGeofencesList();
        assertEquals(3218.68f, saved.get(0).radius, 0.01f);
        assertEquals(152.4f, saved.get(1).radius, 0.01f);
        assertEquals(0f, saved.get(2).radius, 0f);
        // The window shows the name and details exactly as sent, including an underscored name and
        // empty details.
        String[][] shown = {{"Flood_Zone_A", "Water"}, {"Fire", ""}, {"Gas", "Leak"}};
        for (int i = 0; i < 3; i++) {
            map.geoFenceMarkerList.get(i).showInfoWindow();
            // The info-window view is read back from a private field after each showInfoWindow.
            View window = (View) field("infoWindow").get(map);
            assertEquals(shown[i][0], ((TextView) window.findViewById(R.id.title_txt)).getText().toString());
            assertEquals(shown[i][1], ((TextView) window.findViewById(R.id.details_txt)).getText().toString());
        }
    }

    @Test
    public void markerWindowButtonsOpenTipAndDetails() throws Exception {
        MapActivity map = open(area(42, "Flood", "Water", "1", "2", ""));
        backend.reply("broadcast_details", "{\"description\":{\"id\":42,\"name\":\"Flood warning\",\"details\":\"Stay out\",\"broadcast_images\":[]}}");
        Marker marker = map.geoFenceMarkerList.get(0);
        marker.showInfoWindow();
        // A tap on the tip button starts tip submission with the area id as broadcast_id and hides
        // the window.
        tap(map, marker, R.id.btn_tip);
        Intent tip = shadowOf(map).getNextStartedActivity();
        assertEquals(SubmitTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("42", tip.getStringExtra("broadcast_id"));
        assertFalse(marker.isInfoWindowShown());

        marker.showInfoWindow();
        tap(map, marker, R.id.btn_details);
        // The details button fetches broadcast_details for the area id; the wait lasts until the
        // latest dialog holds the popup's name view.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_name) != null);
        assertEquals("/api/broadcast_details?broadcast_id=42", backend.last("broadcast_details").getPath());
        assertEquals("Flood warning", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_name)).getText().toString());
    }

    /** A tap on the map where the marker's window is drawn, centred above the marker. */
    private void tap(MapActivity map, Marker marker, int button) throws Exception {
        View window = (View) field("infoWindow").get(map);
        // Measuring with unspecified specs and laying out at the measured size gives the button
        // its offsets inside the window.
        window.measure(0, 0);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        View b = window.findViewById(button);
        Point p = ((GoogleMap) field("googleMap").get(map)).getProjection().toScreenLocation(marker.getPosition());
        // x is the button's centre within its parent and the window, shifted so that the window is
        // centred horizontally on the marker's screen point.
        float x = ((View) b.getParent()).getLeft() + b.getLeft() + b.getWidth() / 2f + p.x - window.getWidth() / 2f;
        // y places the window's bottom edge on the marker point, then raises it by a fixed 59 dp
        // converted to pixels by the display density and rounded.
        float y = ((View) b.getParent()).getTop() + b.getTop() + b.getHeight() / 2f + p.y - window.getHeight()
                - Math.round(59 * map.getResources().getDisplayMetrics().density);
        MapWrapperLayout wrapper = map.findViewById(R.id.map_relative_layout);
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, go to the map's wrapper layout, and 200 ms
        // of looper time lets the click's effects run.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void locationTrackerBroadcastsFixesWhileScreenIsOpen() throws Exception {
        open();
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // A fix that arrives while the screen is open is rebroadcast with action "my.action",
        // carrying the Location as the "location" extra.
        shadowOf(lm).simulateLocation(fix(41.0, -74.0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("my.action", last.getAction());
        assertEquals(41.0, ((Location) last.getParcelableExtra("location")).getLatitude(), 0);
        int count = sent.size();
        // After destroy a new fix adds no broadcast, so the tracker stops with the screen.
        controller.pause().stop().destroy();
        shadowOf(lm).simulateLocation(fix(42.0, -74.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
