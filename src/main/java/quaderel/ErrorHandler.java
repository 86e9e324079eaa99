/*
 * Reports exceptions by printing their stack trace. showErrorToast also shows a short toast with a
 * string resource looked up by name, and only prints any failure while doing so.
 */
package quaderel;

import android.app.Activity;
import android.widget.Toast;

public class ErrorHandler {

    public static void logException(Exception ex) {
        ex.printStackTrace();
    }

    public static void showErrorToast(Activity activity, Exception ex) {
        try {
            logException(ex);
            String msg = activity.getResources().getString(ResourceHelper.getAppStringId("apj_unknow_wrong_try_later"));
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
