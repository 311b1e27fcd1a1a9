/*
 * Declares only a nested listener that is told the index of a clicked switcher item.
 */
package com.alvevo.wedding.switcher;

public interface ISwitcher {
    interface SwitcherClickListener {
        void onItemClick(int clickIndex);
    }
}
