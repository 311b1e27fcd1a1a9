package com.bralefen.album;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands large values to the next screen in memory instead of through its intent, whose size is
 * limited. take removes the value.
 */
public class FuckTransactionTooLargeExceptionUtils {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static void put(String key, Object value) {
        VALUES.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T take(String key) {
        return (T) VALUES.remove(key);
    }
}
