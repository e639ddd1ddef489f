/*
 * Listener told, with no arguments, that geofences updated or that an error occurred.
 */
package com.alvelix.custom_interfac;

public interface GeofenceControllerListener {
    void onGeofencesUpdated();
    void onError();
}
