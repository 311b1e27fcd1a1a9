/*
 * Single callback with no arguments, invoked through onClick.
 */
package com.alvevo.wedding.singlegroup.ui;

public interface InviteCallback {
    void onClick();
}
