/*
 * Drives a two-step email change screen: the user asks for a code sent to the current address,
 * enters a new address, asks for a code sent to that address, and confirms. createView inflates
 * the layout, binds the fields and creates a BindPresenter with this fragment as its view. The
 * send buttons route to handleClick, which starts a 60-second countdown on the pressed button and
 * asks the presenter to send that code. The confirm listener checks the three inputs before
 * calling the presenter, and the getters hand the field text to callers. Back, closePage and
 * onDestroyView each cancel both timers first.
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
import app.passport.presenter.BindPresenter;
import views.ChangeEmailView;
import app.common.AccountTextWatcher;
import app.common.TextUtil;
import app.common.ToastUtil;
import core.InAppBillingRegistry;
import ui.fragment.BaseDialogFragment;
import app.passport.util.InputValidator;

public class EmailChangeFragment extends BaseDialogFragment implements ChangeEmailView{
	
	/**
	 * The first field shows the logged-in account, filled in createView; the second takes the new
	 * address and gets an AccountTextWatcher.
	 */
	public EditText accountField, accountField2;
	/**
	 * Code fields for the current address and for the new address, read both by the confirm check
	 * and by the getters.
	 */
	public EditText mailCodeField, mailCodeField2;
	public ImageView passIcon;
	public TextView sendCodeButton, sendCodeButton2;
	/**
	 * Countdowns for the two send buttons; each is null until its button is first clicked, then
	 * the same timer is reused.
	 */
	public CountDownTimer timer, timer2;
	public BindPresenter presenter; 
	
	public EmailChangeFragment() {
		// close listener that is built but never attached
		new SafeClickListener() {
			@Override
			public void handleClick(View v) {
				if (activity == null) return;
				if ( timer != null )
					timer.cancel();
				if ( timer2 != null )
					timer2.cancel();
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

		// The layout and every view id are looked up by resource name at runtime, so these names
		// must match the layout file.
		View root = inflater.inflate(ResourceHelper.getLayoutId("mtp_passport_apj_acc_change_email"), container, false);		   
		root.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT ) );

		root.findViewById(ResourceHelper.getResourceId(backButtonTag)).setOnClickListener(backListener);
		accountField = root.findViewById(ResourceHelper.getResourceId("et_account1"));
		accountField2 = root.findViewById(ResourceHelper.getResourceId("et_account2"));
		passIcon = root.findViewById(ResourceHelper.getResourceId("iv_pass"));
		mailCodeField = root.findViewById(ResourceHelper.getResourceId("et_mail_code1"));
		mailCodeField2 = root.findViewById(ResourceHelper.getResourceId("et_mail_code2"));
		sendCodeButton = root.findViewById(ResourceHelper.getResourceId("but_send_code1"));
		sendCodeButton2 = root.findViewById(ResourceHelper.getResourceId("but_send_code2"));
		root.findViewById(ResourceHelper.getResourceId("but_confirm")).setOnClickListener(confirmListener);
		
		accountField2.addTextChangedListener(new AccountTextWatcher(this));
		
		// presenter stays null until this line, and the click handlers that use it are attached
		// only in this method.
		presenter = new BindPresenter(this , InAppBillingRegistry.getInstance().model);
		
		accountField.setText(InAppBillingRegistry.getInstance().userManager.getAccount());
		
		// The fragment itself handles both send buttons; handleClick tells them apart by view id.
		sendCodeButton.setOnClickListener(this);
		sendCodeButton2.setOnClickListener(this);
		return root;
	}
	
	public SafeClickListener backListener = new SafeClickListener(){
	
		@Override
		public void handleClick(View v) {
			// Both countdowns are stopped before popping back, so their ticks no longer update
			// this page's buttons.
			if (activity == null) return;
			if ( timer != null )
				timer.cancel();
			if ( timer2 != null )
				timer2.cancel();
			((APJPassportRootAty)activity).popFragment(); 
		}
		
	};
	
	public SafeClickListener confirmListener = new SafeClickListener() {
		@Override
		public void handleClick(View view) {
			
			String mailCode = TextUtil.getText(mailCodeField);
			String account2 = TextUtil.getText(accountField2);
			String mailCode2 = TextUtil.getText(mailCodeField2);
			
			String errorMsg = "";
			
			// Each validator returns an empty string for valid input and a message otherwise. The
			// chain stops at the first message and shows it as a short toast, so only one error
			// appears per tap. The checks run in this order: the current-address code, the new
			// address, then the new code.
			if( !"".equals( errorMsg = InputValidator.validateMailCode(mailCode) ) ){
				ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
			}		
			else if( !"".equals( errorMsg = InputValidator.validateAccount(account2 ) ) )//验证邮箱
			{
				ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
			}
			else if( !"".equals( errorMsg = InputValidator.validateMailCode(mailCode2) )  )//验证验证码
			{
				ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
			}
						
			else {
				presenter.submitAccount();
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
		if ( timer2 != null )
			timer2.cancel();
		super.onDestroyView();
	}

	@Override
	public void closePage() {
		// Does nothing without a host activity; otherwise it cancels both countdowns, tells the
		// host its focus changed, and finishes the whole activity instead of popping one fragment.
		if (activity == null) return;
		if ( timer != null )
			timer.cancel();
		if ( timer2 != null )
			timer2.cancel();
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
	public String getNewMailCode() {
		return TextUtil.getText(mailCodeField2);
	}

	@Override
	public String getNewAccount() {
		return TextUtil.getText(accountField2);
	}
	
	@Override
	public final void handleClick(View v) {
		// Ids are resolved by name on each click; a click from any other view matches neither
		// branch and does nothing.
		if ( v.getId() == ResourceHelper.getResourceId("but_send_code1") ) {
			// The first click builds a 60 s timer that ticks each second; later clicks restart the
			// same timer from the full 60 s. Each tick disables the button and appends the whole
			// seconds left: for example, 45,300 ms left becomes the label plus "(45)" after
			// integer division.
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
			presenter.sendCurrentEmailCode();
		} else if ( v.getId() == ResourceHelper.getResourceId("but_send_code2") ) {
			if ( timer2 == null ) 
				timer2 = new CountDownTimer(60*1000, 1000) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						sendCodeButton2.setEnabled(false);
						sendCodeButton2.setText(getResources().getString(R$string.APJText42) + "(" + (millisUntilFinished / 1000) + ")");
						sendCodeButton2.setBackgroundResource(R$drawable.flat_button_gray_hollow);
					}
					
					@Override
					public void onFinish() {
						sendCodeButton2.setEnabled(true);
						sendCodeButton2.setText(getResources().getString(R$string.APJText42));
						sendCodeButton2.setBackgroundResource(R$drawable.flat_button_green_hollow);
						timer2.cancel();
					}
				}.start();
			else 
				timer2.start();
			presenter.sendNewEmailCode();
		}
	}

}
