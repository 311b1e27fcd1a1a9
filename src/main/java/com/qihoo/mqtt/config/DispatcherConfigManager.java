/*
 * Fetches and caches the server IP and port entries for the current network. fetchDispatchers
 * builds a key from the network: wifi plus the SSID, wap, or other. A non-empty cached list for
 * that key is returned at once. Otherwise requestDispatchers sends an HTTP GET to the URL built by
 * MqttConfig, parseDispatchers stores the parsed entries, and the callback rereads the cache under
 * the key captured before the request. The listener gets error code 0 on success, 1 with no
 * network, 2 when the request fails, and -1 when the cache is still empty after a reported
 * success. The map is guarded by this object's lock, and clearCache empties it.
 */
package com.qihoo.mqtt.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.mqtt.MqttConfig;
import com.qihoo.mqtt.net.http.HttpCallback2;
import com.qihoo.mqtt.net.http.HttpRequest2;
import com.qihoo.mqtt.net.http.HttpResponse2;
import com.qihoo.mqtt.util.NetUtils;
import com.qihoo.mqtt.util.NetworkRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>DispatcherConfigManager</code> 调配列表管理。
 */
public class DispatcherConfigManager {
    private Context appContext;
    /**
     * Marked volatile so the double-checked lock in getInstance gives other threads a fully built
     * object. The context from the first caller is the one kept.
     */
    private static volatile DispatcherConfigManager instance;

    // 每种不同的网络对应一个调配列表对象。
    private Map<String, DispatcherList> dispatcherListsByKey = new HashMap<String, DispatcherList>();

    /**
     * Touching StackConfig here creates its singleton before any PushConfig reads timeouts from
     * it.
     */
    private DispatcherConfigManager(Context context) {
        this.appContext = context;
        StackConfig.getInstance();
    }

    /**
     * 获取调配列表的缓存key，作为内存中1条调配列表缓存项的标识。
     * 
     * @param context Context对象。
     * @return String
     */
    private static String getCacheKey(Context context) {
        // On Wi-Fi with SSID "home" the key is "wifi:home"; with no SSID it stays "wifi". Off
        // Wi-Fi it is "wap" or "other". Each distinct key keeps its own list in the map.
        String networkType = getNetworkKind(context);
        if (networkType.equals("wifi")) {
            String ssid = NetUtils.getSSID(context);
            if (!TextUtils.isEmpty(ssid)) {
                networkType = networkType + ":" + ssid;
            }
        }
        return networkType;
    }

    /**
     * 获取调配列表管理实例。
     * 
     * @param mContext Context对象。
     * @return DispatcherConfigManager
     */
    public static DispatcherConfigManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (DispatcherConfigManager.class) {
                if (instance == null) {
                    instance = new DispatcherConfigManager(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * <code>getNetworkKind</code> 判断网络类型，wifi、wap 或其它。
     * 
     * @param mContext mContext
     * @return String
     */
    private static String getNetworkKind(Context mContext) {
        // Wi-Fi takes priority over the reported type. A type ending in "wap" in any letter case
        // yields "wap", while a null or empty type yields "other".
        boolean isWifi = NetUtils.isWiFi(mContext);
        String nettype = NetUtils.getNetworkType(mContext);
        if (isWifi)
            return "wifi";
        else if (!TextUtils.isEmpty(nettype) && nettype.toLowerCase(Locale.getDefault()).endsWith("wap"))
            return "wap";
        else
            return "other";
    }

    /**
     * <code>requestDispatchers</code> 请求调配列表，收到后解析并缓存，再回调结果。
     * 
     * @param mScid mScid
     * @param callback callback
     */
    private void requestDispatchers(final String mScid, final NetworkCallback callback) {
        String url = MqttConfig.buildRequestUrl(appContext);
        NetworkRequest.getInstance().get(url, null, new HttpCallback2() {

            @Override
            public void onFailure(HttpRequest2 req, IOException exception) {
                try {
                    callback.onResult(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRequest2 req, HttpResponse2 resp) throws IOException {
                // If parsing or reading the body throws, the catch below prints it and reports
                // failure unless a result was already delivered.
                boolean reported = false;
                try {
                    int statusCode = resp.code();
                    // Only 2xx replies are parsed, and the body is decoded with the platform
                    // default charset. True is reported whenever parsing returns normally,
                    // including an errno other than "0" that stored nothing.
                    if (statusCode >= 200 && statusCode < 300) {
                        String content = new String(resp.body().bytes());
                        parseDispatchers(content);
                        // The flag is set before the callback runs, so a throw from inside
                        // onResult(true) does not lead to a second report of false.
                        reported = true;
                        callback.onResult(true);
                    } else {
                        reported = true;
                        callback.onResult(false);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (!reported) {
                        try {
                            callback.onResult(false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * <code>parseDispatchers</code> 解析从服务端返回的调配列表，调配列表IP实体生成后按当前网络缓存。
     * 
     * @param content content
     */
    private synchronized void parseDispatchers(String content) throws JSONException {
        // Empty content, or an errno other than "0" below, returns without touching the cache, so
        // any list already stored stays as it was.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String netKind = getNetworkKind(appContext);
        // Reuses the list object already cached for this network, so anyone holding it sees the
        // new entries once they are set.
        DispatcherList dispatcherList = dispatcherListsByKey.get(getCacheKey(appContext));
        if (dispatcherList == null) {
            dispatcherList = new DispatcherList();
        }
        List<PushConfig> entities = new ArrayList<PushConfig>();
        if (dispatcherList.isEmpty()) {
            entities = new ArrayList<PushConfig>();
        }
        JSONObject jsonObject = new JSONObject(content);
        String errno = jsonObject.optString("errno");
        boolean  equals = TextUtils.equals(errno, "0");
        if (!equals) {
            // 返回了失败
            return;
        }
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element makes getJSONObject throw JSONException, abandoning the
                // whole parse before the cache is written.
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String serverIp = jsonObject1.optString("ip");
                String serverPort = jsonObject1.optString("port");
                // Entries whose ip is empty or fails NetUtils.validate are skipped. The port is
                // kept as the raw string and may be empty.
                if (!TextUtils.isEmpty(serverIp) && NetUtils.validate(serverIp)) {
                    PushConfig config = new PushConfig();
                    config.setServerIp(serverIp);
                    config.setServerPort(serverPort);
                    config.setNetworkType(netKind);
                    if (netKind.equals("wifi")) {
                        config.setExtra(NetUtils.getSSID(appContext));
                    }
                    entities.add(config);
                }
            }
        }
        dispatcherList.setTimestamp(SystemClock.elapsedRealtime());
        dispatcherList.setRetryCount(0);
        String key = null;

        // The key is recomputed after parsing, so if the network changed during the request, the
        // list is stored under the new network's key.
        key = getCacheKey(appContext);
        dispatcherListsByKey.put(key, dispatcherList);
        dispatcherList.setEntries(entities);
    }

    /**
     * <code>fetchDispatchers</code> 根据当前网络类型获取IP列表，无缓存则请求服务端。
     * @param listener listener
     * @param forceRefresh 获取失败时原样回传给 listener
     */
    public synchronized void fetchDispatchers(final DispatcherListener listener,
                                              final boolean forceRefresh) {
        // A null listener makes the call a no-op, and no request is sent.
        if (listener == null) {
            return;
        }
        // With no connection the listener gets error 1 right away, and no request is made.
        if (!NetUtils.networkIsConnected(appContext)) {
            // 网络断开时直接回调失败
            listener.onLoaded(null, false, 1, forceRefresh);
            return;
        }
        // Captured now, so the callback reads the map under the same key the request was made for.
        final String cacheKey = getCacheKey(appContext);
        final DispatcherList ls = dispatcherListsByKey.get(cacheKey);
        // A cached list whose entries were emptied also triggers a fresh request.
        if (ls == null || ls.isEmpty() || ls.entries.size() == 0) {
            // 调用IP去异步获取新的到缓存中
            requestDispatchers(null, new NetworkCallback() {
                @Override
                public void onResult(boolean success) {

                    if (success) {
                        DispatcherList dispatcherList = dispatcherListsByKey
                                .get(cacheKey);
                        if (dispatcherList == null || dispatcherList.isEmpty()) {
                            listener.onLoaded(null, false, -1, forceRefresh);
                            return;
                        }
                        if (dispatcherList.entries.size() != 0) {
                            // On success the listener always gets forceRefresh true, whatever the
                            // caller passed. The caller's value is echoed only on failures.
                            listener.onLoaded(dispatcherList, true, 0, true);
                        } else {
                            listener.onLoaded(null, false, 3, forceRefresh);
                        }
                    } else {
                        listener.onLoaded(null, false, 2, forceRefresh);
                    }
                }
            });
        } else {// 有调配列表则直接回调
            listener.onLoaded(ls, true, 0, true);
        }
    }

    /**
     * <code>clearCache</code> 清除内存中的调配列表缓存。
     */
    public synchronized void clearCache() {
        // After this, the next fetchDispatchers on any network goes to the server.
        dispatcherListsByKey.clear();
    }

    /**
     * <code>DispatcherListener</code> 调配列表回调声明。
     */
    public interface DispatcherListener {

        /**
         * <code>onLoaded</code> 回调接口。
         * @param dispatcherList IP列表
         * @param isSuccess 获取到调配列表即为 true
         * @param errorCode 错误码，成功为 0
         * @param forceRefresh 是否强制刷新IP
         */
        public void onLoaded(DispatcherList dispatcherList, boolean isSuccess,
                             int errorCode, boolean forceRefresh);

    }

    /**
     * Reports only whether the HTTP exchange and parse finished, not whether any entry was found.
     */
    private interface NetworkCallback {
        void onResult(boolean success);
    }
}
