package com.alvevo.wedding.cp;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for the stages of a deduction. Failures include a non-null message.
 */
public interface CPDeductListener {
    void onDeductStart();

    void onDeductFinish();

    void onDeductFailed(@NotNull String message);
}
