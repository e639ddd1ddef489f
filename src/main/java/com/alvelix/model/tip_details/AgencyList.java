/*
 * Gson envelope for the agencies reply; data is null when the key is missing.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgencyList {
    @SerializedName("data")
    private List<AgencyDetail> data;

    public List<AgencyDetail> getData() {
        return data;
    }
}
