/*
 * Single no-argument callback for a click on a bottom element.
 */
package com.alvevo.wedding.live.ui;

public interface LiveBottomClickListener {
    void onBottomClicked();
}
