/*
 * Handles verifying a new device for a logged-in user. sendCode asks for a code for the account's
 * email and reports the reply through VerifyCodeCallback. confirmDevice sends the code the user
 * typed; when the server returns code 0, it saves the returned user data and tells the view the
 * device is confirmed.
 */
package app.passport.presenter;

import gamesdk.GameSdk;

import org.json.JSONException;
import org.json.JSONObject;

import core.InAppBillingRegistry;

import views.VerifyNewDeviceView;

import base.BasePresenter;

import quaderel.ResultCallback;

public class AccountPresenter extends BasePresenter {
    public VerifyNewDeviceView view;

    public AccountPresenter(VerifyNewDeviceView view) {
        this.view = view;
    }

    public void sendCode() {
        GameSdk.getInstance().requestVerifyCodeForLoggedInEmail(new VerifyCodeCallback(view.getActivity()));
    }


    public void confirmDevice() {
        String code = view.getDeviceCode();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Only code 0 saves the "data" object. A reply that lacks "code" or "data"
                    // throws JSONException and ends in a toast, so saveUser is skipped.
                    if (jo.getInt("code") == 0) {
                        JSONObject userInfo = jo.getJSONObject("data");
                        InAppBillingRegistry.getInstance().userManager.saveUser(userInfo);
                        // onConfirmed is posted to the UI thread only after saveUser has returned.
                        view.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.onConfirmed();
                            }
                        });
                    }
                    else{
                        InAppBillingRegistry.getInstance().showErrorDialog(view.getActivity(), jo.getInt("code"));
                    }
                } catch (JSONException e) {
                    InAppBillingRegistry.getInstance().showToast(view.getActivity(), e.getLocalizedMessage());
                }
            }
        };
        GameSdk.getInstance().confirmNewDeviceLogin(code, callback);
    }
}
