/*
 * Holds the version-check reply; the field names match the JSON keys that UpgradeRequest parses.
 * Upgrade reads the public fields directly and calls getMd5 during verification.
 */
package com.alvevo.wedding.upgrade;

import com.bralefen.utils.TimeUtils;

public class UpgradeInfoBean {

    public int version_code;
    public String version_name;
    public String message;
    public boolean popup;
    public boolean forced;
    public String url;
    public String md5;
    public String add_time;

    /**
     * add_time is read as seconds, multiplied by 1000 into millis and formatted as a GMT
     * "yyyy-MM-dd" date. A null or non-numeric value returns "".
     */
    public String getAddTime(){
        try {
            long time = Long.valueOf(this.add_time) * 1000;
            return TimeUtils.formatDateGmt(time, "yyyy-MM-dd");
        } catch (Exception e) {
            return "";
        }
    }

    public String getMd5(){
        return md5;
    }

    public String getMessage(){
        return message;
    }

    /**
     * Printed in the debug log by handleUpgradeInfo when a reply arrives.
     */
    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "versionCode=" + version_code +
                ", versionName='" + version_name + '\'' +
                ", message='" + message + '\'' +
                ", popup='" + popup + '\'' +
                ", forced='" + forced + '\'' +
                ", url='" + url + '\'' +
                ", fileMd5='" + md5 + '\'' +
                ", addtime='" + add_time + '\'' +
                '}';
    }
}
