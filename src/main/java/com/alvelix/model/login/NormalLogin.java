/*
 * Gson model of the login reply: a status flag, a server message, the session token and the user's
 * details.
 */
package com.alvelix.model.login;

import com.google.gson.annotations.SerializedName;

public class NormalLogin {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("message")
    private String message;
    /**
     * An absent key leaves this field, and userDetails, null, so both need checks before use.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("user_details")
    private UserDetails userDetails;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }
}
