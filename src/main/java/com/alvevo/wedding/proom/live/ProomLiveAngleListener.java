/*
 * Single no-argument notification callback that carries no data about the change.
 */
package com.alvevo.wedding.proom.live;

public interface ProomLiveAngleListener {

    void onAngleChanged();
}
