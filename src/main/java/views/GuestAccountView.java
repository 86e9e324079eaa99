package views;

import android.app.Activity;

public interface GuestAccountView {
    Activity getActivity();

    void refresh();

    void closeView();
}
