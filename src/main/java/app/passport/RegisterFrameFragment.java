/*
 * Collects an account, an emailed code and a password typed twice, and drives a RegisterPresenter
 * built with this fragment as its view. The send-code button calls sendCode, and the confirm
 * listener calls submit once every field check passes. A shared 60-second CountDownTimer locks the
 * send-code button between requests and is cancelled on back, exitFlow and onDestroyView. Back
 * pops this screen off the root activity, while exitFlow calls onFocusChanged(true) on it and
 * finishes it.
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
import app.passport.presenter.RegisterPresenter;
import app.passport.util.InputValidator;
import views.RegisterView;

import quaderel.ResourceHelper;
import quaderel.SafeClickListener;

import com.zaldelor.sdk.R$drawable;
import com.zaldelor.sdk.R$string;
import com.zaldelor.sdk.ui.APJPassportRootAty;

import ui.fragment.BaseDialogFragment;

public class RegisterFrameFragment extends BaseDialogFragment implements RegisterView {

    public ImageView passIcon, pwdTip1Icon, pwdTip2Icon;
    public EditText accountEdit, pwdEdit, mailCodeEdit, pwdConfirmEdit;
    public TextView sendCodeButton, pwdBubble1, pwdBubble2;
    /**
     * Null until the first send-code tap, then reused for later taps, which is why each exit path
     * checks it before cancelling.
     */
    public CountDownTimer countDownTimer;

    /**
     * Created in createView; handleClick and confirmListener rely on that having happened.
     */
    public RegisterPresenter presenter;

    public RegisterFrameFragment() {
        // Builds a close-button listener that is never attached
        new SafeClickListener() {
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
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(ResourceHelper.layout("mtp_passport_fragment_reg_frame"), container, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // backButtonTag comes from the base class, and this view pops the fragment rather than
        // closing the activity.
        View backButton = layout.findViewById(ResourceHelper.id(backButtonTag));
        backButton.setOnClickListener(backListener);
        // Background touches go to HideKeyboardTouchListener, which is built around this fragment.
        layout.setOnTouchListener(new HideKeyboardTouchListener(this));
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
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        presenter = new RegisterPresenter(this);

        pwdTip1Icon.setOnClickListener(this);
        pwdTip2Icon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        return layout;
    }

    @Override
    public final void initialize() {

    }

    /**
     * Runs the checks in a fixed order and stops at the first one that returns a non-empty
     * message, showing it as a short toast: account, code, password, confirmation, then the match
     * of the two passwords. A null result also stops the flow, since "".equals(null) is false. For
     * example, a valid account and code with a bad password never reach the confirmation or match
     * checks.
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
            // Reached only when all five validators returned empty strings; submit takes no
            // arguments.
            presenter.submit();

        }
    };
    /**
     * Cancels the countdown so it stops touching sendCodeButton, then asks the root activity to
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

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Returns early without a host. Otherwise it cancels the timer, calls onFocusChanged(true) on
     * the root activity and finishes it.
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
     * Tip icons toggle their own bubble after hiding the other, so after any tip tap at most one
     * bubble is visible. INVISIBLE keeps the layout from shifting.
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
                // Built once with a 60 000 ms total and a tick every 1 000 ms.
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
                // Restarts the existing timer from the full 60 s. Since ticks keep the button
                // disabled, this normally runs after onFinish.
                countDownTimer.start();
            }
            // Called on every send-code tap, for a new timer and a restarted one alike.
            presenter.sendCode();
        }
    }

    /**
     * Each getter re-reads its field, so a RegisterView caller always gets the current text.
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
