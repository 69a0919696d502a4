/*
 * Shows a rewards redeem page in a WebView, building its address from the profile's chat id, the
 * network operator and the country code as query parameters. onCreateView inflates and binds the
 * layout and shows a loading dialog. It sets up and loads the WebView through SetUpView only when
 * a network is available; otherwise it toasts and dismisses the dialog. The nested client keeps
 * navigation inside the WebView, copies each finished address into the EditText and dismisses the
 * dialog. Pressing Go or Done in that field reloads the redeem page. The field's container is
 * shown only in debug builds.
 */
package com.evranix.mains.drawers.redeem;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.widgets.ProgressDialogBuilder;

public class RedeemListFragment extends FriendzChatFragment {

    @Bind(R.id.MyAccountDetail)
    LinearLayout linearLayout;
    @Bind(R.id.textview_url)
    EditText textview_url;
    /**
     * Assigned only in SetUpView, so it stays null when the network check in onCreateView fails.
     */
    public WebView wv1;
    ProgressDialogBuilder progressBar;

    public static void start(FragmentActivity activity, Bundle bundle,
                             boolean addToBackStack) {
        start(activity, new RedeemListFragment(),
                bundle, R.id.fragmentHolder, addToBackStack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.redeem, container, false);
        // Binding must precede the visibility and listener calls below, which use the bound
        // fields.
        ButterKnife.bind(this, v);
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        // Shown before the network check so one of two paths closes it: the offline branch just
        // below, or onPageFinished.
        progressBar.show();
        if (Utils.isNetworkAvailable(getActivity())) {
            SetUpView(v);
        } else {
            Toast.makeText(getActivity(), "Unable to connect the server. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
            progressBar.dismiss();
        }
        if (Config.debug) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        textview_url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Go and Done are handled; returning false for other actions leaves them to
                // the default handling. The field's text is not read; the action just reloads the
                // page with fresh parameters.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    String urlString = "";
                    // updateField runs before chat_id is read here, which SetUpView does not do.
                    ProfileDBFetch.getInstance().updateField();
                    // String concatenation turns a null chat_id or country code into the text
                    // "null"; a chat id of 123 gives "?chat_id=123&operator_code=…".
                    urlString += "?chat_id=" + ProfileDBFetch.getInstance().chat_id;
                    urlString += "&operator_code=" + Utils.getInstance().getNetworkOperator();
                    String cCode = ContextUtils.getCountryCode();
                    urlString += "&country_code=" + cCode;
                    // The query follows the #, so it is part of the URL fragment and is not sent
                    // to the server in the HTTP request.
                    wv1.loadUrl("https://www.rewards-host.example:9090/FCRewardPoints/#/redeem" + urlString);
                    return true;
                }
                return false;
            }

        });
        return v;
    }


    @Override
    public void onDestroy() {
        // Covers a fragment destroyed before any page finished, when onPageFinished has not
        // dismissed the dialog.
        super.onDestroy();
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    private void SetUpView(View v) {
        wv1 = (WebView) v.findViewById(R.id.webview);
        wv1.setWebViewClient(new MyWebViewClient());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setAppCacheEnabled(false);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Back steps through WebView history first; with no history it returns false so the key
        // event goes on to other handlers.
        wv1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (wv1.canGoBack()) {
                        wv1.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // Same query as the editor-action handler, built from chat_id without calling updateField
        // first.
        String urlString = "";
        urlString += "?chat_id=" + ProfileDBFetch.getInstance().chat_id;
        urlString += "&operator_code=" + Utils.getInstance().getNetworkOperator();
        String cCode = ContextUtils.getCountryCode();
        urlString += "&country_code=" + cCode;
        wv1.loadUrl("https://www.rewards-host.example:9090/FCRewardPoints/#/redeem" + urlString);
    }


    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing the cache, disk files included, after each page makes the next load fetch
            // again.
            view.clearCache(true);
            textview_url.setText("" + url);
            // The dialog is dismissed only while the fragment is attached and visible; otherwise
            // onDestroy dismisses it.
            if (getActivity() == null || !isVisible()) {
                return;
            }
            progressBar.dismiss();
        }


        @Override
        public void onLoadResource(WebView view, String url) {
        }

    }
}
