/*
 * Screen contract for a guest: its activity, a hook after the account is deleted, and closing.
 */
package views;

import android.app.Activity;

public interface GuestAccountView {
    Activity getActivity();

    void onAccountDeleted();

    void closeView();
}
