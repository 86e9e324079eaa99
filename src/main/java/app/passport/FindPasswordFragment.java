/*
 * Runs a reset form where the user types an account, an emailed code and a new password twice, and
 * can ask for the code to be sent. A ResetPasswordPresenter, built with this fragment as its view,
 * receives sendCode from the send-code button and requestReset once the confirm listener's checks
 * pass. A shared 60-second CountDownTimer locks the send-code button between requests; back,
 * exitFlow and onDestroyView each cancel it. Back pops this screen off the root activity, while
 * exitFlow switches the activity to its login screen.
 */
package app.passport;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import app.passport.presenter.ResetPasswordPresenter;
import app.passport.util.InputValidator;
import views.FindPasswordView;

import quaderel.ResourceHelper;
import quaderel.SafeClickListener;

import com.zaldelor.sdk.R$drawable;
import com.zaldelor.sdk.R$string;
import com.zaldelor.sdk.ui.APJPassportRootAty;

import ui.fragment.BaseDialogFragment;

public class FindPasswordFragment extends BaseDialogFragment implements FindPasswordView {

    public ImageView passIcon, pwdTip1Icon, pwdTip2Icon;
    public TextView sendCodeButton, pwdBubble1, pwdBubble2;
    public EditText accountEdit, mailCodeEdit, pwdEdit, pwdConfirmEdit;
    /**
     * Created lazily on the first send-code tap and reused afterwards. It is null until then,
     * which is why every exit path checks it before cancelling.
     */
    public CountDownTimer countDownTimer;

    public ResetPasswordPresenter presenter;

    public FindPasswordFragment() {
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
        View layout = inflater.inflate(ResourceHelper.layout("mtp_passport_fragment_find_pwd1"), container, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setOnTouchListener(new HideKeyboardTouchListener(this));
        //find views
        View backButton = layout.findViewById(ResourceHelper.id(backButtonTag));
        // backButtonTag comes from the base class. On this screen the back view pops the fragment
        // instead of closing the activity.
        backButton.setOnClickListener(backListener);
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
        // Confirm has its own listener that validates first; send-code and the two tip icons share
        // handleClick below.
        confirmButton.setOnClickListener(confirmListener);

        accountEdit.addTextChangedListener(new AccountTextWatcher(this));

        // Bound to this fragment as its FindPasswordView. handleClick calls sendCode on it, and
        // confirmListener calls requestReset.
        presenter = new ResetPasswordPresenter(this);

        sendCodeButton.setOnClickListener(this);
        pwdTip1Icon.setOnClickListener(this);
        pwdTip2Icon.setOnClickListener(this);
        return layout;
    }

    @Override
    public final void initialize() {
        // Builds another presenter for this same view; whichever of this method and createView
        // runs last supplies the presenter the buttons use.
        presenter = new ResetPasswordPresenter(this);
    }

    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(" ")) {
                String[] parts = s.toString().split(" ");
                String joined = "";
                for (int i = 0; i < parts.length; i++) {
                    joined += parts[i];
                }
                accountEdit.setText(joined);
                accountEdit.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Stops the countdown first so its ticks stop touching sendCodeButton, then asks the root
     * activity to pop this fragment.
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
     * Validates in a fixed order and stops at the first failure: account, mail code, password,
     * confirmation, then whether the two passwords match. Each validator returns an empty string
     * for a pass. Any other result is shown as a short toast, and that includes null, since
     * "".equals(null) is false. For example, a passing account with a failing code toasts only the
     * code message, and the three password checks never run.
     */
    public SafeClickListener confirmListener = new SafeClickListener() {
        @Override
        public final void handleClick(View view) {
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
            // requestReset takes no arguments; the values just checked are the same ones the
            // getters below re-read from these fields.
            presenter.requestReset();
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
     * Cancels the countdown before the view is torn down, so onTick and onFinish no longer reach
     * sendCodeButton or getResources afterwards.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Unlike the back button, this moves the root activity to its login screen instead of popping.
     * The timer is cancelled first, and nothing happens without a host.
     */
    @Override
    public void exitFlow() {
        if (activity == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ((APJPassportRootAty) activity).showLogin();
    }

    /**
     * Each tip icon hides the other bubble before toggling its own, so after any tip tap at most
     * one bubble shows. INVISIBLE keeps the bubble's space in the layout, so the form does not
     * shift.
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
                // Built once with a 60 000 ms total and a tick every 1 000 ms; later taps reuse
                // this same object.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setText(getResources().getString(R$string.APJText42) + "(" + millisUntilFinished / 1000 + ")");
                        sendCodeButton.setBackgroundResource(R$drawable.flat_button_gray_hollow);
                    }

                    @Override
                    public void onFinish() {
                        // Restores the enabled green button with the plain APJText42 label, so the
                        // next tap can request another code.
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getResources().getString(R$string.APJText42));
                        sendCodeButton.setBackgroundResource(R$drawable.flat_button_green_hollow);
                        countDownTimer.cancel();
                    }
                };
                countDownTimer.start();
            } else {
                // start() on the existing timer restarts the full 60 s. Because ticks keep the
                // button disabled, this branch normally runs only after onFinish has re-enabled
                // it.
                countDownTimer.start();
            }

            // Send-code calls sendCode(), while the confirm button calls requestReset().
            presenter.sendCode();
        }
    }

    /**
     * Each getter re-reads its field on every call, so callers through FindPasswordView see the
     * current text, not what was validated at confirm time.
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
