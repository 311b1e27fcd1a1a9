package com.alvevo.wedding.friends.ui;

import android.view.View;
import android.widget.TextView;

import com.bralefen.utils.DateTimeUtil;

import org.jetbrains.annotations.Nullable;

public final class FriendListAdapterKt {
    /**
     * Time is in seconds. A null or 0 value hides the view.
     */
    public static final void bindLastChatTime(@Nullable Long time, @Nullable TextView textView) {
        long chatTime = time != null ? time : 0L;
        if (chatTime == 0L) {
            if (textView != null) textView.setVisibility(View.GONE);
        } else {
            // Converts seconds to milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
            long chatTimeMill = chatTime * 1000;
            if (textView != null) textView.setVisibility(View.VISIBLE);
            if (textView != null)
                textView.setText(DateTimeUtil.formatTime(chatTimeMill) + " 聊过");
        }
    }
}
