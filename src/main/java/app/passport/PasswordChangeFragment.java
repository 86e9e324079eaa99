/*
 * Drives a password reset screen that checks the user with a code sent to their email. createView
 * inflates the layout, fills the account field from the registry, and creates an
 * EmailBindPresenter with this fragment as its view. It also routes the send button and two tip
 * icons to handleClick. Sending a code starts a 60-second countdown on the button. Confirming runs
 * four checks before asking the presenter to submit, and the getters hand the field text to
 * callers. Back, closePage and view teardown all cancel the countdown first.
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

import com.zaldelor.sdk.R$drawable;
import com.zaldelor.sdk.R$string;
import com.zaldelor.sdk.ui.APJPassportRootAty;

import quaderel.ResourceHelper;
import quaderel.SafeClickListener;
import app.passport.presenter.EmailBindPresenter;
import views.ChangePasswordView;
import app.common.TextUtil;
import app.common.ToastUtil;
import app.common.HideKeyboardTouchListener;
import core.InAppBillingRegistry;
import ui.fragment.BaseDialogFragment;
import app.passport.util.InputValidator;

public class PasswordChangeFragment extends BaseDialogFragment implements ChangePasswordView{

	/**
	 * The account field is prefilled and is not checked on confirm; the code field and both
	 * password fields are.
	 */
	public EditText mailCodeField, accountField, passwordField, passwordConfirmField;
	/**
	 * The two bubbles hold tip text and are shown or hidden by the two tip icons.
	 */
	public TextView sendCodeButton, tipBubble1, tipBubble2;
	public ImageView tipIcon1, tipIcon2;
	/**
	 * Built on the first send click and reused on later clicks.
	 */
	public CountDownTimer timer;
	public EmailBindPresenter presenter; 
	
	public PasswordChangeFragment() {
		// close listener that is built but never attached
		new SafeClickListener() {
			@Override
			public void handleClick(View v) {
				if (activity == null) return;
				if ( timer != null )
					timer.cancel();
				((APJPassportRootAty)activity).onFocusChanged(true);
				activity.finish();
			}
		};
	}

	@Override
	public final void initialize() {

	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {		

		View root = inflater.inflate(ResourceHelper.getLayoutId("mtp_passport_apj_acc_change_pwd"), container, false);		   
		root.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT ) );
		// Touches on the page background go to a HideKeyboardTouchListener bound to this fragment.
		root.setOnTouchListener(new HideKeyboardTouchListener(this));

		root.findViewById(ResourceHelper.getResourceId(backButtonTag)).setOnClickListener(backListener);
		accountField = root.findViewById(ResourceHelper.getResourceId("et_account"));
		ImageView passIcon = root.findViewById(ResourceHelper.getResourceId("iv_pass"));
		mailCodeField = root.findViewById(ResourceHelper.getResourceId("et_mail_code"));
		passwordField = root.findViewById(ResourceHelper.getResourceId("et_pwd"));
		passwordConfirmField = root.findViewById(ResourceHelper.getResourceId("et_pwd_confirm"));
		tipIcon1 = root.findViewById(ResourceHelper.getResourceId("iv_tip_pwd1"));
		tipIcon2 = root.findViewById(ResourceHelper.getResourceId("iv_tip_pwd2"));
		tipBubble1 = root.findViewById(ResourceHelper.getResourceId("tv_bubble1"));
		tipBubble2 = root.findViewById(ResourceHelper.getResourceId("tv_bubble2"));
		sendCodeButton = root.findViewById(ResourceHelper.getResourceId("but_send_code"));
		root.findViewById(ResourceHelper.getResourceId("but_confirm")).setOnClickListener(confirmListener);
		
		// presenter stays null until this line, and the click handlers that use it are attached
		// only in this method.
		presenter = new EmailBindPresenter(this , InAppBillingRegistry.getInstance().model);
		
		accountField.setText(InAppBillingRegistry.getInstance().userManager.getAccount());
		
		// The fragment handles the send button and both tip icons; handleClick dispatches on view
		// id.
		sendCodeButton.setOnClickListener(this);
		tipIcon1.setOnClickListener(this);
		tipIcon2.setOnClickListener(this);
		return root;
	}
	
	public SafeClickListener backListener = new SafeClickListener(){
	
		@Override
		public void handleClick(View v) {
			// The countdown is stopped before popping back, so its ticks no longer update this
			// page's button.
			if (activity == null) return;
			if ( timer != null )
				timer.cancel();
			((APJPassportRootAty)activity).popFragment();
		}
		
	};
	
	public SafeClickListener confirmListener = new SafeClickListener() {
		@Override
		public void handleClick(View view) {
			
			String mailCode = TextUtil.getText(mailCodeField);
			String password = TextUtil.getText(passwordField);
			String confirmPwd = TextUtil.getText(passwordConfirmField);
			
			String errorMsg = "";
			
			// The checks run in this order: code, password, confirmation, then whether both
			// passwords match. Each validator returns an empty string when valid; the first
			// non-empty message is shown as a short toast and the remaining checks are skipped.
			if( !"".equals( errorMsg = InputValidator.validateMailCode(mailCode) ) )
			{
				ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
			}
			else if( !"".equals( errorMsg = InputValidator.validatePassword(password) ) )
			{
				ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
			}
			else if( !"".equals( errorMsg = InputValidator.validatePasswordConfirm(confirmPwd) ) )
			{
				ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
			}						
			else if( !"".equals( errorMsg = InputValidator.validatePasswordMatch(password , confirmPwd) ) )
			{
				ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
			}
			else {
				presenter.submitForm();
			}
		}
			
	};

	@Override
	public final void onPauseWork() {

	}

	@Override
	public final void onResumeWork() {

	}

	@Override
	public void onDestroyView() {
		// Cancelling before super keeps a running countdown from calling onTick on views that are
		// being torn down.
		if ( timer != null )
			timer.cancel();
		super.onDestroyView();
	}

	@Override
	public void closePage() {
		// Does nothing without a host activity; otherwise it cancels the countdown, tells the host
		// its focus changed, and finishes the whole activity instead of popping one fragment.
		if (activity == null) return;
		if ( timer != null )
			timer.cancel();
		((APJPassportRootAty)activity).onFocusChanged(true);
		activity.finish();
	}

	@Override
	public Activity getHostActivity() {
		return activity;
	}

	@Override
	public String getMailCode() {
		return TextUtil.getText(mailCodeField);
	}

	@Override
	public String getPasswordConfirm() {
		return TextUtil.getText(passwordConfirmField);
	}

	@Override
	public String getPassword() {
		return TextUtil.getText(passwordField);
	}
	
	@Override
	public final void handleClick(View v) {
		
		// Tapping one tip icon first hides the other bubble, then toggles its own. At most one
		// bubble is visible at a time, and a second tap on the same icon hides it.
		if ( v.getId() == ResourceHelper.getResourceId("iv_tip_pwd1") ){
			
			if ( tipBubble2.getVisibility() == View.VISIBLE )
				tipBubble2.setVisibility(View.INVISIBLE);
			tipBubble1.setVisibility(tipBubble1.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		} else if ( v.getId() == ResourceHelper.getResourceId("iv_tip_pwd2") ) {
			
			if ( tipBubble1.getVisibility() == View.VISIBLE )
				tipBubble1.setVisibility(View.INVISIBLE);
			tipBubble2.setVisibility(tipBubble2.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		} else if ( v.getId() == ResourceHelper.getResourceId("but_send_code") ) {
			
			// The first click builds a 60 s timer that ticks each second; later clicks restart the
			// same timer from the full 60 s. Each tick disables the button and appends the whole
			// seconds left: for example, 12,800 ms left becomes the label plus "(12)".
			if ( timer == null ) 
			timer = new CountDownTimer(60*1000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					sendCodeButton.setEnabled(false);
					sendCodeButton.setText(getResources().getString(R$string.APJText42) + "(" + (millisUntilFinished / 1000) + ")");
					sendCodeButton.setBackgroundResource(R$drawable.flat_button_gray_hollow);
				}
				
				@Override
				public void onFinish() {
					// On finish, the button is enabled again and gets back its plain label and
					// green background.
					sendCodeButton.setEnabled(true);
					sendCodeButton.setText(getResources().getString(R$string.APJText42));
					sendCodeButton.setBackgroundResource(R$drawable.flat_button_green_hollow);
					timer.cancel();
				}
			}.start();
			else
				timer.start();
			// A code request is sent on every click that reaches here, whether the timer was just
			// built or restarted.
			presenter.sendCode();
		}
	}

}
