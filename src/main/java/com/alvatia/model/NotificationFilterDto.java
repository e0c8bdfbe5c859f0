/*
 * Pairs a filter name with a selected flag, which starts false until setSelected(true) is called.
 */
package com.alvatia.model;

public class NotificationFilterDto {

    private String filterName;
    private boolean selected;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
