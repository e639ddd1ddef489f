/*
 * Wraps the geofencing client for tests: addGeofences records each fence's request id and the
 * pending intent, removeGeofences counts its calls, and both then hand on to the parent so its
 * stored fences change as usual.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** Test double: records the geofencing calls the app makes, then does them. */
public class RecordingGeofencingClient extends GeofencingClient {
    public final List<String> added = new ArrayList<>();
    public PendingIntent addedIntent;
    public int removals;

    public RecordingGeofencingClient(Context context) {
        super(context);
    }

    @Override
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        // Ids are recorded before the parent's permission and location checks run, so they are
        // kept even when the parent throws or fails the task.
        for (Geofence g : request.geofences) added.add(g.getRequestId());
        addedIntent = pendingIntent;
        return super.addGeofences(request, pendingIntent);
    }

    @Override
    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        removals++;
        return super.removeGeofences(pendingIntent);
    }
}
