/*
 * Kinds of hongbao result entries, starting with an UNSPECIFIED value.
 */
package com.alvevo.wedding.party.model;

public enum HongbaoResultType {
    UNSPECIFIED,
    TOP_USER,
    MY_RESULT,
    HAD_GOT,
    NORMAL_ITEM
}
