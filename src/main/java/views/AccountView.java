/*
 * Screen contract that exposes two activities and the actions sign-out, go to mail binding and go
 * to password change.
 */
package views;

import android.app.Activity;

public interface AccountView {
    Activity getActivity();

    Activity getHostActivity();

    void signOut();

    void navigateToMailBind();

    void navigateToPwdChange();
}
