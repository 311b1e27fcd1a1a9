/*
 * Three action-kind constants: TYPE_AT, TYPE_COPY and TYPE_DELETE.
 */
package com.alvevo.wedding.base;

public enum WDActionType {
    TYPE_AT,
    TYPE_COPY,
    TYPE_DELETE
}
