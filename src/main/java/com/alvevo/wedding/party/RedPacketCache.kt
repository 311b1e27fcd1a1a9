/*
 * Keeps an in-memory map from packet id to an integer for one group at a time, and stores it as
 * JSON in PreferenceCacheManager under a key built from the user and the group. Call loadGroup
 * first, because updatePacket ignores every group except the loaded one.
 */
package com.alvevo.wedding.party

import android.text.TextUtils
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.UserUtils

object RedPacketCache {
    private var currentGroupId: String? = null
    private var cacheKey: String? = null
    private val packetCounts = HashMap<String, Int>()
    /**
     * Returns null for any id not stored for the loaded group.
     */
    fun getPacketValue(packetId: String): Int? = packetCounts[packetId]

    /**
     * Replaces all entries in memory. A missing, empty or unparsable stored string leaves the map
     * empty; parse errors are only printed.
     */
    fun loadGroup(groupId: String) {
        currentGroupId = groupId
        cacheKey = "packet_${UserUtils.getUid()}_$groupId"
        packetCounts.clear()
        cacheKey?.let { key ->
            val json = PreferenceCacheManager.getString(key, "")
            if (!TextUtils.isEmpty(json)) {
                try {
                    val map: Map<String, Int>? = JSONUtils.jsonToMap(json)
                    if (map != null) {
                        packetCounts.putAll(map)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Posts PacketUpdateEvent and then writes the whole map back under the current key.
     */
    fun updatePacket(groupId: String, packetId: String, packetType: Int) {
        if (TextUtils.equals(currentGroupId, groupId)) {
            packetCounts[packetId] = packetType
            EventBusManager.getInstance().eventBus.post(PacketUpdateEvent(groupId, packetId, packetType))
            saveCache()
        }
    }

    private fun saveCache() {
        cacheKey?.let { key ->
            PreferenceCacheManager.putString(key, JSONUtils.toJson(packetCounts))
        }
    }
}
