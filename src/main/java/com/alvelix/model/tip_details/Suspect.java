/*
 * Holds one suspect description as Gson reads it from JSON keys prefixed with "suspect_", giving
 * each value back through a read-only getter; nothing here sets or checks the values.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, so height, weight and age arrive as text, and a key missing from the
 * JSON leaves its field null; Serializable lets a parsed instance go through Java object
 * serialization.
 */
public class Suspect implements Serializable {
    @SerializedName("suspect_person_type")
    private String personType;
    @SerializedName("suspect_name")
    private String name;
    @SerializedName("suspect_sex")
    private String sex;
    @SerializedName("suspect_race")
    private String race;
    @SerializedName("suspect_height")
    private String height;
    @SerializedName("suspect_weight")
    private String weight;
    @SerializedName("suspect_eye_color")
    private String eyeColor;
    @SerializedName("suspect_hair_color")
    private String hairColor;
    @SerializedName("suspect_age")
    private String age;
    @SerializedName("suspect_tattoos_marks")
    private String tattoosMarks;
    @SerializedName("suspect_phone")
    private String phone;
    @SerializedName("suspect_other_info")
    private String otherInfo;

    public String getPersonType() {
        return personType;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getRace() {
        return race;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public String getHairColor() {
        return hairColor;
    }

    public String getAge() {
        return age;
    }

    public String getTattoosMarks() {
        return tattoosMarks;
    }

    public String getPhone() {
        return phone;
    }

    public String getOtherInfo() {
        return otherInfo;
    }
}
