/*
 * Callback receiving a map of beauty parameter values, which may be null.
 */
package com.alvevo.wedding.live.ui;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface ChooseBeauty2Listener {
    void onBeautyParamsChanged(@Nullable Map<String, Float> values);
}
