/*
 * Guest account screen built from the mtp_passport_guest_acc layout. Link opens the account-link
 * screen of the root activity, delete and close go through a CodeLoginPresenter, and the presenter
 * calls back onAccountDeleted or closeView. Both callbacks end the activity, and onAccountDeleted
 * first clears the signed-in state in InAppBillingRegistry.
 */
package app.passport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.passport.presenter.CodeLoginPresenter;

import core.InAppBillingRegistry;

import quaderel.ResourceHelper;

import com.zaldelor.sdk.ui.APJPassportRootAty;

import ui.fragment.BaseDialogFragment;

import views.GuestAccountView;

/**
 * Account page of a guest or third-party account: link it to an email, delete it, or close.
 */
public class GuestAccountFragment extends BaseDialogFragment implements GuestAccountView {

    /**
     * Created in createView, so it is null until the view exists.
     */
    public CodeLoginPresenter presenter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(ResourceHelper.layout("mtp_passport_guest_acc"), container, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The presenter is given the model held by InAppBillingRegistry.
        presenter = new CodeLoginPresenter(this, InAppBillingRegistry.getInstance().model);
        // closeButtonTag comes from BaseDialogFragment; the view id is looked up by that name.
        layout.findViewById(ResourceHelper.id(closeButtonTag)).setOnClickListener(this);
        layout.findViewById(ResourceHelper.id("but_link_acc")).setOnClickListener(this);
        layout.findViewById(ResourceHelper.id("but_delete_acc")).setOnClickListener(this);
        return layout;
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final void onResumeWork() {
    }

    @Override
    public final void onPauseWork() {

    }

    @Override
    public final void handleClick(View v) {
        // Ids are looked up by resource name on each click and compared with the clicked view's
        // id.
        if (v.getId() == ResourceHelper.id("but_link_acc")) {
            ((APJPassportRootAty) activity).showAccountLink(new Bundle());
        } else if (v.getId() == ResourceHelper.id("but_delete_acc")) {
            presenter.deleteAccount();
        } else if (v.getId() == ResourceHelper.id(closeButtonTag)) {
            presenter.onCancel();
        }
    }

    /**
     * The account is deleted: sign out and close.
     */
    @Override
    public void onAccountDeleted() {
        // The reply may arrive after the fragment has left its activity; then there is nothing to
        // close.
        if (activity == null) {
            return;
        }
        // Logout clears the registry's account and the stored session before the screen closes.
        InAppBillingRegistry.getInstance().logout(activity);
        closeView();
    }

    @Override
    public void closeView() {
        if (activity == null) {
            return;
        }
        ((APJPassportRootAty) activity).onFocusChanged(true);
        activity.finish();
    }
}
