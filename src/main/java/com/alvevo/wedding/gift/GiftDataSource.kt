/*
 * Keeps an in-memory map of gifts by id, backed by per-platform gift JSON in the preference cache,
 * and refreshes that cache from the network. Lookups and panel loads read the cache first and then
 * call requestGiftVersions. That call fetches the version list, requests a panel for each platform
 * whose stored version differs, and stores the version list itself. A panel response that parses
 * is saved with its version, merged into the map and pushed to every registered listener, so
 * listeners added by loadGiftPanel also hear about later network results.
 */
package com.alvevo.wedding.gift

import android.text.TextUtils
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.model.GiftPannelVersionBean
import com.alvevo.wedding.gift.model.GiftPannelVersionsBean
import com.alvevo.wedding.gift.request.GiftGetPanelRequest
import com.alvevo.wedding.gift.request.GiftGetVersionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

object GiftDataSource {
    /**
     * Gift id to gift, filled by merging whole parsed categories; entries are only added here,
     * never removed.
     */
    private val gifts = ConcurrentHashMap<String, GiftBean>()
    private val giftListKey = "key_gift_list"
    /**
     * Listeners told of every successful panel response; addListener keeps duplicates out.
     */
    private val listeners = LinkedList<GetGiftPanelListener>()

    /**
     * Checks memory first. On a miss it walks the platforms in the cached version list, parses
     * each platform's cached gift list, merges all of it into the map, and returns as soon as one
     * list holds the id. If none does, it starts a network refresh and returns null, so a later
     * call may find the gift once the refresh has filled the cache.
     */
    fun findGift(giftId: String): GiftBean? {
        var gift = gifts[giftId]
        if (gift != null) {
            return gift
        }
        // When no version list has been stored, the default value fails the isEmpty check and the
        // method goes straight to the refresh.
        val platform: String? = getCachedPlatform()
        if (!TextUtils.isEmpty(platform)) {
            val pannelVersionsBean: GiftPannelVersionsBean? =
                platform?.let { JSONUtils.fromJson<GiftPannelVersionsBean>(GiftPannelVersionsBean::class.java, it) }
            if (pannelVersionsBean?.list != null) {
                for (version: GiftPannelVersionBean in pannelVersionsBean.list) {
                    val giftListStr: String? = getCachedGiftList(version.platform)
                    val list = if (giftListStr != null) {
                        parseCategory(giftListStr)
                    } else {
                        null
                    }
                    if (list != null) {
                        // The whole platform list is merged even when the id is not in it, so
                        // later lookups of other ids from that platform hit memory.
                        gifts.putAll(list.gift)
                        gift = list.getGift(giftId)
                        if (gift != null) {
                            return gift
                        }
                    }
                }
            }
        }
        // The refreshed data arrives through the listeners and the cache, not through this return
        // value.
        requestGiftVersions()
        return null
    }

    /**
     * Repeated loadGiftPanel calls with the same listener therefore still give one callback per
     * response.
     */
    fun addListener(getGiftPanelListener: GetGiftPanelListener) {
        if (!listeners.contains(getGiftPanelListener)) {
            listeners.add(getGiftPanelListener)
        }
    }

    fun removeListener(getGiftPanelListener: GetGiftPanelListener) {
        if (listeners.contains(getGiftPanelListener)) {
            listeners.remove(getGiftPanelListener)
        }
    }

    /**
     * Delivers the cached panel for the platform at once if it parses. It then registers the
     * listener and asks the server for versions. If the server reports a different version for
     * this platform, the listener gets a second callback with fresh data; if the stored version
     * matches, no second callback comes.
     */
    fun loadGiftPanel(platform: String, getGiftPanelListener: GetGiftPanelListener) {
        val giftListStr: String? = getCachedGiftList(platform)
        val temp = if (giftListStr != null) {
            parseCategory(giftListStr)
        } else {
            null
        }
        if (temp != null) {
            getGiftPanelListener.onGiftRequested(platform, temp)
            gifts.putAll(temp.gift)
        }
        addListener(getGiftPanelListener)
        requestGiftVersions()
    }

    /**
     * Fetches one platform's panel at the given version; the result is handled asynchronously in
     * the listener below.
     */
    private fun requestGiftPanel(platform: String, version: String) {
        val hashMap = HashMap<String, String>()
        hashMap.put("platform", platform)
        hashMap.put("version", version)
        val request: GiftGetPanelRequest =
            GiftGetPanelRequest(hashMap)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                var body: GiftCategory?
                LivingLog.logDebug(
                    "gift-data", "---getGiftPanel---"
                            + "platform:" + platform
                            + "--version:" + version
                            + ", httpCode:" + response?.getCode()
                            + ",httpData:" + response?.getData()
                )
                if (response?.getCode() == 200) {
                    val giftListStr: String = response.data.toString()
                    if (giftListStr != null) {
                        body = parseCategory(giftListStr)
                    } else {
                        body = null
                    }
                    // A body that fails to parse is dropped without saving its version, so the
                    // next versions request asks for this panel again.
                    if (body == null) {
                        return
                    }
                    // The version is stored only after parsing succeeds; storing it first would
                    // make isVersionCached skip a list that never loaded.
                    saveVersion(platform, version)
                    saveGiftList(platform, giftListStr)
                    gifts.putAll(body.gift)
                    // Every registered listener is told, whichever platform it loaded; the
                    // platform argument lets it tell the results apart.
                    for (listener in listeners) {
                        listener.onGiftRequested(platform, body)
                    }
                }
            }
        })
        engine.get()
    }

    /**
     * Asks the server for the current version of each platform's panel and starts a panel request
     * for every platform whose stored version differs.
     */
    fun requestGiftVersions() {
        val getVersionRequest: GiftGetVersionRequest = GiftGetVersionRequest()
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(getVersionRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val body: GiftPannelVersionsBean
                LivingLog.logDebug(
                    "gift-data",
                    "---getGiftVersion---" + "httpCode:" + response?.getCode() + ",httpData:" + response?.getData()
                )
                if (response?.getCode() == 200) {
                    body = response.data as GiftPannelVersionsBean
                    if (body.list != null) {
                        for (versionBean: GiftPannelVersionBean in body.list) {
                            // Example: stored version for platform p is "3" and the server says
                            // "4", so the panel for p at "4" is requested.
                            if (!isVersionCached(versionBean.platform, versionBean.version)) {

                                requestGiftPanel(versionBean.platform, versionBean.version)
                            }
                        }
                        // The version list is stored right after the panel requests start, before
                        // they answer; findGift reads it to know which platforms to scan.
                        val jsonObj: String? = JSONUtils.toJson(body)
                        savePlatform(jsonObj)
                    }
                }
            }
        })
        engine.get()
    }

    /**
     * A platform whose version was never stored reads back the default and so counts as uncached
     * for any non-empty server version.
     */
    private fun isVersionCached(platform: String, version: String): Boolean {
        return TextUtils.equals(getCachedVersion(platform), version)
    }

    private fun getCachedVersion(platform: String): String {
        return PreferenceCacheManager.getString("key_gift_version_${platform}", "")
    }

    private fun getCachedPlatform(): String {
        return PreferenceCacheManager.getString("key_gift_platform", "")
    }

    /**
     * The key is giftListKey, an underscore and the platform, e.g. platform p1 gives
     * "key_gift_list_p1"; saveGiftList must build the same key.
     */
    private fun getCachedGiftList(platform: String): String {
        return PreferenceCacheManager.getString("$giftListKey${'_'}${platform}", "")
    }

    /**
     * Any exception from JSON parsing or composeGiftLists yields null, so callers treat a bad
     * cached or received list as missing. composeGiftLists runs before the category is handed out.
     */
    private fun parseCategory(json: String): GiftCategory? {
        var giftCategory: GiftCategory? = null
        try {
            var category: GiftCategory =
                GiftCategory.parse(JSONObject(json))
            category.composeGiftLists()
            giftCategory = category
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
        return giftCategory
    }

    private fun saveGiftList(platform: String, giftListStr: String) {
        PreferenceCacheManager.putString("${giftListKey}${'_'}${platform}", giftListStr)
    }

    private fun saveVersion(platform: String, version: String?) {
        PreferenceCacheManager.putString("key_gift_version_${platform}", version)
    }

    private fun savePlatform(platform: String?) {
        PreferenceCacheManager.putString("key_gift_platform", platform)
    }

    /**
     * A null id is ignored, so the earlier stored selection stays.
     */
    fun saveLastSelectBackpack(id: String?) {
        if (id != null) {
            PreferenceCacheManager.putString("key_last_select_backpack", id)
        }
    }

    fun saveLastSelectGift(id: String?) {
        if (id != null) {
            PreferenceCacheManager.putString("key_last_select_gift", id)
        }
    }

    fun saveLastSelectImGift(id: String?) {
        if (id != null) {
            PreferenceCacheManager.putString("key_last_select_imgift", id)
        }
    }

    fun saveLastSelectImBackpack(id: String?) {
        if (id != null) {
            PreferenceCacheManager.putString("key_last_select_imbackpack", id)
        }
    }

    /**
     * Read with a null default, so this is null until saveLastSelectGift has stored an id.
     */
    val lastSelectGift: String?
        get() = PreferenceCacheManager.getString("key_last_select_gift", null)

    val lastSelectImGift: String?
        get() = PreferenceCacheManager.getString("key_last_select_imgift", null)
}
