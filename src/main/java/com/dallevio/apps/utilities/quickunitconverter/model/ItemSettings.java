/*
 * Holds a title and a selected flag, set by the constructor and only read afterwards.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

/**
 * One row of a settings list (a theme or a language): the title shown and whether it is the
 * current choice.
 */
public class ItemSettings {

    private String title;
    private boolean selected;

    public ItemSettings(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
