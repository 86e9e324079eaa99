/*
 * Reports the reply to a code request on a fixed Activity. Code 0 shows the "APJText10" string as
 * a toast, and any other code shows the error dialog for that code.
 */
package app.passport.presenter;

import android.app.Activity;

import quaderel.ResourceHelper;
import quaderel.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import core.InAppBillingRegistry;

public final class VerifyCodeCallback implements ResultCallback {
    public final Activity activity;

    public VerifyCodeCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                String msg = InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("APJText10"));
                InAppBillingRegistry.getInstance().showToast(this.activity, msg);
            } else {
                InAppBillingRegistry.getInstance().showErrorDialog(this.activity, jo.getInt("code"));
            }
        } catch (JSONException e) {
            // A reply that isn't JSON or lacks "code" is only printed; no toast or dialog reaches
            // the user.
            e.printStackTrace();
        }
    }
}
