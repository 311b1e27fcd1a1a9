/*
 * Events of the newcomer sign-in bubble that are reported for the red dot, each with a fixed
 * numeric code.
 */
package com.alvevo.wedding.home.model;

public enum SignDotType {
    //签到红点上报的结点类型
    NEW_COMER_SIGN_DOT_SYS_POP(1),//新人签到定时系统气泡弹出
    NEW_COMER_SIGN_DOT_ACT_POP(2),//新人签到被活动触发而弹出
    NEW_COMER_SIGN_DOT_BUBBLE_CLICK(9),//新人签到的气泡被点击
    NEW_COMER_SIGN_DOT_CLOSE(10),//新人签到的气泡被关闭，主动关闭，或者页面关闭引起
    NEW_COMER_SIGN_DOT_SIGN_DONE(11);//新人签到已签
    
    /**
     * Code sent in reports; the codes are not contiguous (1, 2, 9, 10, 11).
     */
    private final int value;

    SignDotType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
