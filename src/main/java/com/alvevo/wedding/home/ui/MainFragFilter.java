/*
 * Lets a fragment receive filter settings as a map from string keys to values of any type.
 */
package com.alvevo.wedding.home.ui;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface MainFragFilter {
    void applyFilter(@NotNull Map<String, ? extends Object> filter);
}
