/*
 * Holds one boolean selection flag, false until setSelected(true) is called.
 */
package com.rallerex.hihx.javabean;

public class SelectedBean {
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
