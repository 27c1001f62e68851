/*
 * Shows the login form inside LoginScreenActivity. When the stored login id contains "@", the
 * registration area is hidden. The login button sends the stored id, mobile number, device type,
 * registration id and the typed password to LoginAsyn.
 */
package com.zalnevan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caldenix.LoginScreenActivity;
import com.caldenix.R;
import com.caldenix.util.CALDENIXConstants;
import com.caldenix.util.AUtils;
import com.zenrilix.LoginAsyn;

public class LoginFragment extends Fragment {
	LoginScreenActivity activity;
	String TAG = "LoginFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.login_layout, container,
				false);
		activity = (LoginScreenActivity) getActivity();
		final EditText passwordEditText = (EditText) rootView
				.findViewById(R.id.password_txt);
		
		try{
			// If reading the login id throws, or the id has no "@", the registration layout keeps
			// the visibility set in the layout.
			String loginId = activity.user.getLoginId(activity);
			LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.registrer_layout);
			if(loginId.contains("@")){
				linearLayout.setVisibility(LinearLayout.GONE);
			}
		}catch(Exception e){e.printStackTrace();}

		Button loginButton = (Button) rootView.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no connection the click does nothing and shows no message. Only the exact
				// empty string is rejected, so a password made of spaces goes through.
				if (AUtils.isConnected(activity)) {

					if (passwordEditText.getText().toString().equals("")) {
						passwordEditText.setError("Password can not be blank.");
						passwordEditText.requestFocus();
					} else {
						// The password is kept on the activity before the task starts, and that
						// same field is then passed as the last argument.
						activity.password = passwordEditText.getText()
								.toString();
						String email = activity.user.getLoginId(activity);
						String mobile = activity.user.getMobile(activity);
						String mobType = CALDENIXConstants.mobType;
						String regid = activity.user
								.getPrefKeyregID(activity);
						// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
						// instead of queueing behind them on the serial executor. The five strings
						// are positional varargs, so their order decides which index each value
						// takes.
						new LoginAsyn(activity)
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										email, mobile, mobType, regid,
										activity.password);
					}
				}
			}
		});

		return rootView;
	}

}
