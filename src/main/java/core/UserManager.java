package core;

import org.json.JSONObject;

import quaderel.ResourceHelper;
import quaderel.SdkPreferences;
import quaderel.SdkUtils;

/**
 * The signed-in account of the passport screens. saveUser keeps the account of a login reply in
 * InAppBillingRegistry.accountName; the account shown is the session that GameSdk stored.
 */
public class UserManager {

    public void saveUser(JSONObject user) {
        InAppBillingRegistry.getInstance().accountName = user.optString("userEmail");
    }

    /**
     * The account's email, "" for a guest or third-party account.
     */
    public String getAccount() {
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
