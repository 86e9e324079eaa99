/*
 * Declares three no-argument actions: delete the account, show email change, show password change.
 */
package contract;

public interface CodeVerifyContract {
    void deleteAccount();

    void showChangeEmail();

    void showChangePassword();
}
