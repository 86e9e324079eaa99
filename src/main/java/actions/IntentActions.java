/*
 * Each constant is passed as the action of the Intent that opens the passport root activity, which
 * chooses its first screen from it; the example host opens ACTION_LOGIN.
 */
package actions;

/**
 * Intent actions that open the passport screens of APJPassportRootAty.
 */
public class IntentActions {
    public static final String ACTION_LOGIN = "com.zaldelor.sdk.action.LOGIN";
    public static final String ACTION_REGISTER_BIND = "com.zaldelor.sdk.action.REGISTER_BIND";
    public static final String ACTION_ACCOUNT = "com.zaldelor.sdk.action.ACCOUNT";
    public static final String ACTION_GUEST_ACCOUNT = "com.zaldelor.sdk.action.GUEST_ACCOUNT";
    public static final String ACTION_VERIFY_NEW_DEVICE = "com.zaldelor.sdk.action.VERIFY_NEW_DEVICE";
}
