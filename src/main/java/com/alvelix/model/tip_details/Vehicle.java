/*
 * Holds one vehicle description read by Gson from "vehicle_"-prefixed JSON keys, with a read-only
 * getter for each value.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All six values, the year included, are kept as Strings; a key absent from the JSON leaves its
 * field null, and Serializable lets an instance go through Java object serialization.
 */
public class Vehicle implements Serializable {
    @SerializedName("vehicle_make")
    private String make;
    @SerializedName("vehicle_model")
    private String model;
    @SerializedName("vehicle_year")
    private String year;
    @SerializedName("vehicle_color")
    private String color;
    @SerializedName("vehicle_license_plate")
    private String licensePlate;
    @SerializedName("vehicle_other_info")
    private String otherInfo;

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }

    public String getColor() {
        return color;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getOtherInfo() {
        return otherInfo;
    }
}
