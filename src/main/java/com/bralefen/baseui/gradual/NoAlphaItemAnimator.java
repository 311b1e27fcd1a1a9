package com.bralefen.baseui.gradual;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator whose changed rows are rebound in place instead of cross-fading.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {
    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
