package com.alvevo.wedding.input;

/**
 * Constants have no explicit values, so ordinal() follows declaration order.
 */
public enum InputType {

    /** 系统 **/
    TYPE_SYSTEM,

    /** 表情 **/
    TYPE_FACE,

    /** 快捷弹幕 **/
    TYPE_QUICK,

    /** 礼物 **/
    TYPE_GIFT,
}
