package com.qihoo.makeup.gpu;

/**
 * Stand-in for the maker's makeup filter library (native on devices): it has no log to switch.
 */
public class QhMakeUpApi {

    public static void setLogable(boolean logable) {
    }
}
