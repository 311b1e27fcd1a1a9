package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Stand-in for the Weibo SDK (served only for devices); Weibo is not installed here: sign-in and share answer cancelled. */
public class Utility {
    /** A new identifier for a shared object. */
    public static String b() {
        return UUID.randomUUID().toString();
    }
}
