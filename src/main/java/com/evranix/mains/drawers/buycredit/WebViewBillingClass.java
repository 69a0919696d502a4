/*
 * Shows a billing page in a WebView, loaded by GET from the "WEB_VIEW_URL" extra. It leaves for
 * the tab screen once the page navigates to the registration-notify address. The spinner shown in
 * loadView is dismissed when each page finishes.
 */
package com.evranix.mains.drawers.buycredit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evranix.R;
import com.evranix.mains.tab.activity.LinphoneActivity;

public class WebViewBillingClass extends AppCompatActivity {
    WebView wv1;
    ProgressDialog progressBar;
    String url, hash, appkey, pid, txnid, postData, currenturl, chatId, version;
    String succ, fail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_billing_class);
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        url = this.getIntent().getStringExtra("WEB_VIEW_URL");
        loadView();
    }

    private class MyBrowser extends WebViewClient {
        /**
         * Holds the activity context used to build the intent that leaves this screen.
         */
        private Context context;

        public MyBrowser(Context context) {
            super();
            this.context = context;

        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String currenturl) {
            // The latest requested address is saved on the activity, so it is visible outside this
            // client.
            WebViewBillingClass.this.currenturl = currenturl;

            // the registration notify page means billing is done; go to the main screen
            if (WebViewBillingClass.this.currenturl.contains("http://portal.example/service/webapi/registrationjsp/notify?authorizationType=1")) {

                try {
                    // Starts the imported tab activity and finishes this one, so Back does not
                    // return to the billing page.
                    Intent i = new Intent(context, LinphoneActivity.class);
                    startActivity(i);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the WebView load the URL itself, including the notify page.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.dismiss();
        }
    }

    private void loadView() {
        progressBar.show();
        wv1 = (WebView) findViewById(R.id.webview_billing);
        wv1.setWebViewClient(new MyBrowser(this));
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.requestFocusFromTouch();
        wv1.setWebChromeClient(new WebChromeClient());
        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);


    }
}
