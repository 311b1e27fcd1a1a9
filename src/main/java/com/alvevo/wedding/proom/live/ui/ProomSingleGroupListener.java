/*
 * Single no-argument callback for a tap on a group.
 */
package com.alvevo.wedding.proom.live.ui;

public interface ProomSingleGroupListener {

    void onGroupClick();
    
}
