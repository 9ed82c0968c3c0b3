package dialoglisteners;

/**
 * The two buttons of the notify dialog.
 */
public interface QuantelaNotifyDialogListener {
    void onNextButtonClick();

    void onCloseButtonClick();
}
