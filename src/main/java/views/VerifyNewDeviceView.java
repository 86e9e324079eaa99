/*
 * Screen contract that reads a device code and reports that it was confirmed.
 */
package views;

import android.app.Activity;

public interface VerifyNewDeviceView {
    Activity getActivity();

    String getDeviceCode();

    void onConfirmed();
}
