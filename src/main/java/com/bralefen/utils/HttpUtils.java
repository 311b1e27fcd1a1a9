/*
 * Builds request metadata and reports connectivity. buildGrpcMetadata puts together a new map of
 * grpc-metadata-* headers from the user token, app and build info, device identifiers, location
 * and a per-call trace id, taking the network code from getNetworkType2. getNetworkCategory
 * refines a mobile connection into 2G/3G/4G codes through getMobileNetworkGeneration and a proxy
 * check. getUserAgent assembles a browser-style string once and caches it in a static field shared
 * by all callers.
 */
package com.bralefen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bralefen.constants.HttpConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.location.LocationLite;
import com.bralefen.shumei.ShumeiUtils;
import com.bralefen.statistics.Statistics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpUtils {

	/**
	 * Cached user agent, built on the first getUserAgent call and reused under the class lock.
	 */
	private static String userAgent = null;
	
	public static Map<String, String> buildGrpcMetadata() {
		// A new map is built on every call, so callers may add or remove entries freely.
		HashMap headers = new HashMap();
		headers.put("grpc-metadata-token", UserUtils.getToken());
		// The platform value is a fixed string, not derived from the device.
		headers.put("grpc-metadata-platform", "256");
		headers.put("grpc-metadata-network", String.valueOf(getNetworkType2(AppEnv.getContext())));
		headers.put("grpc-metadata-package", AppEnv.getPackageName2());
		headers.put("grpc-metadata-version", AppEnv.getAppKey());
		headers.put("grpc-metadata-os_version", Build.VERSION.RELEASE);
		headers.put("grpc-metadata-brand", Build.BRAND);
		headers.put("grpc-metadata-model", Build.MODEL);
		headers.put("grpc-metadata-device_id", Utils.getStatisticsId());
		// The timestamp is in whole seconds, not milliseconds.
		headers.put("grpc-metadata-timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
		headers.put("grpc-metadata-latitude", String.valueOf(LocationLite.getLatitude()));
		headers.put("grpc-metadata-longitude", String.valueOf(LocationLite.getLongitude()));
		// The sub-channel suffix is appended directly to the channel id with no separator.
		headers.put("grpc-metadata-channel", AppEnv.getChannelId() + AppEnv.getSubChannelSuffix());
		headers.put("grpc-metadata-product", "xitang");
		// The trace id hashes the current millis concatenated with a random double, so two calls
		// in the same millisecond still get different ids.
		headers.put("grpc-metadata-trace_id", MD5Util.md5(String.valueOf(System.currentTimeMillis()) + Math.random()));
		headers.put("grpc-metadata-risk_id", ShumeiUtils.getDeviceId());
		// Optional identifiers are added only when non-null, so these keys may be absent from the
		// map.
		if (Utils.getDeviceId2() != null) {
			headers.put("grpc-metadata-uuid", Utils.getDeviceId2());
		}
		if (Statistics.oaid != null) {
			headers.put("grpc-metadata-udid", Statistics.oaid);
		}
		if (Utils.getAndroidId() != null) {
			headers.put("grpc-metadata-android_id", Utils.getAndroidId());
		}
		if (Utils.getUserAgent() != null) {
			headers.put("grpc-metadata-user_agent", Utils.getUserAgent());
		}
		if (HttpConstants.headerDebugEnv) {
			headers.put("grpc-metadata-is_debug", "true");
		}
		return headers;
	}
	
    /**
     * Return the network type of the current active network connection.
     * 2 = wifi
     * 3 = mobile
     * 0 = other
     */
    public static int getNetworkType2(Context context) {
        int networkType = 0;

        if (context == null) {
            return networkType;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network getActiveNetworkInfo returns null, giving 0; type names are
        // compared case-insensitively, so other types such as ethernet also give 0.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            String typeName = activeNetInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                networkType = 2;
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                networkType = 3;
            }
        }

        return networkType;
    }

    /**
     * 获取当前网络连接的网络类型。
     * 2G、3G、WiFi、4G等等
     * 4 = wifi, 1 = mobile via proxy, 2/3/5 = 2G/3G/4G mobile, 0 = other
     */
    public static int getNetworkCategory(Context context) {
        int networkCategory = 0;
        //通过ConnectivityManager获取网络管理类
        if (context == null) {
            return 0;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);;
        //通过ConnectivityManager获取活动网络连接信息
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        //活动连接已经打开，NetworkInfo用于描述可能存在的网络状态信息

        if (activeNetInfo != null && activeNetInfo.isConnected()) {

            String type = activeNetInfo.getTypeName();
            //如果是WIFI方式的网络类型
            if (type.equalsIgnoreCase("WIFI")) {
                networkCategory = 4;
            } else if (type.equalsIgnoreCase("MOBILE")) {

                // Read before the generation switch; only whether it is empty matters below.
                String proxyHost = Proxy.getDefaultHost();
                int mobileCategory = 2;
                // Codes from getMobileNetworkGeneration: 0 maps to 2, 1 to 3, 2 to 5, and any
                // other value keeps the default 2.
                switch (getMobileNetworkGeneration(context)) {
                    //如果是2G网络
                    case 0:
                        mobileCategory = 2;
                        break;
                    //如果是3G网络
                    case 1:
                        mobileCategory = 3;
                        break;
                    //如果是4G网络
                    case 2:
                        mobileCategory = 5;
                        break;
                }

                //如果使用的是代理方式的移动网络
                if (proxyHost == null || proxyHost.length() == 0) {
                    networkCategory = mobileCategory;
                } else {
                    networkCategory = 1;
                }
            }
        }
        return networkCategory;
    }

    public static synchronized String getUserAgent() {
        // The empty check means the string is built once per process and then served from the
        // cache.
        if (TextUtils.isEmpty(userAgent)) {
            Locale locale = Locale.getDefault();

            StringBuffer userAgentBuffer = new StringBuffer();
            String version = Build.VERSION.RELEASE;
            // Segments build up like "R; en-us; M Build/B" for release R, locale en_US, model M
            // and build ID B.
            if (version.length() > 0) {
                userAgentBuffer.append(version);
            } else {
                userAgentBuffer.append("1.0");
            }
            userAgentBuffer.append("; ");
            String language = locale.getLanguage();
            if (language != null) {
                userAgentBuffer.append(language.toLowerCase());
                String country = locale.getCountry();
                if (country != null) {
                    userAgentBuffer.append("-");
                    userAgentBuffer.append(country.toLowerCase());
                }

            } else {
                // default to English
                userAgentBuffer.append("en");
            }
            
            // The model is added only on release platform builds, where CODENAME is "REL".
            if (Build.VERSION.CODENAME.equals("REL")) {
                String model = DeviceUtils.model;
                if (model.length() > 0) {
                    userAgentBuffer.append("; ");
                    userAgentBuffer.append(model);
                }
            }

            String id = Build.ID;
            if (id.length() > 0) {
                userAgentBuffer.append(" Build/");
                userAgentBuffer.append(id);
            }

            // The app key and app id fill the second %s of the fixed browser-style template, and
            // the device segment fills the first.
            String versionName = AppEnv.getAppKey() + "; package_name:com.jiadui; app_version:" + AppEnv.getAppId() + ";";
            userAgent = String.format("Mozilla/5.0 (Linux; U; Android %s)" +
                    " AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 jiadui/%s Mobile Safari/533.1", userAgentBuffer, versionName);
        }
        return userAgent;
    }

    /**
     * 0 = 2G, 1 = 3G, 2 = 4G or newer / unknown
     */
    @SuppressLint("MissingPermission")
    private static int getMobileNetworkGeneration(Context context) {
        // getNetworkType needs phone-state permission on newer platform levels; the lint check is
        // suppressed, so callers must already hold it.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // UNKNOWN is grouped with 2G, while any type not listed, including LTE and NR, falls
        // through to 2.
        switch (telephonyManager.getNetworkType()) {
            //移动网络2G
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 0;
            //移动网络3G
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 1;
        }
        return 2;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {
                // Uses isAvailable, not isConnected, so a network that could connect but is not
                // yet connected still counts.
                return info.isAvailable();
            }
        }

        return false;
    }

    public static boolean isWifiConnected(Context context) {
        // The context must be non-null; the result is true only for a connected active network of
        // TYPE_WIFI.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

}
