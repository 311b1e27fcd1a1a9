/*
 * Callback that receives the updated count of free cards.
 */
package com.alvevo.wedding.watch.model;

public interface FreeCardListener {
    void onFreeCardCountChanged(int count);
}
