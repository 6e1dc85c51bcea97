/*
 * Holds one category entry. Only the active flag can change after construction, through setActive;
 * the key and the label are fixed.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

/**
 * One entry of the category list: the lower-case key (also the name of its drawable), the label
 * shown under the icon and whether it is the category in use.
 */
public class ItemCategory {

    private String category;
    private String valueCategory;
    private boolean active;

    public ItemCategory(String category, String valueCategory, boolean active) {
        this.category = category;
        this.valueCategory = valueCategory;
        this.active = active;
    }

    public String getCategory() {
        return category;
    }

    public String getValueCategory() {
        return valueCategory;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
