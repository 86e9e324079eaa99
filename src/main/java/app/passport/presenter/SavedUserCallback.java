package app.passport.presenter;

import android.app.Activity;

import quaderel.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import core.InAppBillingRegistry;

/**
 * Shared result handler for the requests that sign an account in (register, link). Code 0 saves
 * the user and runs onSaved on the UI thread; any other code shows the error dialog.
 */
public final class SavedUserCallback implements ResultCallback {
    public final Activity activity;
    public final Runnable onSaved;

    public SavedUserCallback(Activity activity, Runnable onSaved) {
        this.activity = activity;
        this.onSaved = onSaved;
    }

    @Override
    public final void onResult(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getInt("code") == 0) {
                InAppBillingRegistry.getInstance().userManager.saveUser(jo.getJSONObject("data"));
                activity.runOnUiThread(onSaved);
            } else {
                InAppBillingRegistry.getInstance().showErrorDialog(activity, jo.getInt("code"));
            }
        } catch (JSONException e) {
            InAppBillingRegistry.getInstance().showToast(activity, e.getLocalizedMessage());
        }
    }
}
