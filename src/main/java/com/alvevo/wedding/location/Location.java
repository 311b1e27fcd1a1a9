/*
 * Stores and reads the last known address as strings in PreferenceManager, under keys prefixed
 * with Location_. saveAddress writes all six parts at once and turns null or empty inputs into
 * empty strings, while saveDetail writes a separate detail string. The getters read the province,
 * city, district and street back by the same keys. Map360 fills these values from each fix that
 * has an address.
 */
package com.alvevo.wedding.location;

import android.text.TextUtils;

import com.bralefen.location.LocationLite;
import com.bralefen.manager.PreferenceManager;

public class Location extends LocationLite {
    public static String getCity() {
        return PreferenceManager.getString("Location_city");
    }

    public static String getDistrict() {
        return PreferenceManager.getString("Location_district");
    }

    public static String getCityOrProvince() {
        // A null or empty city falls back to the stored province, so the result is the city when
        // one is present; if both are empty, the province value is returned as is.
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

    /**
     * The detail is stored unchanged, without the empty-string handling that saveAddress applies.
     */
    public static void saveDetail(String detail) {
        PreferenceManager.putString("Location_detail", detail);
    }

    public static void saveAddress(String province, String city, String district, String street, String adr, String ip) {
        // Each part is tested with TextUtils.isEmpty, so a null or empty argument overwrites the
        // old value with an empty string rather than keeping it; e.g. a null city leaves
        // Location_city as an empty string.
        if(TextUtils.isEmpty(province)) {
            PreferenceManager.putString("Location_province", "");
        } else {
            PreferenceManager.putString("Location_province", province);
        }
        if(TextUtils.isEmpty(city)) {
            PreferenceManager.putString("Location_city", "");
        } else {
            PreferenceManager.putString("Location_city", city);
        }
        if(TextUtils.isEmpty(district)) {
            PreferenceManager.putString("Location_district", "");
        } else {
            PreferenceManager.putString("Location_district", district);
        }
        if(TextUtils.isEmpty(street)) {
            PreferenceManager.putString("Location_street", "");
        } else {
            PreferenceManager.putString("Location_street", street);
        }
        // The last two arguments go to Location_loc and Location_ip; Map360 passes null for ip, so
        // that key is always written empty on its path.
        if(TextUtils.isEmpty(adr)) {
            PreferenceManager.putString("Location_loc", "");
        } else {
            PreferenceManager.putString("Location_loc", adr);
        }
        if(TextUtils.isEmpty(ip)) {
            PreferenceManager.putString("Location_ip", "");
        } else {
            PreferenceManager.putString("Location_ip", ip);
        }
    }
}
