/*
 * Gson model of one submitted tip with its agency, answers, status, chat unread value and its
 * suspect, vehicle and attachment lists. It is Serializable so a whole tip can be passed in an
 * Intent or Bundle, which requires every element type in its lists to be Serializable too.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Detail implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("agency_id")
    private Integer agencyId;
    @SerializedName("name")
    private String name;
    @SerializedName("tips_information")
    private String tipsInformation;
    @SerializedName("address")
    private String address;
    @SerializedName("hear_about")
    private String hearAbout;
    @SerializedName("known_person")
    private String knownPerson;
    @SerializedName("status_name")
    private String statusName;
    /**
     * A primitive int, so a missing key reads as 0 instead of null, unlike the boxed id fields.
     */
    @SerializedName("is_chat_unread")
    private int isChatUnread;
    /**
     * Each Suspect here can be given to PersonFragment.newInstance, and each Vehicle below to
     * VehicleFragment.newInstance, which store it in a Bundle.
     */
    @SerializedName("suspects")
    private List<Suspect> suspects;
    @SerializedName("vehicles")
    private List<Vehicle> vehicles;
    @SerializedName("tips_attachments")
    private List<TipsAttachment> tipsAttachments;

    public Integer getId() {
        return id;
    }

    public Integer getAgencyId() {
        return agencyId;
    }

    public String getName() {
        return name;
    }

    public String getTipsInformation() {
        return tipsInformation;
    }

    public String getAddress() {
        return address;
    }

    public String getHearAbout() {
        return hearAbout;
    }

    public String getKnownPerson() {
        return knownPerson;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getIsChatUnread() {
        return isChatUnread;
    }

    public List<Suspect> getSuspects() {
        return suspects;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public List<TipsAttachment> getTipsAttachments() {
        return tipsAttachments;
    }
}
