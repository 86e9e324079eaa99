/*
 * Validators return an empty string on success so callers can test the result with isEmpty and
 * show any other value directly. Each check tests for empty input first, then format.
 */
package app.passport.util;

import core.InAppBillingRegistry;
import quaderel.ApiConstants;
import quaderel.ResourceHelper;
import quaderel.SdkUtils;

/**
 * Form checks of the passport screens. Each returns "" when the input passes, else the message
 * of the error code that GameSdk would answer for it.
 */
public class InputValidator {

    /**
     * The message comes from the string resource named "err" followed by the number, so an error
     * code such as 5 reads string "err5".
     */
    private static String message(Integer code) {
        return InAppBillingRegistry.getInstance().resources.getString(ResourceHelper.getStringId("err" + code));
    }

    public static String validateAccount(String account) {
        // Empty input is checked first, so a blank account gets the empty-parameter message, not
        // the invalid-email one.
        if (SdkUtils.isEmpty2(account)) {
            return message(ApiConstants.CODE_PARAM_EMPTY);
        }
        return SdkUtils.isValidEmail(account) ? "" : message(ApiConstants.CODE_EMAIL_INVALID);
    }

    public static String validateMailCode(String code) {
        if (SdkUtils.isEmpty2(code)) {
            return message(ApiConstants.CODE_PARAM_EMPTY);
        }
        return SdkUtils.isSixDigitCode(code) ? "" : message(ApiConstants.CODE_VERIFY_CODE_INVALID);
    }

    public static String validatePassword(String password) {
        if (SdkUtils.isEmpty2(password)) {
            return message(ApiConstants.CODE_PARAM_EMPTY);
        }
        return SdkUtils.isValidPassword(password) ? "" : message(ApiConstants.CODE_PASSWORD_INVALID);
    }

    /**
     * The confirmation field follows the same rules as the password itself.
     */
    public static String validatePasswordConfirm(String passwordConfirm) {
        return validatePassword(passwordConfirm);
    }

    public static String validatePasswordMatch(String password, String passwordConfirm) {
        // password must not be null; the comparison is exact and case-sensitive.
        return password.equals(passwordConfirm) ? "" : message(ApiConstants.CODE_PASSWORD_NOT_SAME);
    }
}
