package com.alvevo.wedding.cp;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for the stages of a deduction. Failures include a non-null message; each second of
 * the call is reported with its elapsed time.
 */
public interface CPDeductListener {
    void onDeductStart();

    void onDeductFinish();

    void onDeductFailed(@NotNull String message);

    default void onDeductTick(@NotNull String time) {
    }
}
