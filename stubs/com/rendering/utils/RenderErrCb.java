package com.rendering.utils;

/** Stand-in for the maker's rendering SDK error callback. */
public interface RenderErrCb {
    void onErr(int errCode, int extra);
}
