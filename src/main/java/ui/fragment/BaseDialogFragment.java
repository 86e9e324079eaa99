/*
 * Adds a message dialog and a progress dialog to BaseFragment, each kept in a field so later calls
 * can replace, reuse or dismiss it.
 */
package ui.fragment;

import android.app.Dialog;

import quaderel.LoadingDialogHelper;

import host.DialogHost;

import dialog.MessageDialog;

public abstract class BaseDialogFragment extends BaseFragment implements DialogHost {

    public Dialog progressDialog;
    public MessageDialog messageDialog = null;

    public MessageDialog showMessage(String title, String message, boolean cancel) {

        // Only one message dialog is kept open: any earlier one is dismissed before a new one
        // replaces it.
        if(messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(activity, title, message, cancel, false);
        messageDialog.show();
        return messageDialog;
    }

    @Override
    public void hideProgress() {

        if(progressDialog == null)
            return;

        // The field is cleared only when the dialog was showing, so a hidden dialog stays in the
        // field and showProgress reuses it.
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showProgress() {

        if (progressDialog == null) {

            progressDialog = LoadingDialogHelper.showLoadingDialog(activity);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
