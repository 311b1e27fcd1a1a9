/*
 * Single callback an implementer receives when a match finishes.
 */
package com.alvevo.wedding.cp.ui;

public interface CPMatchListener {
    void onMatchFinished();
}
