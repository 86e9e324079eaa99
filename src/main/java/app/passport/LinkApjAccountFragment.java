/*
 * Collects an account, an emailed code and a password typed twice, and drives an
 * AccountLinkPresenter built with this fragment as its view. The send-code button calls
 * sendMailCode, and the confirm listener calls linkAccount once every field check passes. A shared
 * 60-second CountDownTimer locks the send-code button between requests and is cancelled on back,
 * close, exitFlow and onDestroyView. Back pops this screen off the root activity, while close and
 * exitFlow call onFocusChanged(true) on it and finish it.
 */
package app.passport;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.AccountTextWatcher;
import app.common.HideKeyboardTouchListener;
import app.common.TextUtil;
import app.common.ToastUtil;
import app.passport.presenter.AccountLinkPresenter;
import app.passport.util.InputValidator;
import views.AccountLinkView;

import quaderel.ResourceHelper;
import quaderel.SafeClickListener;

import com.zaldelor.sdk.R$drawable;
import com.zaldelor.sdk.R$string;
import com.zaldelor.sdk.ui.APJPassportRootAty;

import ui.fragment.BaseDialogFragment;

public class LinkApjAccountFragment extends BaseDialogFragment implements AccountLinkView {

    public ImageView passIcon, pwdTip1Icon, pwdTip2Icon;
    public EditText accountEdit, mailCodeEdit, pwdEdit, pwdConfirmEdit;
    public TextView sendCodeButton, pwdBubble1, pwdBubble2;

    /**
     * Null until the first send-code tap, then kept and reused, so every exit path checks it
     * before cancelling.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created only in createView; handleClick and confirmListener call it, so both need the view
     * to have been built.
     */
    public AccountLinkPresenter presenter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(ResourceHelper.layout("mtp_passport_link_apj_acc"), container, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setOnTouchListener(new HideKeyboardTouchListener(this));

        View backButton = layout.findViewById(ResourceHelper.id(backButtonTag));
        backButton.setOnClickListener(backListener);
        // This screen wires both inherited tags: back pops the fragment, while close leaves the
        // whole activity.
        View closeButton = layout.findViewById(ResourceHelper.id(closeButtonTag));
        closeButton.setOnClickListener(closeListener);
        //find views
        accountEdit = layout.findViewById(ResourceHelper.id("et_account"));
        passIcon = layout.findViewById(ResourceHelper.id("iv_pass"));
        mailCodeEdit = layout.findViewById(ResourceHelper.id("et_mail_code"));
        pwdEdit = layout.findViewById(ResourceHelper.id("et_pwd"));
        pwdConfirmEdit = layout.findViewById(ResourceHelper.id("et_pwd_confirm"));

        pwdTip1Icon = layout.findViewById(ResourceHelper.id("iv_tip_pwd1"));
        pwdTip2Icon = layout.findViewById(ResourceHelper.id("iv_tip_pwd2"));
        pwdBubble1 = layout.findViewById(ResourceHelper.id("tv_bubble1"));
        pwdBubble2 = layout.findViewById(ResourceHelper.id("tv_bubble2"));

        sendCodeButton = layout.findViewById(ResourceHelper.id("but_send_code"));

        View confirmButton = layout.findViewById(ResourceHelper.id("but_confirm"));
        confirmButton.setOnClickListener(confirmListener);

        //add watcher
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));

        // The four getters at the bottom expose the same field text that confirmListener
        // validates.
        presenter = new AccountLinkPresenter(this);

        sendCodeButton.setOnClickListener(this);
        pwdTip1Icon.setOnClickListener(this);
        pwdTip2Icon.setOnClickListener(this);

        return layout;
    }

    @Override
    public final void initialize() {

    }

    /**
     * Checks run in this order and stop at the first non-empty message, which is toasted briefly:
     * account, code, password, confirmation, then the match of the two passwords. A null result
     * also counts as a failure, because "".equals(null) is false. For example, a valid account
     * with an empty code field shows only the code validator's message.
     */
    public SafeClickListener confirmListener = new SafeClickListener() {
        @Override
        public final void handleClick(View v) {
            String account = TextUtil.getText(accountEdit);
            String mailCode = TextUtil.getText(mailCodeEdit);
            String pwd = TextUtil.getText(pwdEdit);
            String pwdConfirm = TextUtil.getText(pwdConfirmEdit);

            String tipTxt = InputValidator.validateAccount(account);
            if (!"".equals(tipTxt)) {
                ToastUtil.show(activity, tipTxt, Toast.LENGTH_SHORT);
                return;
            }
            tipTxt = InputValidator.validateMailCode(mailCode);
            if (!"".equals(tipTxt)) {
                ToastUtil.show(activity, tipTxt, Toast.LENGTH_SHORT);
                return;
            }
            tipTxt = InputValidator.validatePassword(pwd);
            if (!"".equals(tipTxt)) {
                ToastUtil.show(activity, tipTxt, Toast.LENGTH_SHORT);
                return;
            }
            tipTxt = InputValidator.validatePasswordConfirm(pwdConfirm);
            if (!"".equals(tipTxt)) {
                ToastUtil.show(activity, tipTxt, Toast.LENGTH_SHORT);
                return;
            }
            tipTxt = InputValidator.validatePasswordMatch(pwd, pwdConfirm);
            if (!"".equals(tipTxt)) {
                ToastUtil.show(activity, tipTxt, Toast.LENGTH_SHORT);
                return;
            }
            // Runs only when all five validators returned empty strings.
            presenter.linkAccount();
        }
    };
    /**
     * Cancels the countdown so it stops updating sendCodeButton, then asks the root activity to
     * pop this fragment.
     */
    public SafeClickListener backListener = new SafeClickListener() {
        @Override
        public final void handleClick(View v) {
            if (activity == null) {
                return;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ((APJPassportRootAty) activity).popFragment();
        }
    };
    /**
     * Performs the same exit as exitFlow: cancel the timer, call onFocusChanged(true) on the root
     * activity, then finish it.
     */
    public SafeClickListener closeListener = new SafeClickListener() {
        @Override
        public final void handleClick(View v) {
            if (activity == null) {
                return;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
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

    /**
     * A tip tap first hides the other bubble, then flips its own between VISIBLE and INVISIBLE, so
     * at most one bubble shows after any tip tap.
     */
    @Override
    public final void handleClick(View v) {
        if (v.getId() == ResourceHelper.id("iv_tip_pwd1")) {
            if (pwdBubble2.getVisibility() == View.VISIBLE) {
                pwdBubble2.setVisibility(View.INVISIBLE);
            }
            pwdBubble1.setVisibility(pwdBubble1.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        } else if (v.getId() == ResourceHelper.id("iv_tip_pwd2")) {
            if (pwdBubble1.getVisibility() == View.VISIBLE) {
                pwdBubble1.setVisibility(View.INVISIBLE);
            }
            pwdBubble2.setVisibility(pwdBubble2.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        } else if (v.getId() == ResourceHelper.id("but_send_code")) {
            if (countDownTimer == null) {
                // Built once: 60 000 ms in total, ticking every 1 000 ms.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setText(getResources().getString(R$string.APJText42) + "(" + millisUntilFinished / 1000 + ")");
                        sendCodeButton.setBackgroundResource(R$drawable.flat_button_gray_hollow);
                    }

                    @Override
                    public void onFinish() {
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getResources().getString(R$string.APJText42));
                        sendCodeButton.setBackgroundResource(R$drawable.flat_button_green_hollow);
                        countDownTimer.cancel();
                    }
                };
                countDownTimer.start();
            } else {
                // Restarts the existing timer from the full 60 s. Ticks keep the button disabled,
                // so this normally follows onFinish.
                countDownTimer.start();
            }

            // Sent on every send-code tap, whether the timer was just built or restarted.
            presenter.sendMailCode();
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Stops the countdown before the view goes so its callbacks no longer touch sendCodeButton or
     * getResources.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Does nothing without a host. Otherwise it cancels the timer and leaves the whole activity,
     * matching closeListener.
     */
    @Override
    public void exitFlow() {
        if (activity == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ((APJPassportRootAty) activity).onFocusChanged(true);
        activity.finish();

    }

    /**
     * Each getter reads its field afresh, so an AccountLinkView caller sees the current text
     * rather than what confirm validated.
     */
    @Override
    public String getAccount() {
        return TextUtil.getText(accountEdit);
    }

    @Override
    public String getMailCode() {
        return TextUtil.getText(mailCodeEdit);
    }

    @Override
    public String getPassword() {
        return TextUtil.getText(pwdEdit);
    }

    @Override
    public String getPwdConfirm() {
        return TextUtil.getText(pwdConfirmEdit);
    }

}
