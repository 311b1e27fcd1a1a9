/*
 * A single no-argument callback named for a fans-list refresh; implementers supply the behaviour.
 */
package com.alvevo.wedding.contact.model;

public interface FansListViewListener {
    void onFansListRefresh();
}
