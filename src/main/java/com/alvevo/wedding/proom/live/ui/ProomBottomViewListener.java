package com.alvevo.wedding.proom.live.ui;

/**
 * Clicks on the buttons of ProomBottomView.
 */
public interface ProomBottomViewListener {
    void onMessageClick();

    void onMoreClick();

    void onFirstRechargeClick();

    void onGiftClick();

    void onWanfaClick();

    void onImClick();

    void onShareClick();
}
