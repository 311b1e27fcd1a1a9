package com.mediatools.utils;

/** Stand-in for the maker's media SDK helpers. */
public class MTUtils {
    public static boolean isValidString(String s) {
        return s != null && !s.isEmpty();
    }
}
