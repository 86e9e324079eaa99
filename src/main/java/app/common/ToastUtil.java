/*
 * Shows a toast over the activity for the given Toast length.
 */
package app.common;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Activity activity, String msg, int duration) {
        Toast.makeText(activity, msg, duration).show();
    }
}
