/*
 * Callback receiving the chosen, non-null WDShareType when a share option is clicked.
 */
package com.alvevo.wedding.share;

import org.jetbrains.annotations.NotNull;

public interface ShareClickListener {
    void onShareClick(@NotNull WDShareType type);
}
