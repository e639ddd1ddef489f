/*
 * Gson model for a broadcast's content: its text, a main link, two optional labelled buttons, the
 * agency logo and images.
 */
package com.alvelix.model.broadcastdetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Description {
    /**
     * Boxed Integer, so an absent id stays null instead of 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("details")
    private String details;
    @SerializedName("link")
    private String link;
    /**
     * Each button's label and link come from separate keys, so a label can arrive without its link
     * or the other way round.
     */
    @SerializedName("button1_link_text")
    private String button1LinkText;
    @SerializedName("button1_link")
    private String button1Link;
    @SerializedName("button2_link_text")
    private String button2LinkText;
    @SerializedName("button2_link")
    private String button2Link;
    @SerializedName("agency_logo")
    private String agencyLogo;
    /**
     * Null when the reply omits broadcast_images.
     */
    @SerializedName("broadcast_images")
    private List<BroadcastImage> broadcastImages;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getLink() {
        return link;
    }

    public String getButton1LinkText() {
        return button1LinkText;
    }

    public String getButton1Link() {
        return button1Link;
    }

    public String getButton2LinkText() {
        return button2LinkText;
    }

    public String getButton2Link() {
        return button2Link;
    }

    public String getAgencyLogo() {
        return agencyLogo;
    }

    public List<BroadcastImage> getBroadcastImages() {
        return broadcastImages;
    }
}
