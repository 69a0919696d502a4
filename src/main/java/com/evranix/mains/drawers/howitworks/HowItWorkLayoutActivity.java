/*
 * Shows an image pager with a fading page indicator and advances it automatically. onCreate binds
 * the views, builds the adapter from one drawable, links the indicator to the pager and keeps the
 * selected page in count. A Handler runnable reposts itself every 4000 ms, moving the pager to
 * count and then advancing count. onDestroy removes all pending callbacks, so the loop ends with
 * the activity.
 */
package com.evranix.mains.drawers.howitworks;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ugurtekbas.fadingindicatorlibrary.FadingIndicator;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.IntroPagerAdapter;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;

public class HowItWorkLayoutActivity extends FriendzChatActivity {
    @Bind(R.id.viewpagerDefault)
    ViewPager viewpagerDefault;
    @Bind(R.id.circleIndicator)
    FadingIndicator circleIndicator;
    IntroPagerAdapter adapter;
    int[] imageArray = null;
    /**
     * The next page to show, shared by the page listener and the slide runnable. A manual swipe
     * resets it to the swiped page.
     */
    int count = 0;
    Handler mhandler = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_it_work_layout);
        ButterKnife.bind(this);
        imageArray = new int[]{R.drawable.app_logo };




        adapter = new IntroPagerAdapter(this, imageArray, AdapterType.HOW_WORKS_PAGER);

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

        // The handler is created in onCreate on the main thread, so the runnable runs on the UI
        // thread, where the pager may be changed.
        if (mhandler == null)
            mhandler = new Handler();

        // Advances the pager every 4 seconds, wrapping back to the first page
        Runnable slideRunnnable = new Runnable() {

            @Override
            public void run() {
                try {
                    viewpagerDefault.setCurrentItem(count, true);
                    count++;
                    // count wraps at 5: after pages 0 through 4 have been requested in turn, count
                    // returns to 0, so the sixth tick asks for page 0 again.
                    if (count == 5)
                        count = 0;
                } catch (Exception e) {
                    // keep sliding even if the pager rejects the page
                } finally {
                    // Reposting from finally keeps the loop alive even after an exception. The
                    // loop ends only when the handler's callbacks are removed.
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
    protected void onDestroy() {

        super.onDestroy();
        ButterKnife.unbind(this);
        adapter = null;
        imageArray = null;
        // removeCallbacksAndMessages(null) drops every pending post on this handler, including the
        // self-reposting slide runnable.
        if (mhandler != null)
            mhandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
