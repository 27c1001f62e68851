/*
 * Asks for a password and, when the device is connected, logs in by starting LoginAsyn with stored
 * user details and the typed password. The host LoginScreenActivity is passed in through the
 * constructor and holds both the user store and the password set here.
 */
package com.zalnevan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.caldenix.LoginScreenActivity;
import com.caldenix.R;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.AUtils;
import com.zenrilix.LoginAsyn;

public class OTPFragment extends Fragment {

	String TAG = "OTPFragment";
	EditText otpEditText;
	/**
	 * Only the one-argument constructor sets this; with the no-argument constructor it stays null,
	 * and the click handler uses it.
	 */
	LoginScreenActivity activity;
	
	 public OTPFragment() {}

	 public OTPFragment(LoginScreenActivity activity) {
		 this.activity = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.otp_generate_layout, container, false);
		otpEditText = (EditText)rootView.findViewById(R.id.otp_txt);
		Button genratePassword = (Button)rootView.findViewById(R.id.genrate_password_btn);
		genratePassword.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				
				// Without a connection the click does nothing, not even an error on the field.
				if(AUtils.isConnected(activity)){
					// Only an empty field is rejected; text made of spaces is accepted as a
					// password.
					if(otpEditText.getText().toString().equals(""))
					{
						otpEditText.setError("Password can not be blank."); 
						otpEditText.requestFocus();
					}
					else
					{
						// Stored on the activity before the login starts, so the activity can read
						// it later.
						activity.password = otpEditText.getText().toString();
						String email = activity.user.getLoginId(activity);
						String mobile = activity.user.getMobile(activity);
						String mobType = CALDENIXConstants.mobType;
						String regid = activity.user.getPrefKeyregID(activity);
						
						// LoginAsyn reads its arguments by position: email, mobile, mobile type,
						// registration id, then password.
						new LoginAsyn(activity)
						.execute(email,mobile,mobType,regid,activity.password);
					}
				}
				
			}
		});
		return rootView;
	}
}
