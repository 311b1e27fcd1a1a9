/*
 * Nine base-info constants; their ordinals follow this declaration order.
 */
package com.alvevo.wedding.user.ui;

/** 基本信息类型枚举 */
public enum BaseInfoType {
    HEIGHT,
    HOMETOWN,
    INTENT,
    EDUCATION,
    WORK,
    INCOME,
    MARRIAGE,
    PROPERTY,
    CAR
}
