/*
 * Screen contract that reads the current mail code, the new account and its code, and closes the
 * page.
 */
package views;

import android.app.Activity;

public interface ChangeEmailView {
    Activity getActivity();

    Activity getHostActivity();

    void closePage();

    String getMailCode();

    String getNewMailCode();

    String getNewAccount();
}
