/*
 * Login screen built from the mtp_passport_login layout. Clicks are passed on to a
 * PassportLoginPresenter, which reads the account and password back through getAccount and
 * getPassword. The presenter then drives the screen through the LoginView callbacks: loading, the
 * new-device check, and moving to the register or forgotten-password screens of the root activity.
 * hideLoading and showVerifyCode hop to the UI thread themselves; showRegister and
 * showForgetPassword cast activity directly, so they expect the fragment to still be attached.
 */
package app.passport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.common.AccountTextWatcher;
import app.common.HideKeyboardTouchListener;
import app.common.TextUtil;
import app.passport.presenter.PassportLoginPresenter;

import core.InAppBillingRegistry;

import quaderel.ResourceHelper;
import quaderel.SafeClickListener;

import com.zaldelor.sdk.ui.APJPassportRootAty;

import ui.fragment.BaseDialogFragment;

import views.LoginView;

/**
 * Login screen: email and password, Google and guest login, and the ways to register and to a
 * forgotten password.
 */
public class LoginFragment extends BaseDialogFragment implements LoginView {

    /**
     * Bound in createView and read by getAccount and getPassword.
     */
    public EditText accountEdit, pwdEdit;

    public PassportLoginPresenter presenter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(ResourceHelper.layout("mtp_passport_login"), container, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // A touch on the background hides the keyboard.
        layout.setOnTouchListener(new HideKeyboardTouchListener(this));
        // Close has its own listener instead of going through handleClick.
        layout.findViewById(ResourceHelper.id(closeButtonTag)).setOnClickListener(closeListener);
        accountEdit = layout.findViewById(ResourceHelper.id("et_account"));
        pwdEdit = layout.findViewById(ResourceHelper.id("et_pwd"));
        // Spaces typed into the account field are removed as they appear.
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        presenter = new PassportLoginPresenter(this, InAppBillingRegistry.getInstance().model);
        layout.findViewById(ResourceHelper.id("but_login")).setOnClickListener(this);
        layout.findViewById(ResourceHelper.id("but_google")).setOnClickListener(this);
        layout.findViewById(ResourceHelper.id("but_guest")).setOnClickListener(this);
        layout.findViewById(ResourceHelper.id("but_register")).setOnClickListener(this);
        layout.findViewById(ResourceHelper.id("but_forget")).setOnClickListener(this);
        return layout;
    }

    @Override
    public final void initialize() {

    }

    /**
     * Built with the fragment, so it already exists when createView binds it.
     */
    public SafeClickListener closeListener = new SafeClickListener() {
        @Override
        public final void handleClick(View v) {
            if (activity == null) {
                return;
            }
            ((APJPassportRootAty) activity).onFocusChanged(true);
            activity.finish();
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
        // One listener serves all five buttons; the clicked view's id selects the presenter
        // action.
        if (v.getId() == ResourceHelper.id("but_login")) {
            presenter.startLogin();
        } else if (v.getId() == ResourceHelper.id("but_google")) {
            presenter.loginByGoogle();
        } else if (v.getId() == ResourceHelper.id("but_guest")) {
            presenter.loginByQuick();
        } else if (v.getId() == ResourceHelper.id("but_register")) {
            presenter.onGoRegister();
        } else if (v.getId() == ResourceHelper.id("but_forget")) {
            presenter.onGoForget();
        }
    }

    @Override
    public String getAccount() {
        return TextUtil.getText(accountEdit);
    }

    @Override
    public String getPassword() {
        return TextUtil.getText(pwdEdit);
    }

    @Override
    public void showLoading() {
        // Calls showProgress directly, so it must be called on the UI thread.
        showProgress();
    }

    /**
     * The presenter calls this from the reply's thread.
     */
    @Override
    public void hideLoading() {
        // activity is read once, so the null check and the posted task use the same activity.
        Activity host = activity;
        if (host != null) {
            host.runOnUiThread(() -> hideProgress());
        }
    }

    /**
     * A new device must confirm a mailed code first; the reply arrives off the UI thread.
     */
    @Override
    public void showVerifyCode() {
        Activity host = activity;
        if (host != null) {
            // The cast needs the host to be APJPassportRootAty.
            host.runOnUiThread(() -> ((APJPassportRootAty) host).showVerifyNewDevice());
        }
    }

    /**
     * Casts activity without a null check, so the fragment must still be attached.
     */
    @Override
    public void showRegister() {
        ((APJPassportRootAty) activity).showRegisterDefault();
    }

    @Override
    public void showForgetPassword() {
        ((APJPassportRootAty) activity).showFindPassword();
    }
}
