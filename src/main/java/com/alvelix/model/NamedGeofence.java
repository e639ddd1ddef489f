/*
 * Describes a circular area and turns it into a Geofence from the location API.
 */
package com.alvelix.model;

import com.google.android.gms.location.Geofence;

/** An alert area; id ("<id>_<name>") is its geofence request id. */
public class NamedGeofence {
    public String id;
    public String name;
    public double latitude;
    public double longitude;
    public float radius;

    /**
     * Builds a never-expiring circle of radius metres around latitude and longitude that fires on
     * both entry and exit. id must be set, because the builder rejects a missing request id.
     */
    public Geofence geofence() {
        return new Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }
}
