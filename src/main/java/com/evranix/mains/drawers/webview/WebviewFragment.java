/*
 * Fragment hosting a WebView whose URL is picked by setCustomArgument, which the caller must
 * invoke before the view is set up. onViewCreated binds the WebView through ButterKnife;
 * onActivityCreated then configures it, loads mUrl and tells LinphoneActivity which drawer entry
 * is showing. onDestroyView clears the URL and the view, so a recreated view loads nothing unless
 * setCustomArgument is called again.
 */
package com.evranix.mains.drawers.webview;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.constantfile.FragmentsAvailable;

/**
 * Displays a WebView.<br />
 * <br />
 * Set it up by calling {@link #setCustomArgument(FragmentsAvailable)}.
 */
public class WebviewFragment extends FriendzChatFragment
{
    @Bind(R.id.web_view) WebView webView;
    String mUrl;
    FragmentsAvailable fragmentsAvailable;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.webview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs here rather than in onCreateView because webView is only bound in
        // onViewCreated, which comes before this callback.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // setAllowFileAccessFromFileURLs exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // If setCustomArgument was never called with TERMS_WEB or PRIVACY_WEB, mUrl is null and
        // the WebView stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }

        // Passes the last type given to setCustomArgument, which is null if it was never called.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(fragmentsAvailable);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Picks the URL to load from the given fragment type.
     */
    public void setCustomArgument(FragmentsAvailable fragmentsAvailable) {

        // A null argument leaves both the stored type and the URL unchanged.
        if(fragmentsAvailable == null)
            return;

        this.fragmentsAvailable = fragmentsAvailable;
        // Any type other than the two cases below is stored but leaves mUrl as it was.
        switch (fragmentsAvailable)
        {
            case TERMS_WEB:
                mUrl = Gobal.getAppContext().getString(R.string.link_tc).intern();
                break;

            case PRIVACY_WEB:
                mUrl = Gobal.getAppContext().getString(R.string.link_privacy).intern();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUrl is cleared but fragmentsAvailable is kept, so a later onActivityCreated still
        // reports the old drawer type.
        mUrl = null;
        webView = null;
        ButterKnife.unbind(this);
    }
}
