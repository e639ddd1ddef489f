/*
 * Gson envelope for the categories reply, holding a boxed status flag and the category list;
 * either one is null when absent.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryData {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("categories")
    private List<Category> categories;

    public Boolean getStatus() {
        return status;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
