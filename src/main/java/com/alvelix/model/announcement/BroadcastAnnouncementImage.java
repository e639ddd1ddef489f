/*
 * Serializable Gson item for one announcement image string, so announcements that hold it can be
 * bundled.
 */
package com.alvelix.model.announcement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadcastAnnouncementImage implements Serializable {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
