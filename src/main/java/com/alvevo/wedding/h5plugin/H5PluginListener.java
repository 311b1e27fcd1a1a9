/*
 * Receives an H5 plugin's result as a string, which may be null.
 */
package com.alvevo.wedding.h5plugin;

import org.jetbrains.annotations.Nullable;

/**
 * H5 插件的返回
 */
public interface H5PluginListener {
    void onPluginResult(@Nullable String data);
}
