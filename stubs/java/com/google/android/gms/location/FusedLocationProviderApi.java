// Stand-in for Google Play services' fused location API: hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.WeakHashMap;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> relays = new WeakHashMap<>();

    /** The newest last known fix of the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    /** Network (and at high accuracy GPS) updates until the client disconnects; replaces the listener's old request. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = manager(client);
        android.location.LocationListener old = relays.remove(listener);
        if (old != null) manager.removeUpdates(old);
        android.location.LocationListener relay = listener::onLocationChanged;
        relays.put(listener, relay);
        for (String provider : manager.getAllProviders()) {
            if (provider.equals(LocationManager.NETWORK_PROVIDER)
                    || (request.highAccuracy && provider.equals(LocationManager.GPS_PROVIDER))) {
                manager.requestLocationUpdates(provider, request.interval, 0f, relay, Looper.getMainLooper());
            }
        }
        client.doOnDisconnect(() -> {
            manager.removeUpdates(relay);
            relays.remove(listener);
        });
    }

    static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
