/*
 * Resets a forgotten password in two server calls. sendCode asks for a code for the account typed
 * in the view and shows progress until the reply. requestReset then sends the account, the mail
 * code and both password fields. On success it posts a dialog to the main thread, and the dialog's
 * confirm button clears the login state and leaves the flow.
 */
package app.passport.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import quaderel.ResourceHelper;
import quaderel.ResultCallback;

import gamesdk.GameSdk;

import org.json.JSONException;
import org.json.JSONObject;

import core.InAppBillingRegistry;

import views.FindPasswordView;

import base.BasePresenter;

import contract.ResetPasswordContract;

import dialog.MessageDialog;

/**
 * Two steps: resetPassword asks for a code for the account, then requestReset sends account,
 * code and the new password twice.
 */
public class ResetPasswordPresenter extends BasePresenter implements ResetPasswordContract {
    public FindPasswordView view;

    public ResetPasswordPresenter(FindPasswordView view) {
        this.view = view;
    }

    /**
     * Hides progress first so it ends on every reply. A reply that isn't JSON or lacks "code" only
     * prints the stack trace, so the user gets no message.
     */
    private void handleSendCodeResult(Activity activity, String response) {
        view.hideProgress();
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                String msg = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("APJText10"));
                InAppBillingRegistry.getInstance().showToast(activity, msg);
            } else {
                InAppBillingRegistry.getInstance().showErrorDialog(activity, jo.getInt("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCode() {
        String account = view.getAccount();
        final Activity activity = view.getActivity();
        view.showProgress();
        ResultCallback callback = response -> handleSendCodeResult(activity, response);
        // The "2" argument is passed as is; BindPresenter.sendNewEmailCode passes "1" to the same
        // call.
        GameSdk.getInstance().requestVerifyCode(account, "2", callback);
    }

    @Override
    public void requestReset() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("code") == 0) {
                        // MessageDialog is created and shown inside a Runnable posted to the main
                        // looper, so the dialog is built on the main thread whatever thread
                        // delivers the reply.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable showResetDone = new Runnable() {
                            @Override
                            public void run() {
                                String title = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("opSuccess"));
                                String content = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("resetPassOkAndReLogin"));
                                MessageDialog dialog = new MessageDialog(view.getActivity(), title, content,false, false);
                                // The login state is cleared, and exitFlow called, only when the
                                // user confirms the dialog; the reset itself has already succeeded
                                // at that point.
                                dialog.setOnConfirmListener(() -> onConfirm());
                                dialog.show();
                            }

                            private void onConfirm(){
                                InAppBillingRegistry.getInstance().clearLoginState();
                                view.exitFlow();
                            }
                        };
                        mainHandler.post(showResetDone);
                    } else {
                        InAppBillingRegistry.getInstance().showErrorDialog(view.getActivity(), jo.getInt("code"));
                    }
                } catch (JSONException e) {
                    InAppBillingRegistry.getInstance().showToast(view.getActivity(), e.getLocalizedMessage());
                }
            }
        };
        // All four values are read from the view when this request is built, not kept from
        // sendCode, so the account may differ from the one the code was requested for.
        GameSdk.getInstance().resetPassword(view.getAccount(), view.getMailCode(), view.getPassword(), view.getPwdConfirm(), callback);
    }
}
