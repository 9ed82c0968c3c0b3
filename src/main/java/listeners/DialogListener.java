package listeners;

/**
 * The two buttons of an app dialog.
 */
public interface DialogListener {
    void onPositivebuttonClick();

    void onNegativeButtonClick();
}
