/*
 * Wraps a tip list reply as Gson reads it: a Boolean status, which is null rather than false when
 * absent, and the Detail entries under "details".
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TipDetailList {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("details")
    private List<Detail> details;

    public Boolean getStatus() {
        return status;
    }

    public List<Detail> getDetails() {
        return details;
    }
}
