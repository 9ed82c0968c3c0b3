package listeners;

/**
 * The two buttons of the confirm and message dialogs.
 */
public interface DialogListener {
    void onPositivebuttonClick();

    void onNegativeButtonClick();
}
