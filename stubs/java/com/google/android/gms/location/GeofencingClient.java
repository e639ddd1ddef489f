// Stand-in for Google Play services' geofencing client: keeps the app's registered areas per pending intent (nothing monitors them here).
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stored fences are never monitored, so unlike Play services no transition intent is ever sent.
 */
public class GeofencingClient {

    private static final Map<Context, Map<PendingIntent, List<Geofence>>> FENCES = new WeakHashMap<>();

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Needs the fine location permission and location on; a fence replaces one with its request id. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        Map<PendingIntent, List<Geofence>> fences = fences();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Play services fails the task with an ApiException here, not an IllegalStateException as
        // this stub does.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return new Task<>(null, new IllegalStateException("Geofencing is not available while location is off"));
        }
        for (Geofence geofence : request.geofences) {
            for (List<Geofence> list : fences.values()) {
                list.removeIf(g -> g.getRequestId().equals(geofence.getRequestId()));
            }
        }
        fences.computeIfAbsent(pendingIntent, k -> new ArrayList<>()).addAll(request.geofences);
        return new Task<>(null, null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        fences().remove(pendingIntent);
        return new Task<>(null, null);
    }

    private Map<PendingIntent, List<Geofence>> fences() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Geofencing needs ACCESS_FINE_LOCATION");
        }
        synchronized (FENCES) {
            return FENCES.computeIfAbsent(context, k -> new LinkedHashMap<>());
        }
    }
}
