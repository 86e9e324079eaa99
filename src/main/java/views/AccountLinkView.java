/*
 * Screen contract that exposes two activities, the typed account, the mail code and the password
 * pair, plus exitFlow.
 */
package views;

import android.app.Activity;

public interface AccountLinkView {
    Activity getActivity();

    Activity getHostActivity();

    void exitFlow();

    String getAccount();

    String getMailCode();

    String getPassword();

    String getPwdConfirm();
}
