/*
 * Callback receiving a gift id and its category when a gift is requested.
 */
package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.GiftCategory;

import org.jetbrains.annotations.NotNull;

public interface GetGiftPanelListener {
    void onGiftRequested(@NotNull String giftId, @NotNull GiftCategory category);
}
