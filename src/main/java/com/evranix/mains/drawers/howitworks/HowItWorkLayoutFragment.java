/*
 * A fragment version of the auto-sliding image pager. onAttach prepares a one-drawable image
 * array, onCreateView inflates the layout, and onViewCreated binds the views, attaches the adapter
 * and indicator, and starts a self-reposting runnable that advances the pager every 4000 ms. The
 * page listener and the runnable share count. onDestroyView cancels pending posts and unbinds the
 * views, and later onDetach releases the images and the handler.
 */
package com.evranix.mains.drawers.howitworks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ugurtekbas.fadingindicatorlibrary.FadingIndicator;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.IntroPagerAdapter;

public class HowItWorkLayoutFragment extends Fragment {
    @Bind(R.id.viewpagerDefault)
    ViewPager viewpagerDefault;
    @Bind(R.id.circleIndicator)
    FadingIndicator circleIndicator;
    IntroPagerAdapter adapter;
    int[] imageArray = null;
    int count = 0;
    Handler mhandler = null;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The array is set here rather than in onViewCreated, so it exists before the view is
        // built and lasts through view recreation until onDetach.
        imageArray = new int[]{ R.drawable.app_logo };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout params from the container are
        // applied to its root.
        return inflater.inflate(R.layout.how_it_work_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        adapter = new IntroPagerAdapter(getActivity(), imageArray, AdapterType.HOW_WORKS_PAGER);

        viewpagerDefault.setAdapter(adapter);

        circleIndicator.setViewPager(viewpagerDefault);

        viewpagerDefault.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pageCount) {
                count = pageCount;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // A handler that survives view recreation is reused here. It is set to null only in
        // onDetach.
        if (mhandler == null)
            mhandler = new Handler();

        // Advances the pager every 4 seconds, wrapping back to the first page
        Runnable slideRunnnable = new Runnable() {

            @Override
            public void run() {
                try {
                    viewpagerDefault.setCurrentItem(count, true);
                    count++;
                    // This is the same wrap as in the activity: pages 0 to 4 are requested, then
                    // count goes back to 0.
                    if (count == 5)
                        count = 0;
                } catch (Exception e) {
                    // keep sliding even if the pager rejects the page
                } finally {
                    // Once onDetach has set the handler to null, the loop stops at its next run
                    // instead of reposting.
                    if (mhandler != null)
                        mhandler.postDelayed(this, 4000);
                }
            }
        };

        mhandler.postDelayed(slideRunnnable, 4000);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending posts are cancelled before unbinding, so the runnable stops before the pager it
        // moves is cleared.
        if (mhandler != null)
            mhandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        imageArray = null;
        mhandler = null;
    }

}
