/*
 * Callback reporting a changed apply count as an int.
 */
package com.alvevo.wedding.party.ui;

public interface PartyApplyCountListener {
    void onApplyCountChanged(int count);
}
