/*
 * Gson item holding one broadcast image string; unlike the announcement image, it is not
 * Serializable.
 */
package com.alvelix.model.broadcastdetails;

import com.google.gson.annotations.SerializedName;

public class BroadcastImage {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
