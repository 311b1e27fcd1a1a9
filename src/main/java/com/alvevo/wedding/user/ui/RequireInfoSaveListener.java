/*
 * Callbacks for saving requirement values, either as one value with a type code or as several
 * values keyed by string in a batch.
 */
package com.alvevo.wedding.user.ui;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface RequireInfoSaveListener {
    void onRequireInfoSaved(int type, @NotNull Object value);
    void onBatchSaved(@NotNull Map<String, ? extends Object> value);
}
