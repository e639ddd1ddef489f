/*
 * Gson item for one school: a numeric id, which is null when absent, and a display name.
 */
package com.alvelix.model.login;

import com.google.gson.annotations.SerializedName;

public class School {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
