/*
 * Request body that Gson turns into JSON with tips_id and two arrays of person and vehicle
 * objects.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class InformationSend {
    @SerializedName("tips_id")
    private String tipsId;
    /**
     * Each map becomes one JSON object that uses the map's keys as field names. The constructor
     * keeps the lists by reference and does not copy them.
     */
    @SerializedName("person_information")
    private List<HashMap<String, String>> personInformation;
    @SerializedName("vehicle_information")
    private List<HashMap<String, String>> vehicleInformation;

    public InformationSend(String tipsId, List<HashMap<String, String>> personInformation,
                           List<HashMap<String, String>> vehicleInformation) {
        this.tipsId = tipsId;
        this.personInformation = personInformation;
        this.vehicleInformation = vehicleInformation;
    }
}
