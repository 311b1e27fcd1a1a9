/*
 * Callback reporting the chosen ViolationType and its position.
 */
package com.alvevo.wedding.user.ui;

import com.alvevo.wedding.user.model.ViolationType;

import org.jetbrains.annotations.NotNull;

public interface SelectItemListener {
    void onViolationSelected(int position, @NotNull ViolationType value);
}
