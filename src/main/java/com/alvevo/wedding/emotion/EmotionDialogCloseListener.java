package com.alvevo.wedding.emotion;

/**
 * An emotion dialog listener that hears the panel's own actions; the dialog may always close.
 */
public interface EmotionDialogCloseListener extends EmotionDialogListener {
    void onCancel();

    void onStartPanel(boolean isStart);

    void onSubmit(String text);

    @Override
    default boolean canDismiss() {
        return true;
    }

    @Override
    default void onDismiss() {
        onCancel();
    }
}
