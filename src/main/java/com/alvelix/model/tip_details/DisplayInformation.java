/*
 * One immutable title and value row, as built by PersonFragment.add for the information lists.
 */
package com.alvelix.model.tip_details;

public class DisplayInformation {
    private String title;
    private String value;

    public DisplayInformation(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
