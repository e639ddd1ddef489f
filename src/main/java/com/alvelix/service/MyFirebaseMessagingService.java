package com.alvelix.service;

import android.content.Intent;

import com.alvelix.activity.MapActivity;
import com.alvelix.helpers.SessionUtility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SessionUtility.getInstance().setFirebaseToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data.get("id") == null) {
            return;
        }
        Intent mapIntent = new Intent(this, MapActivity.class);
        mapIntent.putExtra("message", data.get("id") + "_" + data.get("title"));
        mapIntent.putExtra("type", data.get("type"));
        GeofanceIntentService.showOnMap(this, mapIntent, data.get("title"));
    }
}
