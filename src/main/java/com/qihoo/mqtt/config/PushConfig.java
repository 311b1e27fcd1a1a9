/*
 * One dispatcher entry: a server IP, its port kept as a string, and the network kind it was
 * fetched on. Setting the network kind also selects the matching remote-check timeout from the
 * StackConfig singleton. toString formats the three fields for logs.
 */
package com.qihoo.mqtt.config;

import android.text.TextUtils;

import java.util.Locale;

/**
 * <code>PushConfig</code> 单个调配项。
 */
public class PushConfig {

    /**
     * Holds "wifi", "wap" or "other" as passed in by DispatcherConfigManager; it stays null until
     * a non-empty kind is set.
     */
    private String networkType;// 某种网络，如：wifi/wap/other
    private String serverIp;
    private String serverPort;

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerIp(String mServerIp) {
        this.serverIp = mServerIp;
    }

    public void setServerPort(String mServerPort) {
        this.serverPort = mServerPort;
    }

    /**
     * 打印
     */
    @Override
    public String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("[PushConfig ");
            // Integer.valueOf parses the port, so a null, empty or non-numeric port throws, and
            // the method returns "[error PushConfig]" instead.
            sb.append(String.format(Locale.ENGLISH,
                    "networkType:%s,serverIp:%s,serverPort:%s", networkType,
                    serverIp, Integer.valueOf(serverPort)));
            sb.append("]");
            return sb.toString();
        } catch (Exception e) {
            return "[error PushConfig]";
        }
    }

    public void setNetworkType(String mNetworkType) {
        // An empty kind is ignored and keeps the previous value. With defaults, "wifi" selects
        // 300000 ms, "wap" 60000 ms, and any other value 180000 ms.
        if (TextUtils.isEmpty(mNetworkType)) {
            return;
        }
        networkType = mNetworkType;
        if (networkType.equals("wifi")) {
            applyTimeout(StackConfig.getInstance().getWifiRemoteCheckTimeOut());
        } else {
            if (networkType.equals("wap")) {
                applyTimeout(StackConfig.getInstance().getWapRemoteCheckTimeOut());
            } else {
                applyTimeout(StackConfig.getInstance().getOtherRemoteCheckTimeOut());
            }
        }
    }

    private void applyTimeout(long remoteCheckTimeOut) {
    }

    public void setExtra(String ssid) {

    }
}
