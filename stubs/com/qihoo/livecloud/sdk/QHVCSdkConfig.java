package com.qihoo.livecloud.sdk;

import android.content.Context;

/** Stand-in for the live cloud SDK's settings: the ids the app hands to QHVCSdk. */
public class QHVCSdkConfig {
    final String appId;
    final String appVersion;
    final String machineId;
    final String userId;

    QHVCSdkConfig(Builder b) {
        appId = b.appId;
        appVersion = b.appVersion;
        machineId = b.machineId;
        userId = b.userId;
    }

    public static class Builder {
        private String appId;
        private String appVersion;
        private String machineId;
        private String userId;

        public Builder(Context context) {}

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setMachineId(String machineId) {
            this.machineId = machineId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public QHVCSdkConfig build() {
            return new QHVCSdkConfig(this);
        }
    }
}
