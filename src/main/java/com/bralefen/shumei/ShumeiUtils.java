/*
 * Sets up the SmAntiFraud SDK with an organization, app id, channel, public key and ainfo key, and
 * reads its device identifier afterwards.
 */
package com.bralefen.shumei;

import android.content.Context;

import com.bralefen.env.AppEnv;
import com.ishumei.smantifraud.SmAntiFraud;

import java.util.HashSet;
import java.util.Set;

public class ShumeiUtils {
    //获取数美设备标识
    public static String getDeviceId() {
        return SmAntiFraud.getDeviceId();
    }

    public static void init(Context context) {
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        // 设置组织代码字符串
        option.setOrganization("YOUR_ORGANIZATION");
        // 设置应用名称字符串
        option.setAppId("YOUR_APP_ID");
        // 设置渠道号
        option.setChannel(AppEnv.getChannelId());
        final String publicKey = "YOUR_PUBLIC_KEY";
        // 设置shumei公钥
        option.setPublicKey(publicKey);
        option.setAinfoKey("YOUR_AINFO_KEY");
        // Data categories the SDK is told not to collect. It is a set, so order and duplicates do
        // not matter.
        Set<String> notCollectSet = new HashSet<>();
        notCollectSet.add("mac");
        notCollectSet.add("net");
        notCollectSet.add("apps");
        notCollectSet.add("imsi");
        notCollectSet.add("iccid");
        notCollectSet.add("sensor");
        notCollectSet.add("sn");
        notCollectSet.add("imei");
        option.setNotCollect(notCollectSet);
        // Called last, so every option above is already set when the SDK is created with them.
        SmAntiFraud.create(context, option);
    }
}
