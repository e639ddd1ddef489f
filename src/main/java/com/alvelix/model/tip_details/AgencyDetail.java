/*
 * Gson item for one agency: its id, its name and its location as latitude and longitude strings.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

public class AgencyDetail {
    /**
     * Boxed, so an agency without an id yields null rather than 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
