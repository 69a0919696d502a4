/*
 * Runs a carrier billing page in a WebView by POSTing a form built from the launching intent's
 * extras and then watching the pages it reaches. onCreate reads the target url, app id, product
 * id, hash, transaction id and the success and failure messages, then loadView builds postData and
 * posts it. MyBrowser posts the same form again to later billing-host pages whose URL contains
 * "fclp". When a page finishes on the success or failure path, it shows the matching message and
 * closes the activity on OK.
 */
package com.evranix.mains.drawers.buycredit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

public class VodafoneBillingView extends AppCompatActivity {
    WebView wv1;
    ProgressDialog progressBar;
    /**
     * postData is built once in loadView and reused for every later POST. currenturl holds the
     * last finished page.
     */
    String url, hash, appkey, pid, txnid, postData, currenturl, chatId, version;
    String succ, fail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vodafonebillingwebview);
        Fabric.with(this, new Crashlytics(), new Answers());
        if (ProfileDBFetch.getInstance() != null) {
            ProfileDBFetch.getInstance().updateField();
            chatId = ProfileDBFetch.getInstance().getChat_id();
        } else {
            chatId = "";
        }
        version = Utils.getInstance().getVersionCode();
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        url = this.getIntent().getStringExtra("url");
        appkey = this.getIntent().getStringExtra("appid");
        pid = this.getIntent().getStringExtra("proid");
        hash = this.getIntent().getStringExtra("hash");
        txnid = this.getIntent().getStringExtra("txnid");
        succ = this.getIntent().getStringExtra("succ");
        fail = this.getIntent().getStringExtra("fail");
        loadView();
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A navigation to a URL containing "fclp" on the same host as the starting url gets
            // the original form POSTed again; anything else is loaded with a GET. Returning true
            // tells the WebView that this method has handled the navigation itself.
            if (url.contains("fclp") && isBillingHost(url)) {
                wv1.postUrl(url, postData.getBytes());
            } else {
                wv1.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currenturl = url;
            // A finished URL containing "/fclp/success" shows the succ extra with a tick icon, and
            // OK finishes the activity.
            if (currenturl.contains("/fclp/success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(VodafoneBillingView.this).create();
                alertDialog.setTitle("Subscription!");
                alertDialog.setMessage(succ);
                alertDialog.setIcon(R.drawable.ticka);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        VodafoneBillingView.this.finish();
                    }
                });
                // Showing a dialog from a finishing activity can fail, so the dialog is shown only
                // while the activity is still live.
                if (VodafoneBillingView.this != null && !VodafoneBillingView.this.isFinishing()) {
                    alertDialog.show();
                }
                // Event logging follows the same gating as the SMS flow: debug builds honour the
                // "DisableFabricEvents" preference, and release builds always log.
                if (Config.debug) {
                    if (!SharedPreferencesHandler.getBooleanValues(VodafoneBillingView.this, "DisableFabricEvents"))
                        FirebaseEventClass.getInstance().logEvents("VODAFONE_SHOW_SUCCESS "
                        );
                } else {
                    FirebaseEventClass.getInstance().logEvents("VODAFONE_SHOW_SUCCESS "
                    );
                }
            } else if (currenturl.contains("/fclp/fail")) {
                AlertDialog alertDialog = new AlertDialog.Builder(VodafoneBillingView.this).create();
                alertDialog.setTitle("Subscription!");
                alertDialog.setMessage(fail);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        VodafoneBillingView.this.finish();
                    }
                });
                if (VodafoneBillingView.this != null && !VodafoneBillingView.this.isFinishing()) {
                    alertDialog.show();
                }
                if (Config.debug) {
                    if (!SharedPreferencesHandler.getBooleanValues(VodafoneBillingView.this, "DisableFabricEvents"))
                        FirebaseEventClass.getInstance().logEvents("VODAPHONE_SHOW_FAILURE"
                        );
                } else {
                    FirebaseEventClass.getInstance().logEvents("VODAPHONE_SHOW_FAILURE"
                    );
                }
            }
            // This runs for every finished page, including the first, so the spinner shown in
            // loadView is always dismissed.
            progressBar.dismiss();
        }
    }

    /**
     * Returns true only when both URLs parse to the same host, compared without regard to case.
     * For example, a starting host of a.test matches a target host of A.TEST. A target with no
     * host parses to a null host and fails. A null target or a null starting url returns false.
     */
    private boolean isBillingHost(String target) {
        if (target == null || url == null) {
            return false;
        }
        String billingHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return billingHost != null && billingHost.equalsIgnoreCase(targetHost);
    }

    private void loadView() {
        progressBar.show();
        wv1 = findViewById(R.id.webview);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.requestFocusFromTouch();
        wv1.setWebChromeClient(new WebChromeClient());
        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The values are joined as they stand into a form-style body: appkey, pid, hash, the fixed
        // os=ANDROID, txnid, chatid and version.
        postData = "appkey=" + appkey + "&pid=" + pid +"&hash=" + hash +"&os=ANDROID&txnid=" + txnid+"&chatid="+chatId+"&version="+version;

        // postUrl sends these bytes as the body of a POST to url. getBytes uses the platform's
        // default charset.
        wv1.postUrl(url, postData.getBytes());
    }
}
