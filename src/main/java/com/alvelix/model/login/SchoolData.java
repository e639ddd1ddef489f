/*
 * Gson envelope for the schools list reply, with a boxed status flag that reads null when the key
 * is missing.
 */
package com.alvelix.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolData {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("school")
    private List<School> school;

    public Boolean getStatus() {
        return status;
    }

    public List<School> getSchool() {
        return school;
    }
}
