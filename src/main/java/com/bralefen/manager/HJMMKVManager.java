/*
 * Wraps MMKV. init must run with a Context before getPreferences, which opens a named store in
 * multi-process mode and returns it as SharedPreferences.
 */
package com.bralefen.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class HJMMKVManager {

    public static SharedPreferences getPreferences(final String storageName) {
        return MMKV.mmkvWithID(storageName,MMKV.MULTI_PROCESS_MODE);
    }

    public static void init(final Context application) {
        MMKV.initialize(application);
    }
}
