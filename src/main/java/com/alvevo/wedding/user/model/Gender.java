/*
 * Gender values; GENDER_UNSPECIFIED takes ordinal 0, ahead of MALE and FEMALE.
 */
package com.alvevo.wedding.user.model;

/**
 * 性别
 */
public enum Gender {
    GENDER_UNSPECIFIED,
    MALE,
    FEMALE,
}
