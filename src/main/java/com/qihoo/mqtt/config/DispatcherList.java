/*
 * Holds the dispatcher entries for one network key. setEntries swaps the whole list reference
 * under the object's lock, and isEmpty counts a null list as empty. DispatcherConfigManager also
 * reads the public entries field directly.
 */
package com.qihoo.mqtt.config;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>DispatcherList</code> 调配列表。
 *
 */
public class DispatcherList {

    public List<PushConfig> entries = new ArrayList<PushConfig>();

    public synchronized  void setEntries(List<PushConfig> entries) {
        this.entries = entries;
    }

    public void setRetryCount(int i) {

    }

    public void setTimestamp(long elapsedRealtime) {

    }

    public synchronized boolean isEmpty() {
        return entries == null || entries.isEmpty();
    }

}
