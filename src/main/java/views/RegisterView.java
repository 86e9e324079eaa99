/*
 * Screen contract that reads account, mail code and password pair, with two activities and
 * exitFlow.
 */
package views;

import android.app.Activity;

public interface RegisterView {
    Activity getActivity();

    Activity getHostActivity();

    void exitFlow();

    String getAccount();

    String getMailCode();

    String getPassword();

    String getPwdConfirm();
}
