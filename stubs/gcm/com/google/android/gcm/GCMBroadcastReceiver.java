/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver (not the real GCM client library):
 * the receiver the manifest names; it passes each intent it gets on to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		GCMBaseIntentService.runIntentInService(context, intent);
	}
}
