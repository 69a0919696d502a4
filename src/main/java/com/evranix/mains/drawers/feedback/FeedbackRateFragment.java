/*
 * Shows a two-option screen. One row starts the feedback email screen as a new activity, and the
 * other opens the store listing for this app's own package. On each resume it calls
 * hideTabBar(false) on the tab host and sets the drawer toolbar title. Each host instance is
 * checked first, and any exception is caught and printed so the fragment still shows.
 */
package com.evranix.mains.drawers.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.activity.LinphoneActivity;

public class FeedbackRateFragment extends FriendzChatFragment {
	TextView feedbackText,rateText;
	LinearLayout feedbackLinear,rateLinear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.feedback_rate, container, false);
		feedbackText = (TextView) view.findViewById(R.id.feedback_text);
		rateText = (TextView) view.findViewById(R.id.rate_text);
		feedbackLinear = (LinearLayout) view.findViewById(R.id.feedbackLayout);
		rateLinear = (LinearLayout) view.findViewById(R.id.rateUsLayout);

		feedbackLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity((new Intent(getActivity(), FeedbackFragment.class)));

			}
		});
		rateLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The package name is read from the running app, so the listing link follows
				// whatever package this build is installed as.
				final String appPackageName = getActivity().getPackageName();
				// Open the store app first, fall back to the web page if it is not installed
				try {
					// If no app handles the market scheme, the ActivityNotFoundException is caught
					// and the same id is opened as an https store page instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}

		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Both host activities are reached through static instances. This check keeps the tab
			// and title calls from running before LinphoneActivity exists.
			if (LinphoneActivity.isInstanciated()) {
				LinphoneActivity.instance().hideTabBar(false);
				if (DrawerActivityClass.instance()!=null)
					DrawerActivityClass.instance().changeToolbarTitle(getString(R.string.screen_feedback_rate));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
