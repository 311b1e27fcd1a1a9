/*
 * A single callback that receives the selected tab's position as an int.
 */
package com.alvevo.wedding.contact.ui;

public interface ContactTabViewSelectListener {
    void onTabSelected(int position);
}
