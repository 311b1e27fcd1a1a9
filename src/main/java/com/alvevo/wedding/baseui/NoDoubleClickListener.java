/*
 * Click listener that forwards a click to onNoDoubleClick only when more than interval
 * milliseconds (1000 by default) have passed since the last forwarded click.
 */
package com.alvevo.wedding.baseui;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public abstract void onNoDoubleClick(View v);

    private long interval = 1000;
    private long lastClickTime = 0;

    public NoDoubleClickListener() {
        super();
    }

    public NoDoubleClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // The test is strictly greater, and ignored clicks do not move lastClickTime; the initial
        // 0 lets the first click through.
        if (curClickTime - lastClickTime > interval) {
            lastClickTime = curClickTime;
            onNoDoubleClick(v);
        }
    }
}
