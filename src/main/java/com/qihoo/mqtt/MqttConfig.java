/*
 * Holds the MQTT layer's settings in static fields: broker URIs, identity values, connection flags
 * and the parts of the dispatcher request URL. There is no locking, so MqttClientManager reads
 * whatever was set before it builds a connection. The first entry of serverUris serves twice: as
 * the client's server URI and as the test for whether TLS is used. buildRequestUrl puts the
 * dispatcher URL together from the scheme, host, port, app key, role and common parameters.
 */
package com.qihoo.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.mqtt.util.CommonUtils;

/**
 * description Mqtt配置类
 */
@SuppressWarnings("unused")
public class MqttConfig {

    /**
     * SCHEME and PORT change only through setUseHttps, and HOST only through setHost. PATH_SUFFIX
     * has no setter in this class.
     */
    private static String SCHEME = "https";
    private static String PORT = "443";
    private static String HOST = "broker.service.example";
    private static String PATH_SUFFIX = "";
    private static String appKey;
    private static String clientId = "";
    private static String deviceToken;
    private static String[] serverUris;
    private static String userName;
    /**
     * Role 0 maps to tcp broker URIs and request role 3. Any other value, including this default
     * of 1, maps to ssl and request role 4.
     */
    private static int appRole = 1;
    private static int keepAliveInterval = 60;
    private static String sdkVersion = "1.0.6";
    private static String customPath = "";
    private static boolean autoConnect = true;
    private static boolean cleanSession = true;

    public static void setServerUris(String[] uris) {
        // Null and empty arrays are ignored, so the stored list survives a bad update and
        // getServerUri keeps its earlier value.
        if (uris != null && uris.length > 0) {
            MqttConfig.serverUris = uris;
        }
    }

    public static String[] getServerUris() {
        return serverUris;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public static void setCustomPath(String customPath) {
        MqttConfig.customPath = customPath;
    }

    public static int getAppRole() {
        return appRole;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getCustomPath() {
        return customPath;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getUserName() {
        return userName;
    }

    public static boolean isAutoConnect() {
        return autoConnect;
    }

    public static boolean isSecureUri() {
        return !TextUtils.isEmpty(getServerUri()) && (getServerUri().startsWith("ssl://") || getServerUri().startsWith("wss://"));
    }

    public static boolean isCleanSession() {
        return cleanSession;
    }

    /**
     * 设置 DeviceToken
     *
     * @param deviceToken device token 作为MQTT的 ClientId
     */
    public static void setDeviceToken(String deviceToken) {
        MqttConfig.deviceToken = deviceToken;
    }

    /**
     * 设置服务端域名
     *
     * @param HOST host
     */
    public static void setHost(String HOST) {
        MqttConfig.HOST = HOST;
    }

    /**
     * 设置MQTT的ClientId
     *
     * @param clientId MQTT的 ClientId
     */
    public static void setClientId(String clientId) {
        MqttConfig.clientId = clientId;
    }

    /**
     * 获取 MQTT 服务器的连接地址 serverUri
     *
     * @return MQTT 服务器的连接地址
     */
    public static String getServerUri() {
        // Returns null when no URIs have been stored, and getClient then receives a null server
        // URI.
        return serverUris != null && serverUris.length > 0 ? serverUris[0] : null;
    }

    /**
     * 设置 MQTT 用户名
     *
     * @param userName MQTT 用户名
     */
    public static void setUserName(String userName) {
        MqttConfig.userName = userName;
    }

    /**
     * 设置 MQTT 保活时间
     *
     * @param keepAliveInterval MQTT连接保活时间
     */
    public static void setKeepAliveInterval(int keepAliveInterval) {
        MqttConfig.keepAliveInterval = keepAliveInterval;
    }

    /**
     * 设置 appRole
     *
     * @param appRole appRole
     */
    public static void setAppRole(int appRole) {
        MqttConfig.appRole = appRole;
    }

    /**
     * 设置是否自动重连
     *
     * @param autoConnect 设置是否自动重连
     */
    public static void setAutoConnect(boolean autoConnect) {
        MqttConfig.autoConnect = autoConnect;
    }

    /**
     * 请求地址是否使用 https
     *
     * @param useHttps 是否使用 https
     */
    public static void setUseHttps(boolean useHttps) {
        // Scheme and port are switched as a pair, so each call leaves either https with 443 or
        // http with 80. HOST is not touched.
        if (useHttps) {
            MqttConfig.SCHEME = "https";
            MqttConfig.PORT = "443";
        } else {
            MqttConfig.SCHEME = "http";
            MqttConfig.PORT = "80";
        }
    }

    public static String buildRequestUrl(Context context) {
        String url = SCHEME + "://" + HOST + ":" + PORT + PATH_SUFFIX;
        // The request role is not appRole itself: 0 becomes 3 and any other value becomes 4.
        int appRole = MqttConfig.appRole == 0 ? 3 : 4;
        url += "?appkey=" + MqttConfig.getAppKey() + "&appRole=" + appRole + "&common=" + CommonUtils.getCommonParameters(context.getApplicationContext());
        return url;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * 设置 AppKey
     *
     * @param appkey appkey
     */
    public static void setAppKey(String appkey) {
        MqttConfig.appKey = appkey;
    }
}
