/*
 * Immutable pair of a flag that says whether to show a gift and an optional message. Both values
 * are fixed in the constructor.
 */
package com.alvevo.wedding.watch.popup;

import org.jetbrains.annotations.Nullable;

/**
 * Description:
 * 礼物显示控制数据
 * <p>
 */
public final class GiftShowData {
    /**
     * 是否显示礼物
     */
    private final boolean showGift;
    /**
     * 附带的提示信息
     */
    @Nullable
    private final String message;

    public GiftShowData(boolean showGift,
                        @Nullable String message) {

        this.showGift = showGift;
        this.message = message;
    }

    public final boolean getShowGift() {
        return showGift;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }
}
