package com.caldenix.util;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the same WebView and closes the given progress dialog once the page has
 * loaded.
 */
public class MyWebClient extends WebViewClient {

	ProgressDialog pDialog;

	public MyWebClient(ProgressDialog pDialog) {
		this.pDialog = pDialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url here and returning true keeps navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This runs after every page that finishes, so pDialog must not be null.
		pDialog.dismiss();
	}
}
