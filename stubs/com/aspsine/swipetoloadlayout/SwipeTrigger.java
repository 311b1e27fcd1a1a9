// Stand-in for the swipetoloadlayout library (not served): the callbacks a header gets while it is
// pulled, released, refreshing and reset.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
