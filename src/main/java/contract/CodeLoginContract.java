/*
 * Declares two no-argument actions with no result: delete the account, or cancel.
 */
package contract;

public interface CodeLoginContract {
    void deleteAccount();

    void onCancel();
}
