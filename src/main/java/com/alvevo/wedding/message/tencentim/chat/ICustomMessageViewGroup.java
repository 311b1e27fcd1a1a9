/*
 * Gives the message builders one method for attaching a bubble view.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addView(View view);
}
