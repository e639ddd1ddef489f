/*
 * Turns geofence entry events into map messages: onHandleIntent takes each triggering geofence's
 * request id, and showOnMap, which the Firebase service also calls, either broadcasts the intent's
 * extras locally while MapActivity reports itself active, or posts a notification that opens
 * MapActivity. Other transitions and intents carrying no geofencing event are dropped.
 */
package com.alvelix.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvelix.R;
import com.alvelix.activity.MapActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/** On entering an area its request id ("id_name") goes to the map: a local broadcast while shown, else a notification. */
public class GeofanceIntentService extends IntentService {

    /**
     * Channel id shared by every notification posted here; on Android 8 and later a notification
     * needs a registered channel.
     */
    private static final String CHANNEL_ID = "alerts";

    public GeofanceIntentService() {
        super("GeofanceIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null || geofencingEvent.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            String requestId = geofence.getRequestId();
            Intent mapIntent = new Intent(this, MapActivity.class);
            mapIntent.putExtra("message", requestId);
            // Limit 2 splits only at the first underscore: "12_Main gate_north" shows "Main
            // gate_north", while an id with no underscore is shown whole.
            String[] split = requestId.split("_", 2);
            showOnMap(this, mapIntent, split.length > 1 ? split[1] : requestId);
        }
    }

    static void showOnMap(Context context, Intent mapIntent, String text) {
        if (MapActivity.isMapActivityActive) {
            Intent broadcast = new Intent("geofance_broadcust_data");
            // Copies mapIntent's extras, such as "message", onto the broadcast, so the receiver
            // reads the same keys a notification would deliver.
            broadcast.putExtras(mapIntent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The time in milliseconds, cut to int, is both request code and notification id, so each
        // notification gets its own PendingIntent and does not replace an earlier one unless two
        // share a millisecond.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, mapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
