package core;

import org.json.JSONObject;

import quaderel.ResourceHelper;
import quaderel.SdkPreferences;
import quaderel.SdkUtils;

/**
 * The signed-in account of the passport screens. saveUser keeps the user data of a login reply;
 * before any login in this run the session that SdkPreferences stored is read.
 */
public class UserManager {
    public JSONObject user;

    public void saveUser(JSONObject user) {
        this.user = user;
        InAppBillingRegistry.getInstance().accountName = getAccount();
    }

    /**
     * The account's email, "" for a guest or third-party account.
     */
    public String getAccount() {
        if (user != null) {
            return user.optString("userEmail");
        }
        return SdkPreferences.getUserEmail(InAppBillingRegistry.getInstance().context);
    }

    /**
     * The name shown on the account screen: the email, or the guest label without one.
     */
    public String getAccountName() {
        String account = getAccount();
        if (SdkUtils.isEmpty2(account)) {
            return InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("guestAccount"));
        }
        return account;
    }
}
