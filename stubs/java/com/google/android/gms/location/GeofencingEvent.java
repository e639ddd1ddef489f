// Stand-in for Google Play services' GeofencingEvent: read from EXTRA_TRANSITION (int) and EXTRA_REQUEST_IDS (String[]) of the intent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    public static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.EXTRA_REQUEST_IDS";

    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(int transition, String[] requestIds) {
        this.transition = transition;
        if (requestIds != null) {
            for (String id : requestIds) triggeringGeofences.add(new Geofence.Builder().setRequestId(id).build());
        }
    }

    /** Null when the intent carries no transition. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) return null;
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), intent.getStringArrayExtra(EXTRA_REQUEST_IDS));
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
