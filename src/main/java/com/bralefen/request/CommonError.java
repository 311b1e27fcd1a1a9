/*
 * Carries a server error code and message. The isCode checks let subscribers to the events
 * CommonHttpRequest posts test for codes 9, 16 and 6014.
 */
package com.bralefen.request;

public class CommonError {

    private int code;
    private String message;

    public CommonError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCode9() {
        return code == 9;
    }

    public boolean isCode6014() {
        return code == 6014;
    }

    public boolean isCode16() {
        return code == 16;
    }
}
