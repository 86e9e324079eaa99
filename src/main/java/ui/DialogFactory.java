package ui;

import android.app.Activity;
import android.app.Dialog;

/**
 * Builds the loading dialog that LoadingDialogHelper shows.
 */
public interface DialogFactory {
    Dialog createDialog(Activity activity, String message);
}
