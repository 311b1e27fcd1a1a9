/*
 * Callback for an accepted apply, which carries a request count, or for a rejection.
 */
package com.alvevo.wedding.live.ui;

public interface LinkAppliesFragmentCallback {
    void onApplyAccepted(int requestCount);
    void onApplyRejected();
}
