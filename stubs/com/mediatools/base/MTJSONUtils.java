package com.mediatools.base;

import com.google.gson.Gson;

/** Stand-in for the maker's media SDK JSON helpers (Gson). */
public class MTJSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
