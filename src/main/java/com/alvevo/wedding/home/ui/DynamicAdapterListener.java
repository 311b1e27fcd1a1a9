/*
 * Callback an adapter uses to report that its data has changed.
 */
package com.alvevo.wedding.home.ui;

public interface DynamicAdapterListener {
    void onDataChanged();
}
