/*
 * Shows a menu whose three rows each open a separate activity: the checked-me list, the
 * favorite-me list and the blocked-users list. onCreateView looks up the views by id and attaches
 * the row click handlers. Each time the fragment resumes, it passes false to hideTabBar on the tab
 * activity when that activity exists.
 */
package com.evranix.mains.drawers.whocheckme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.blockuser.BlockUsersActivity;
import com.evranix.mains.drawers.whofavme.FavoriteMelistActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;

public class WhoCheckedMeFragment extends FriendzChatFragment {
    TextView feedbackText;
    TextView rateText;
    LinearLayout feedbackLinear;
    LinearLayout rateLinear;
    TextView checked_me_text;
    TextView favorite_me_text;
    TextView block_list_text;

    CardView checkedCardView;
    CardView favoriteCardView;
    CardView blockListCardView;


    LinearLayout checkedMeLayout;
    LinearLayout favoriteMeLayout;
    LinearLayout blockListLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, since the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.who_checked_me_fragment, container, false);
        // The text views and the feedback and rate layouts are looked up here, but this class
        // gives them no listeners.
        feedbackText = (TextView) view.findViewById(R.id.feedback_text);
        rateText = (TextView) view.findViewById(R.id.rate_text);
        feedbackLinear = (LinearLayout) view.findViewById(R.id.feedbackLayout);
        rateLinear = (LinearLayout) view.findViewById(R.id.rateUsLayout);
        checked_me_text = (TextView) view.findViewById(R.id.checked_me_text);
        favorite_me_text = (TextView) view.findViewById(R.id.favorite_me_text);
        block_list_text = (TextView) view.findViewById(R.id.block_list_text);

        // The ids la, lb and lc are, in that order, the checked-me, favorite-me and block-list
        // rows, matching the click targets below.
        checkedMeLayout = (LinearLayout) view.findViewById(R.id.la);
        favoriteMeLayout = (LinearLayout) view.findViewById(R.id.lb);
        blockListLayout = (LinearLayout) view.findViewById(R.id.lc);
        checkedMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row starts its activity from the host activity, and this fragment stays in
                // place underneath.
                startActivity(new Intent(getActivity(), CheckedMeListActivity.class));
            }
        });

        favoriteMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FavoriteMelistActivity.class));
            }
        });
        blockListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BlockUsersActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when LinphoneActivity has no instance, so resuming does not depend on that
        // activity existing.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().hideTabBar(false);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
