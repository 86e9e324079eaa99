/*
 * Screen that confirms a new device, built from the mtp_passport_verify_device layout. Its two
 * buttons are passed to an AccountPresenter, which reads the typed code through getDeviceCode and
 * calls onConfirmed on success. Back pops this screen off the root activity's stack, while a
 * confirmed device closes the whole activity.
 */
package app.passport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.common.TextUtil;
import app.passport.presenter.AccountPresenter;

import quaderel.ResourceHelper;
import quaderel.SafeClickListener;

import com.zaldelor.sdk.ui.APJPassportRootAty;

import ui.fragment.BaseDialogFragment;

import views.VerifyNewDeviceView;

/**
 * Confirms a login from a new device with a code mailed to the account.
 */
public class VerifyNewDeviceFragment extends BaseDialogFragment implements VerifyNewDeviceView {

    /**
     * Bound in createView; getDeviceCode reads it.
     */
    public EditText codeEdit;

    /**
     * Takes only the view, unlike the login presenters that also get the registry model.
     */
    public AccountPresenter presenter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(ResourceHelper.layout("mtp_passport_verify_device"), container, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Back returns to the previous passport screen instead of closing the activity.
        layout.findViewById(ResourceHelper.id(backButtonTag)).setOnClickListener(backListener);
        codeEdit = layout.findViewById(ResourceHelper.id("et_mail_code"));
        presenter = new AccountPresenter(this);
        layout.findViewById(ResourceHelper.id("but_send_code")).setOnClickListener(this);
        layout.findViewById(ResourceHelper.id("but_confirm")).setOnClickListener(this);
        return layout;
    }

    @Override
    public final void initialize() {

    }

    public SafeClickListener backListener = new SafeClickListener() {
        @Override
        public final void handleClick(View v) {
            // Nothing to pop once the fragment has left its activity.
            if (activity == null) {
                return;
            }
            ((APJPassportRootAty) activity).popFragment();
        }
    };

    @Override
    public final void onResumeWork() {
    }

    @Override
    public final void onPauseWork() {

    }

    @Override
    public final void handleClick(View v) {
        // Send mails a code; confirm checks the typed code.
        if (v.getId() == ResourceHelper.id("but_send_code")) {
            presenter.sendCode();
        } else if (v.getId() == ResourceHelper.id("but_confirm")) {
            presenter.confirmDevice();
        }
    }

    @Override
    public String getDeviceCode() {
        return TextUtil.getText(codeEdit);
    }

    /**
     * The device is confirmed and the session saved: the login is done.
     */
    @Override
    public void onConfirmed() {
        // A late reply after detach is ignored.
        if (activity == null) {
            return;
        }
        ((APJPassportRootAty) activity).onFocusChanged(true);
        activity.finish();
    }
}
