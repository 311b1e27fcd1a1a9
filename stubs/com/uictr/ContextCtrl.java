package com.uictr;

/**
 * Stand-in for the maker's media context module (native on devices): it keeps no state and its
 * init succeeds, so the project's code runs on without the native editor.
 */
public class ContextCtrl {

    /** Returns 0, success. */
    public int init(String path, int logLevel, String extra, int flags) {
        return 0;
    }
}
