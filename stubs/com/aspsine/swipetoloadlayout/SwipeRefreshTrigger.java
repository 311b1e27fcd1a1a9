// Stand-in for the swipetoloadlayout library (not served): a header that is told when the refresh
// starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
