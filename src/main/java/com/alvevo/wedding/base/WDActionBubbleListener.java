/*
 * Callback interface invoked with the non-null WDActionBean that was clicked.
 */
package com.alvevo.wedding.base;

import org.jetbrains.annotations.NotNull;

public interface WDActionBubbleListener {
    void onActionClick(@NotNull WDActionBean action);
}
