/*
 * Stores latitude and longitude as strings in PreferenceManager under two fixed keys and reads
 * them back as doubles.
 */
package com.bralefen.location;

import com.bralefen.manager.PreferenceManager;

/**
 * The last known position, kept in preferences so it outlives the process; 0 until one is set.
 */
public class LocationLite {

    public static double getLatitude() {
        return read("Location_latitude");
    }

    public static double getLongitude() {
        return read("Location_longitude");
    }

    public static void setLatitude(double latitude) {
        PreferenceManager.putString("Location_latitude", String.valueOf(latitude));
    }

    public static void setLongitude(double longitude) {
        PreferenceManager.putString("Location_longitude", String.valueOf(longitude));
    }

    private static double read(String key) {
        try {
            String value = PreferenceManager.getString(key);
            // A missing, empty or unparsable value reads as 0; "abc", for example, gives 0.0. So
            // no stored value and a stored 0 look the same.
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
