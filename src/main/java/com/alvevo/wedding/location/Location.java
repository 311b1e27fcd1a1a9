package com.alvevo.wedding.location;

import android.text.TextUtils;

import com.bralefen.location.LocationLite;
import com.bralefen.manager.PreferenceManager;

/**
 * Reads and writes location fields in preferences under fixed Location_ keys.
 */
public class Location extends LocationLite {
    public static String getCity() {
        return PreferenceManager.getString("Location_city");
    }

    public static String getDistrict() {
        return PreferenceManager.getString("Location_district");
    }

    /**
     * Falls back to the stored province when no city is stored, so callers get one region name.
     */
    public static String getCityOrProvince() {
        String city = PreferenceManager.getString("Location_city");
        if(TextUtils.isEmpty(city)) {
            city = PreferenceManager.getString("Location_province");
        }
        return city;
    }

    public static String getProvince() {
        return PreferenceManager.getString("Location_province");
    }

    public static String getStreet() {
        return PreferenceManager.getString("Location_street");
    }

    public static void saveDetail(String detail) {
        PreferenceManager.setString("Location_detail", detail);
    }

    /**
     * Writes all six keys on every call; null or empty input stores an empty string and clears any
     * earlier value.
     */
    public static void saveAddress(String province, String city, String district, String street, String adr, String ip) {
        if(TextUtils.isEmpty(province)) {
            PreferenceManager.setString("Location_province", "");
        } else {
            PreferenceManager.setString("Location_province", province);
        }
        if(TextUtils.isEmpty(city)) {
            PreferenceManager.setString("Location_city", "");
        } else {
            PreferenceManager.setString("Location_city", city);
        }
        if(TextUtils.isEmpty(district)) {
            PreferenceManager.setString("Location_district", "");
        } else {
            PreferenceManager.setString("Location_district", district);
        }
        if(TextUtils.isEmpty(street)) {
            PreferenceManager.setString("Location_street", "");
        } else {
            PreferenceManager.setString("Location_street", street);
        }
        if(TextUtils.isEmpty(adr)) {
            PreferenceManager.setString("Location_loc", "");
        } else {
            PreferenceManager.setString("Location_loc", adr);
        }
        if(TextUtils.isEmpty(ip)) {
            PreferenceManager.setString("Location_ip", "");
        } else {
            PreferenceManager.setString("Location_ip", ip);
        }
    }
}
