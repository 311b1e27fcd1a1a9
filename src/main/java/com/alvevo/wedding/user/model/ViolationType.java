/*
 * Report reasons, each pairing a numeric code with a Chinese label. Codes run 1 to 8 in
 * declaration order, so each code equals the ordinal plus one, and Others takes code 1.
 */
package com.alvevo.wedding.user.model;

import org.jetbrains.annotations.NotNull;

public enum ViolationType {
    Violation_Type_Others(1, "其它"),
    Violation_Type_Politics(2, "涉政涉恐"),
    Violation_Type_Illegal(3, "欺诈违法"),
    Violation_Type_Vulgar(4, "色情低俗"),
    Violation_Type_Harass(5, "骚扰辱骂"),
    Violation_Type_Fake_Avatar(6, "头像不符"),
    Violation_Type_Fake_Gender(7, "性别不符"),
    Violation_Type_Ad(8, "广告");

    /**
     * The fields are not final, but nothing here sets them after construction.
     */
    private int code;
    private String description;

    ViolationType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    public final int getCode() {
        return this.code;
    }
}
