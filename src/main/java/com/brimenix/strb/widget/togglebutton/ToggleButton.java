package com.brimenix.strb.widget.togglebutton;

/**
 * Holds only the toggle listener that OrderPayActivity implements; no screen shows the control.
 */
public class ToggleButton {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
