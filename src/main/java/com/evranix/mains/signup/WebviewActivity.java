/*
 * Shows the privacy or terms page in a WebView, choosing the link string from the launching
 * intent's integer extra.
 */
package com.evranix.mains.signup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.applicationmain.Gobal;

/**
 * This webview activity used for display terms & condition content and privacy content;
 */
public class WebviewActivity extends Activity {

  @Bind(R.id.web_view)
  WebView webView;

  private String mUrl;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    ButterKnife.bind(this);

    // A missing extra defaults to 0, which selects the privacy link.
    int id = getIntent().getIntExtra("id", 0);
    // Any id other than 0 or 1 leaves mUrl null, so nothing is loaded below and the view stays
    // blank.
    switch (id) {
      case 0:
        mUrl = Gobal.getAppContext().getString(R.string.link_privacy).intern();
        break;
      case 1:
        mUrl = Gobal.getAppContext().getString(R.string.link_tc).intern();
    }
    final WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // This setter exists only from API 16, hence the version check.
      webSettings.setAllowFileAccessFromFileURLs(false);
    }
    webSettings.setBuiltInZoomControls(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    if (!TextUtils.isEmpty(mUrl)) {
      webView.loadUrl(mUrl);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears the bound webView field once the activity is being destroyed.
    ButterKnife.unbind(this);
  }
}
