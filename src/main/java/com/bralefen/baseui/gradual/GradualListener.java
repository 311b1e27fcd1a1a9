/*
 * Callback that GradualLayout invokes when its footer view is tapped.
 */
package com.bralefen.baseui.gradual;

public interface GradualListener {
    void onLoadMore();
}
