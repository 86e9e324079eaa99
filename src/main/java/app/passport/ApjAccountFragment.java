/*
 * Shows the signed-in account screen: it inflates the account layout, fills in the account name
 * from the InAppBillingRegistry singleton, and routes taps on four buttons. Email and password
 * changes go to a CodeVerifyPresenter, and the navigateTo methods ask the root activity for the
 * matching screen. Sign-out logs out through the registry and finishes the host activity. Deletion
 * passes through two stacked confirmation dialogs before the presenter is asked to delete. The
 * exit and navigation paths cast the host to APJPassportRootAty, so the fragment must live inside
 * that activity.
 */
package app.passport;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.InAppBillingRegistry;
import app.passport.presenter.CodeVerifyPresenter;
import views.AccountView;

import quaderel.ResourceHelper;
import quaderel.SafeClickListener;

import com.zaldelor.sdk.ui.APJPassportRootAty;

import ui.fragment.BaseDialogFragment;

public class ApjAccountFragment extends BaseDialogFragment implements AccountView {

    public TextView accountTextView, changeMailView, changePwdView, signOutView, deleteAccountView;

    /**
     * Built in createView with this fragment as its view and the registry's shared model.
     * handleClick and deleteAccount both call it, so they depend on createView having run first.
     */
    public CodeVerifyPresenter accountPresenter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout and every id below come from ResourceHelper lookups keyed by strings, so
        // renaming a resource means changing these strings as well.
        View layout = inflater.inflate(ResourceHelper.layout("mtp_passport_apj_view"), container, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Tapping this view runs backListener, which leaves the whole activity rather than a
        // single screen.
        View closeButton = layout.findViewById(ResourceHelper.id(closeButtonTag));
        closeButton.setOnClickListener(backListener);
        accountTextView = layout.findViewById(ResourceHelper.id("tv_acc"));
        changeMailView = layout.findViewById(ResourceHelper.id("but_change_mail"));
        changePwdView = layout.findViewById(ResourceHelper.id("but_change_pwd"));
        signOutView = layout.findViewById(ResourceHelper.id("but_sign_out"));
        deleteAccountView = layout.findViewById(ResourceHelper.id("but_delete_acc"));
        accountPresenter = new CodeVerifyPresenter(this, InAppBillingRegistry.getInstance().model);
        // The name is read once, when the view is built; nothing in this fragment refreshes it
        // later.
        accountTextView.setText(InAppBillingRegistry.getInstance().userManager.getAccountName());
        changeMailView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        signOutView.setOnClickListener(this);
        deleteAccountView.setOnClickListener(this);
        return layout;
    }

    @Override
    public final void initialize() {

    }

    /**
     * Returns early when there is no host. Otherwise it calls onFocusChanged(true) on the root
     * activity and then finishes it, which is the same exit signOut uses without the logout.
     */
    public SafeClickListener backListener = new SafeClickListener() {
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
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Logs out through the registry with the host as argument, then exits the way backListener
     * does. With no host attached it returns early and skips the logout as well.
     */
    @Override
    public void signOut() {
        if (activity == null) {
            return;
        }
        InAppBillingRegistry.getInstance().logout(activity);
        ((APJPassportRootAty) activity).onFocusChanged(true);
        activity.finish();
    }

    /**
     * Asks the root activity for the change-email screen with an empty Bundle. There is no null
     * check here, so it assumes an attached APJPassportRootAty host.
     */
    @Override
    public void navigateToMailBind() {
        Bundle bundle = new Bundle();
        ((APJPassportRootAty) activity).showChangeEmail(bundle);
    }

    @Override
    public void navigateToPwdChange() {
        Bundle bundle = new Bundle();
        ((APJPassportRootAty) activity).showChangePassword(bundle);
    }

    /**
     * Each branch compares the tapped id with a fresh ResourceHelper lookup, and an unmatched id
     * does nothing. Sign-out runs at once with no prompt, whereas delete only opens the first
     * confirmation.
     */
    @Override
    public final void handleClick(View v) {
        if (v.getId() == ResourceHelper.id("but_change_mail")) {
            accountPresenter.showChangeEmail();
        } else if (v.getId() == ResourceHelper.id("but_change_pwd")) {
            accountPresenter.showChangePassword();
        } else if (v.getId() == ResourceHelper.id("but_sign_out")) {
            signOut();
        } else if (v.getId() == ResourceHelper.id("but_delete_acc")) {
            confirmDeleteAccount();
        }
    }

    /**
     * Two confirmations in a row. Confirming this prompt opens the sign-out prompt, and only
     * confirming that one reaches deleteAccount. Both prompts share the APJText31 title.
     */
    public final void confirmDeleteAccount() {
        showMessage(InAppBillingRegistry.getInstance().context.getString(ResourceHelper.string("APJText31")), InAppBillingRegistry.getInstance().context.getString(ResourceHelper.string("APJText32")), true)
                .onConfirm(() -> onDeleteAccountConfirmed());
    }

    private void onDeleteAccountConfirmed() {
        confirmSignOut();
    }


    /**
     * The second prompt pairs the same title with the APJText33 body. Its confirm callback is the
     * only caller of deleteAccount, so calling this public method directly skips the first prompt.
     */
    public final void confirmSignOut() {
        showMessage(InAppBillingRegistry.getInstance().context.getString(ResourceHelper.string("APJText31")), InAppBillingRegistry.getInstance().context.getString(ResourceHelper.string("APJText33")), true)
                .onConfirm(() -> deleteAccount());
    }

    /**
     * Last step of the delete chain. It only asks the presenter to delete the account.
     */
    private void deleteAccount() {
        accountPresenter.deleteAccount();
    }
}
