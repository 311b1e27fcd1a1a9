package com.alvevo.wedding.cp.ui;

/**
 * Clicks on the buttons of a connected call's view; the video view has the camera buttons too.
 */
public interface CPReceiveListener {
    void onHangUpClick();

    void onMuteClick();

    void onCloseClick();

    void onContactClick();

    void onPaymentClick();

    void onSwitchCameraClick();

    void onBeautyClick();

    void onMenglianClick();
}
