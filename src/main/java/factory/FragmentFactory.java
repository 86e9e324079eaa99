/*
 * Each method returns a new fragment of one concrete class, typed by the view interface its
 * presenter works with. The return value must be cast back to a Fragment before it can be added to
 * the activity.
 */
package factory;

import app.passport.ApjAccountFragment;
import app.passport.EmailChangeFragment;
import app.passport.FindPasswordFragment;
import app.passport.GuestAccountFragment;
import app.passport.LinkApjAccountFragment;
import app.passport.LoginFragment;
import app.passport.PasswordChangeFragment;
import app.passport.RegisterFrameFragment;
import app.passport.VerifyNewDeviceFragment;

import com.zaldelor.sdk.ui.APJPassportRootAty;

import views.AccountLinkView;
import views.AccountView;
import views.ChangeEmailView;
import views.ChangePasswordView;
import views.FindPasswordView;
import views.GuestAccountView;
import views.LoginView;
import views.RegisterView;
import views.VerifyNewDeviceView;

/**
 * Builds a new fragment for each passport screen.
 */
public class FragmentFactory {

    public LoginView createLoginView(APJPassportRootAty activity) {
        return new LoginFragment();
    }

    /**
     * The register view is RegisterFrameFragment.
     */
    public RegisterView createRegisterView(APJPassportRootAty activity) {
        return new RegisterFrameFragment();
    }

    public FindPasswordView createFindPasswordView(APJPassportRootAty activity) {
        return new FindPasswordFragment();
    }

    /**
     * The account view of an email account is ApjAccountFragment.
     */
    public AccountView createAccountView(APJPassportRootAty activity) {
        return new ApjAccountFragment();
    }

    public ChangeEmailView createChangeEmailView(APJPassportRootAty activity) {
        return new EmailChangeFragment();
    }

    public ChangePasswordView createChangePasswordView(APJPassportRootAty activity) {
        return new PasswordChangeFragment();
    }

    /**
     * The account view of a guest or third-party account is GuestAccountFragment.
     */
    public GuestAccountView createGuestAccountView(APJPassportRootAty activity) {
        return new GuestAccountFragment();
    }

    /**
     * The link view is LinkApjAccountFragment.
     */
    public AccountLinkView createAccountLinkView(APJPassportRootAty activity) {
        return new LinkApjAccountFragment();
    }

    public VerifyNewDeviceView createVerifyNewDeviceView(APJPassportRootAty activity) {
        return new VerifyNewDeviceFragment();
    }
}
