/*
 * Callback that receives a WheelView with its selected index before and after a change.
 */
package com.bralefen.baseui.views.widget.wheel.age;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
