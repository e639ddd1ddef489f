/*
 * Gson envelope whose only content is the broadcast's description object.
 */
package com.alvelix.model.broadcastdetails;

import com.google.gson.annotations.SerializedName;

public class BroadCastDetails {
    @SerializedName("description")
    private Description description;

    public Description getDescription() {
        return description;
    }
}
