package com.rendering.base;

/** Stand-in for the maker's rendering SDK manager: only its blur callback type is used here. */
public class RenderManager {
    public interface GaussianBlurCallback {
        void onBlurStarted();

        void onBlurStoped();
    }
}
