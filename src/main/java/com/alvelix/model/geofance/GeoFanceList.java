/*
 * Gson envelope for the geofence posts reply, holding a status flag, a server message and the
 * posts.
 */
package com.alvelix.model.geofance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoFanceList {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("message")
    private String message;
    /**
     * Each item holds its coordinates and radius as strings.
     */
    @SerializedName("post_details")
    private List<PostDetail> postDetails;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PostDetail> getPostDetails() {
        return postDetails;
    }
}
