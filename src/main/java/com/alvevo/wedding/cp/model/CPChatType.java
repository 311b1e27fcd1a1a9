/*
 * Chat types mapped to int codes 2, 4 and 8, each a distinct power of two.
 */
package com.alvevo.wedding.cp.model;

public enum CPChatType {
    Voice(2),
    Video(4),
    Both(8);
    
    private final int code;

    private CPChatType(int val) {
        this.code = val;
    }

    public final int getCode() {
        return this.code;
    }
}
