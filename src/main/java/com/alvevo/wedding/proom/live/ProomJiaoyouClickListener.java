/*
 * Single no-argument callback raised on a click.
 */
package com.alvevo.wedding.proom.live;

public interface ProomJiaoyouClickListener {
    void onClick();
}
