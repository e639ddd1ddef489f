package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

public class DisplayInformation {
    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private String value;

    public DisplayInformation(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
