/*
 * Names the two kinds of popup: gift and link.
 */
package com.alvevo.wedding.watch.popup;

public enum PopupType {
    TYPE_GIFT,
    TYPE_LINK
}
