/*
 * Gson model for one alert post: name, details, coordinates, radius and agency logo, all exactly
 * as the server sends them.
 */
package com.alvelix.model.geofance;

import com.google.gson.annotations.SerializedName;

public class PostDetail {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("details")
    private String details;
    /**
     * Coordinates and radius are strings here, while NamedGeofence takes doubles and a float. They
     * must be parsed, and parsing fails on empty or non-numeric text.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("radius_type")
    private String radiusType;
    @SerializedName("radius")
    private String radius;
    @SerializedName("agency_logo")
    private String agencyLogo;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRadiusType() {
        return radiusType;
    }

    public String getRadius() {
        return radius;
    }

    public String getAgencyLogo() {
        return agencyLogo;
    }
}
