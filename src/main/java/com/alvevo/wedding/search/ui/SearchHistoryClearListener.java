/*
 * Single no-argument callback raised when history is cleared.
 */
package com.alvevo.wedding.search.ui;

public interface SearchHistoryClearListener {
    void onHistoryClear();
}
