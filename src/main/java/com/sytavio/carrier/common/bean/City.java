/*
 * A city in the select list: name and adcode are read from the server's data, while selected is
 * the only field the device changes, through setSelected as the user marks cities.
 */
package com.sytavio.carrier.common.bean;

public class City extends BaseBean implements IListItem {
    private static final long serialVersionUID = 1L;

    private String name;
    private String adcode;
    private boolean selected;

    @Override
    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
