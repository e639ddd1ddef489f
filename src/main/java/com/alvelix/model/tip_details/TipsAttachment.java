/*
 * Holds one attachment's "image" string from JSON; Serializable so it can go through Java object
 * serialization.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TipsAttachment implements Serializable {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
