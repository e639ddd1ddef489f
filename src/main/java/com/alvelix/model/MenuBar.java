/*
 * Holds a menu entry's display name, which is fixed at construction and read-only afterwards.
 */
package com.alvelix.model;

public class MenuBar {
    private String menuname;

    public MenuBar(int id, String menuname) {
        this.menuname = menuname;
    }

    public String getMenuname() {
        return menuname;
    }
}
