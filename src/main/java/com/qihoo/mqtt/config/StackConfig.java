/*
 * Holds connection and retry timing settings in milliseconds plus one retry count. They are shared
 * through a lazily created singleton and can cross process boundaries as a Parcelable. The fields
 * are private, and only the three remote-check timeouts have getters; everything else is read only
 * by toString and the parcel code. writeToParcel and CREATOR move the thirteen fields in one fixed
 * order.
 */
package com.qihoo.mqtt.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <code>StackConfig</code> 连接、重试配置对象。
 */
public class StackConfig implements Parcelable {

    // 连接超时时间，默认 15s
    private long connectingTimeOut = 15 * 1000;

    // PONG 返回超时时间,默认 15s
    private long pongTimeOut = 15 * 1000;

    // BIND_ACK 返回超时时间,默认 15s
    private long bindAckTimeOut = 15 * 1000;
    // UNBIND_ACK 返回超时时间,默认 15s
    private long unBindAckTimeOut = 15 * 1000;

    // 调配 IP 列表超时时间,有效期为 24 小时
    private long dispatcherConfigTimeOut = 24 * 60 * 60 * 1000;

    // 调配列表 IP 最大重试次数
    private int dispatcherIPMaxRetry = 3;

    // push服务端检查链路超时时间,WIFI300s
    private long wifiRemoteCheckTimeOut = 300 * 1000;

    // push服务端检查链路超时时间,WAP60s
    private long wapRemoteCheckTimeOut = 60 * 1000;

    // push服务端检查链路超时时间,其它180s
    private long otherRemoteCheckTimeOut = 180 * 1000;

    // 首次重试距离上次连接的问隔
    private long firstRetryPendingTime = 2 * 1000;

    // 第二次重试距离上次连接的问隔
    private long secondRetryPendingTime = 10 * 1000;

    // 第三次及以后重试距离上次连接的问隔
    private long moreRetryPendingTime = 15 * 1000;

    // 调配列表连接失败后，下次重连的延迟时间
    private long dispatcherFailedNextPending = 5 * 1000;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints every field on its own line. dispatcherConfigTimeOut shows as 86400000, the int
        // product 24*60*60*1000, which fits under the int limit of 2147483647 before widening to
        // long.
        sb.append("\n[====== Push StackConfig print begin ======]\n");
        sb.append("connectingTimeOut:" + connectingTimeOut + "\n");
        sb.append("pongTimeOut:" + pongTimeOut + "\n");
        sb.append("bindAckTimeOut:" + bindAckTimeOut + "\n");
        sb.append("unBindAckTimeOut:" + unBindAckTimeOut + "\n");
        sb.append("dispatcherConfigTimeOut:" + dispatcherConfigTimeOut + "\n");
        sb.append("dispatcherIPMaxRetry:" + dispatcherIPMaxRetry + "\n");
        sb.append("wifiRemoteCheckTimeOut:" + wifiRemoteCheckTimeOut + "\n");
        sb.append("wapRemoteCheckTimeOut:" + wapRemoteCheckTimeOut + "\n");
        sb.append("otherRemoteCheckTimeOut:" + otherRemoteCheckTimeOut + "\n");
        sb.append("firstRetryPendingTime:" + firstRetryPendingTime + "\n");
        sb.append("secondRetryPendingTime:" + secondRetryPendingTime + "\n");
        sb.append("moreRetryPendingTime:" + moreRetryPendingTime + "\n");
        sb.append("mDispatcherFailedNextPending:" + dispatcherFailedNextPending + "\n");
        sb.append("[====== Push StackConfig print end ======]\n");
        return sb.toString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. createFromParcel reads the same thirteen values in the
        // same order, with the single int, dispatcherIPMaxRetry, sixth and paired with readInt.
        // Adding or reordering a field needs the same change on both sides, or every later value
        // is read shifted.
        dest.writeLong(this.connectingTimeOut);
        dest.writeLong(this.pongTimeOut);
        dest.writeLong(this.bindAckTimeOut);
        dest.writeLong(this.unBindAckTimeOut);
        dest.writeLong(this.dispatcherConfigTimeOut);
        dest.writeInt(this.dispatcherIPMaxRetry);
        dest.writeLong(this.wifiRemoteCheckTimeOut);
        dest.writeLong(this.wapRemoteCheckTimeOut);
        dest.writeLong(this.otherRemoteCheckTimeOut);
        dest.writeLong(this.firstRetryPendingTime);
        dest.writeLong(this.secondRetryPendingTime);
        dest.writeLong(this.moreRetryPendingTime);
        dest.writeLong(this.dispatcherFailedNextPending);
    }

    public static final Creator<StackConfig> CREATOR = new Creator<StackConfig>() {
        @Override
        public StackConfig createFromParcel(Parcel source) {
            // Builds a new object through the private constructor, so an unparcelled config is
            // separate from the singleton, and getInstance never returns it.
            StackConfig config = new StackConfig();
            config.connectingTimeOut = source.readLong();
            config.pongTimeOut = source.readLong();
            config.bindAckTimeOut = source.readLong();
            config.unBindAckTimeOut = source.readLong();
            config.dispatcherConfigTimeOut = source.readLong();
            config.dispatcherIPMaxRetry = source.readInt();
            config.wifiRemoteCheckTimeOut = source.readLong();
            config.wapRemoteCheckTimeOut = source.readLong();
            config.otherRemoteCheckTimeOut = source.readLong();
            config.firstRetryPendingTime = source.readLong();
            config.secondRetryPendingTime = source.readLong();
            config.moreRetryPendingTime = source.readLong();
            config.dispatcherFailedNextPending = source.readLong();
            return config;
        }

        @Override
        public StackConfig[] newArray(int size) {
            return new StackConfig[size];
        }
    };

    /**
     * Marked volatile so the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile StackConfig instance;

    private StackConfig() {}

    /**
     * The unlocked test skips synchronization once the instance exists. The second test inside the
     * lock stops two racing threads from both constructing one.
     */
    public static StackConfig getInstance(){
        if (instance == null) {
            synchronized (StackConfig.class) {
                if (instance == null) {
                    instance = new StackConfig();
                }
            }

        }
        return instance;
    }


    /**
     * With no setter in this class, the singleton always returns the default here; only an
     * unparcelled copy can carry a different value.
     */
    public long getWapRemoteCheckTimeOut() {
        return wapRemoteCheckTimeOut;
    }

    public long getWifiRemoteCheckTimeOut() {
        return wifiRemoteCheckTimeOut;
    }

    public long getOtherRemoteCheckTimeOut() {
        return otherRemoteCheckTimeOut;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

}
