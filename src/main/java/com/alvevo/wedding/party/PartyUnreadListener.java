/*
 * Callback reporting a new unread count as a long value.
 */
package com.alvevo.wedding.party;

public interface PartyUnreadListener {
    void onUnreadCountChanged(long count);
}
