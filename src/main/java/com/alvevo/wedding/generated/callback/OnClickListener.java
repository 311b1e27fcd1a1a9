/*
 * Turns a View click into a Listener callback that carries a fixed index, so one Listener can
 * serve many views and tell them apart by that index.
 */
package com.alvevo.wedding.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int index;

    public OnClickListener(Listener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(index, v);
    }

    public interface Listener {
        void onItemClick(int index, View view);
    }
}
