package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgencyList {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<AgencyDetail> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AgencyDetail> getData() {
        return data;
    }
}
