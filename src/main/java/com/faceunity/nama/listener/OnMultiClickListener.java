/*
 * Base click listener that passes clicks to onMultiClick but drops a repeat click on the same view
 * id that arrives less than 500 ms after the last click passed through.
 */
package com.faceunity.nama.listener;

import android.view.View;

/**
 * Description: 防止双击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static long minClickInterval = 500;
    private long lastClickTime = 0;
    private int lastViewId = -1;

    protected abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        int viewId = v.getId();
        // A different view id always passes and restarts the timer, so taps on view A and then
        // view B 10 ms apart both fire.
        if (lastViewId != viewId) {
            lastViewId = viewId;
            lastClickTime = currentTimeMillis;
            onMultiClick(v);
            return;
        }
        long elapsedTime = currentTimeMillis - lastClickTime;
        if (elapsedTime >= minClickInterval) {
            // The time is updated only on a forwarded click, so rapid tapping on one view fires at
            // most once per 500 ms.
            lastClickTime = currentTimeMillis;
            onMultiClick(v);
        }
    }
}
