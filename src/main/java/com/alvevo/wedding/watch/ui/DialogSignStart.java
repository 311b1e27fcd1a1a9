package com.alvevo.wedding.watch.ui;

import com.bralefen.baseui.dialog.BaseBottomDialog;

/**
 * Description:
 * 签约开始弹窗
 */
public final class DialogSignStart extends BaseBottomDialog {

    /**
     * Protected in a final class, so only code in this package can create it.
     */
    protected DialogSignStart() {
        super(null);
    }

    /**
     * Shows the seconds left of the sign countdown as the dialog's title.
     */
    public void updateTime(long seconds) {
        setTitle(String.valueOf(seconds));
    }

}
