/*
 * Stores each new Firebase token in the session and turns data messages carrying
 * "announcement_data" into the same map message a geofence entry makes.
 */
package com.alvelix.service;

import android.content.Intent;

import com.alvelix.activity.MapActivity;
import com.alvelix.helpers.SessionUtility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SessionUtility.getInstance().setFirebaseToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The keys MapActivity reads from a tray notification: "announcement_data" (id, type) and the title.
        Map<String, String> data = remoteMessage.getData();
        // The field holds a JSON object of strings; when the key is missing Gson gets null and
        // returns null, so the message is ignored.
        Map<String, String> announcement = new Gson().fromJson(data.get("announcement_data"),
                new TypeToken<HashMap<String, String>>() {}.getType());
        if (announcement == null) {
            return;
        }
        String title = data.get("gcm.notification.title");
        Intent mapIntent = new Intent(this, MapActivity.class);
        // Joins id and title with an underscore, matching the id_name form: id "7" and title
        // "Drill" give "7_Drill", and the notification shows "Drill".
        mapIntent.putExtra("message", announcement.get("id") + "_" + title);
        mapIntent.putExtra("type", announcement.get("type"));
        GeofanceIntentService.showOnMap(this, mapIntent, title);
    }
}
