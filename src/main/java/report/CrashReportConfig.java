package report;

import android.app.Activity;
import android.app.Dialog;

import quaderel.LoadingDialogHelper;
import ui.DialogFactory;

/**
 * Dialog factory registered by GameSdk.initPayment: the SDK's own loading dialog.
 */
public class CrashReportConfig implements DialogFactory {

    @Override
    public Dialog createDialog(Activity activity, String message) {
        return LoadingDialogHelper.createLoadingDialog(activity, message);
    }
}
