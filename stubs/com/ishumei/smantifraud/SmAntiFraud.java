package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the anti-fraud device SDK (not served): it collects nothing and sends nothing; the
 * device id is a random id made once per process by create, "" before that.
 */
public class SmAntiFraud {

    private static String deviceId = "";

    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setChannel(String channel) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setAinfoKey(String ainfoKey) {
        }

        public void setNotCollect(Set<String> notCollect) {
        }
    }

    public static synchronized void create(Context context, SmOption option) {
        if (deviceId.isEmpty()) deviceId = UUID.randomUUID().toString();
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
