/*
 * Three review states, with UNSPECIFIED declared first and so holding ordinal 0.
 */
package com.alvevo.wedding.setting.model;

// 开场白审核状态
public enum GreetStatus {
    UNSPECIFIED,
    PASS,
    DISABLE
}
