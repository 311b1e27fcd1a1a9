package com.bralefen.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Gson helpers. Text that does not parse gives null (an empty list for parseList) instead of
 * throwing.
 */
public class JSONUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(Class<T> clazz, String json) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LivingLog.logError("JSONUtils", "fromJson " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> parseList(Class<T[]> clazz, String json) {
        T[] array = fromJson(clazz, json);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    /** A JSON object of whole numbers, such as {"a":1}. */
    public static Map<String, Integer> jsonToMap(String json) {
        try {
            return gson.fromJson(json, new TypeToken<Map<String, Integer>>() {}.getType());
        } catch (Exception e) {
            LivingLog.logError("JSONUtils", "jsonToMap", e);
            return null;
        }
    }
}
