/*
 * Callback for one indexed beauty value change, or for a full reset.
 */
package com.alvevo.wedding.live.ui;

public interface ChooseBeautyListener {
    void onBeautyValueChanged(int whichIndex, float value);

    void onBeautyReset();
}
