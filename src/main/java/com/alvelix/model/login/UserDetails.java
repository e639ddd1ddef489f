/*
 * Gson model of the logged-in user's profile, returned inside the login reply.
 */
package com.alvelix.model.login;

import com.google.gson.annotations.SerializedName;

public class UserDetails {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    /**
     * This is an Integer, while SessionUtility stores the school id as a string, so it must be
     * checked for null and converted before storing.
     */
    @SerializedName("school_id")
    private Integer schoolId;
    /**
     * Coordinates arrive as strings, which matches SessionUtility's string setters.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("zip_code")
    private String zipCode;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getZipCode() {
        return zipCode;
    }
}
