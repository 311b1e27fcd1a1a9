/*
 * Singleton registry that hands out one shared MutableLiveData per string name. Each one is
 * created lazily the first time its name is requested.
 */
package com.alvevo.wedding.base;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public class LiveDataBus {
    private Map<String,MutableLiveData<Object>> liveDataMap = new HashMap<>();

    private static LiveDataBus instance = new LiveDataBus();

    private LiveDataBus() {

    }

    public static LiveDataBus getInstance() {
        return instance;
    }

    /**
     * The method is synchronized so that two first requests for the same name cannot create
     * separate instances. Later calls return the stored instance, cast to T.
     */
    public synchronized <T> MutableLiveData<T> getLiveData(String name,Class<T> clazz) {
        if (!liveDataMap.containsKey(name)) {
            liveDataMap.put(name, new MutableLiveData<>());
        }
        return (MutableLiveData<T>) liveDataMap.get(name);
    }
}
