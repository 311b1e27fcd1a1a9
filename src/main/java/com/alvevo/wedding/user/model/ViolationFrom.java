/*
 * Places a report can be filed from; Other takes ordinal 0 and Im comes last.
 */
package com.alvevo.wedding.user.model;

/**
 * 举报来源枚举
 */
public enum ViolationFrom {
    Report_From_Other,
    Report_From_Mini_Card,
    Report_From_Personal_Center,
    Report_From_Comment,
    Report_From_Dynamic,
    Report_From_Im,
}
