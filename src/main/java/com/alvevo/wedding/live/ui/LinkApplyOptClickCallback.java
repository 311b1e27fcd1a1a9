/*
 * Callback for a click on a link apply option; the boolean tells accept from reject, and the bean
 * may be null.
 */
package com.alvevo.wedding.live.ui;

import com.alvevo.wedding.live.model.LinkAppliesItemBean;

import org.jetbrains.annotations.Nullable;

public interface LinkApplyOptClickCallback {
    void onApplyOptionClicked(@Nullable LinkAppliesItemBean apply, boolean isAccept);
}
