/*
 * Gson item for one tip category, pairing a boxed numeric id with the category_name text.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    private Integer id;
    @SerializedName("category_name")
    private String categoryName;

    public Integer getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
