package com.alvevo.wedding.huawei;

/*华为渠道名称*/
public class HuaweiChannel {
	
    /**
     * Static and without an initializer, so it stays null until some code assigns it.
     */
    public static String channelName;

    /** The market's trace id for this install, reported with the activation dots. */
    public static String mTrackId;

}
