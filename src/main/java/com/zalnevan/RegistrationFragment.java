/*
 * Collects name, surname, email and mobile number, and starts a registration through
 * RegistraionAsyn once ValidationUtils accepts the email and mobile. The email and name are
 * written onto the host LoginScreenActivity, which the constructor supplies.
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
import com.caldenix.util.ValidationUtils;
import com.zenrilix.RegistraionAsyn;

public class RegistrationFragment extends Fragment {
	
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null while
	 * the click handler uses it.
	 */
	LoginScreenActivity activity;
	
	public RegistrationFragment() {}

	public RegistrationFragment(LoginScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.create_your_account_layout, container, false);
		EditText usernameEditText = (EditText)rootView.findViewById(R.id.name_txt);
		EditText emailEditText = (EditText)rootView.findViewById(R.id.email_txt);
		EditText surnameEditText = (EditText)rootView.findViewById(R.id.surname_txt);
		EditText mobileEditText = (EditText)rootView.findViewById(R.id.phone_txt);
		Button registerButton = (Button)rootView.findViewById(R.id.register_btn);
		registerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Email and name are stored on the activity before validation, so even a rejected
				// attempt overwrites the earlier values.
				activity.registeredEmailId = emailEditText.getText().toString();
				activity.userName = usernameEditText.getText().toString();
				String registerId = activity.user.getPrefKeyregID(activity);
				
				// Checks run in order and stop at the first failure, so a bad email hides a bad
				// mobile number until the email is fixed. Name and surname are sent without any
				// check.
				if(!ValidationUtils.isEmailValid(activity.registeredEmailId))
				{
					emailEditText.setError("Please enter valid Email ID."); 
				}
				else if(!(ValidationUtils.isMobileNo(mobileEditText.getText().toString())))
				{
					mobileEditText.setError("Please enter valid 10 digit mobile no."); 
				}
				else
				{
					// The eight arguments are positional: name, surname, email and mobile, then
					// "1", an empty string, the stored registration id and "2". RegistraionAsyn
					// reads them by index.
					new RegistraionAsyn(activity)
					.execute(usernameEditText.getText().toString(),surnameEditText.getText().toString(),
								activity.registeredEmailId,mobileEditText.getText().toString(),"1","",registerId,"2");
				}
			}
		});
		return rootView;
	}
}
