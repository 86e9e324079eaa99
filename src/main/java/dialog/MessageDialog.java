/*
 * Wraps an AlertDialog built once in the constructor. The confirm listener can be set at any time
 * before OK is pressed, because the OK handler reads the field when clicked.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with an OK button, and a cancel button when asked. OK runs the confirm listener, if
 * any, and closes the dialog.
 */
public class MessageDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public final AlertDialog dialog;
    /**
     * Null means OK only closes the dialog.
     */
    public OnConfirmListener confirmListener;

    public MessageDialog(Activity activity, String title, String message, boolean cancel, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                });
        if (cancel) {
            // A null listener makes Cancel only close the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Same as setOnConfirmListener.
     */
    public void onConfirm(OnConfirmListener listener) {
        setOnConfirmListener(listener);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }
}
