/*
 * Shows a public social-media page inside a WebView, with scaling, pinch zoom and no on-screen
 * zoom buttons. A blocking progress dialog covers the first part of the load. The Chrome client
 * closes it once progress passes 30 percent, and onDestroyView closes it if the page is left
 * earlier. The inner task repeats the same WebView setup and load with its own dialog, relying on
 * the same progress callback to close it. The custom WebViewClient only calls through to the
 * default behaviour.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ca.weixiao.widget.InfiniteScrollListView;

import com.caldenix.R;
import com.caldenix.adpater.DemoListAdapter;
import com.caldenix.model.GetFeedsModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FacebookFeedFragment extends Fragment {

    /**
     * Used as the dialog context, so it must be set before any dialog is built.
     */
    Activity activity;

    WebView mWebView=null;

    LayoutInflater layoutInflater;

    DemoListAdapter demoAdapter;
    InfiniteScrollListView facebook_listview;


    /**
     * Shared by the creation code, the progress callback, onDestroyView and PressidenceAsyn. Each
     * new dialog replaces the reference, so later checks only see the newest dialog.
     */
    ProgressDialog pDialog;

    String previous_page = "";

    ArrayList<GetFeedsModel> arraylist = new ArrayList<>();
    String next_page = "";

    ImageLoader imageLoader;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fb_feeds_layout, container, false);

        activity= getActivity();



        mWebView = (WebView) rootView.findViewById(R.id.webview);

        // The dialog is shown before loading starts and is closed by the progress callback (or when
        // the view goes), not by page finish.
        pDialog = new ProgressDialog(activity);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading page ....");
        pDialog.show();

        mWebView.setWebViewClient(new myWebClient());

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int p) {

                // Logs each progress value, which runs from 0 to 100, to standard output.
                System.out.println("newP = "+  p);

                // For example, progress 25 keeps the dialog open and 31 closes it. The isShowing
                // check skips dismiss on the later callbacks once it is closed.
                if(p>30) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                super.onProgressChanged(view, p);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The page opens only online, so the cache is used as the page's own headers allow and
        // new posts come from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(false);

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport together with overview mode lays the page out at its own width and then
        // zooms out so that it fits the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setSupportZoom(true);

        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.loadUrl("https://www.facebook.com/Northwind-Team-100000000000001/");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A page left before its progress passes 30 percent leaves the dialog to close here.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }


    /**
     * The background step does nothing, and onPostExecute re-applies the settings and reloads the
     * page. Its new dialog is closed by the progress callback set in onCreateView, because the
     * Chrome client is not changed here.
     */
    public class PressidenceAsyn extends AsyncTask<Integer, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(activity);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading ....");
            pDialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {

            return "";
        }

        @Override
        protected void onPostExecute(String result) {


            mWebView.setWebViewClient(new myWebClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setGeolocationEnabled(false);
            mWebView.getSettings().setDomStorageEnabled(false);

            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);

            mWebView.loadUrl("https://www.facebook.com/Northwind-Team-100000000000001/");

        }
    }


    /**
     * Both overrides only call super. Setting any WebViewClient at all makes links load inside
     * this WebView instead of being handed to an external browser.
     */
    public class myWebClient extends WebViewClient
    {
// When started in browser
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

        }


        // When finished in browser


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);



        }


    }



}
