/*
 * Host callbacks for panel visibility, balance changes, a per-gift send check, refresh and
 * closing.
 */
package com.alvevo.wedding.gift;

import org.jetbrains.annotations.NotNull;

public interface GiftPanelListener {
    void onPanelVisibilityChanged(boolean isVisible);

    void onBalanceChanged(long yuanzhengBalance);

    boolean canSendGift(@NotNull String giftId);

    void onRefresh();

    void onPanelClosed();

}
