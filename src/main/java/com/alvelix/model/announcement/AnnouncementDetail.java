/*
 * Gson model for one announcement. It is Serializable so it can travel in an Intent or Bundle,
 * which also requires its image items to be Serializable.
 */
package com.alvelix.model.announcement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnnouncementDetail implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("details")
    private String details;
    @SerializedName("address")
    private String address;
    /**
     * Kept as the raw server string; any parsing is left to the caller.
     */
    @SerializedName("created_date")
    private String createdDate;
    /**
     * Null when the key is absent from the JSON, so callers must check it before iterating.
     */
    @SerializedName("broadcast_images")
    private List<BroadcastAnnouncementImage> broadcastImages;

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<BroadcastAnnouncementImage> getBroadcastImages() {
        return broadcastImages;
    }
}
