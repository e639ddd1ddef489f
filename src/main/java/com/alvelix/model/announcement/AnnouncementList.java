/*
 * Gson envelope for an announcements reply, holding a status flag and the announcement list.
 */
package com.alvelix.model.announcement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnnouncementList {
    /**
     * Boxed, so it is null rather than false when the key is missing.
     */
    @SerializedName("status")
    private Boolean status;
    @SerializedName("details")
    private List<AnnouncementDetail> details;

    public Boolean getStatus() {
        return status;
    }

    public List<AnnouncementDetail> getDetails() {
        return details;
    }
}
