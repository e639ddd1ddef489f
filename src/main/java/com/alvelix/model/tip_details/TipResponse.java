/*
 * Reads the reply to a tip submission: a Boolean status (null if absent), a message, and tipsId,
 * which stays 0 when the reply carries no tips_id.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

public class TipResponse {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("tips_id")
    private int tipsId;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTipsId() {
        return tipsId;
    }
}
