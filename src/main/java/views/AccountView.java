package views;

import android.app.Activity;

public interface AccountView {
    Activity getActivity();

    Activity getActivity7();

    void signOut();

    void navigateToMailBind();

    void navigateToPwdChange();
}
