package com.alvelix.model;

public class MenuBar {
    private int id;
    private String menuname;

    public MenuBar(int id, String menuname) {
        this.id = id;
        this.menuname = menuname;
    }

    public String getMenuname() {
        return menuname;
    }
}
