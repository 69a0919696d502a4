/*
 * Supplies ViewPager pages, one per entry in the given array of drawable ids, all inflated from
 * viewpager_item. The AdapterType chosen at construction decides how a page is filled. Intro
 * slides show the drawable as a small icon with a header and body text picked by page index.
 * How-it-works pages show the drawable as a full slide image. Each page's root view is also the
 * key object ViewPager passes back to isViewFromObject and destroyItem.
 */
package com.evranix.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.R;

public class IntroPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final AdapterType adapterType;
    private Context mContext;
    private int[] mPics;

    public IntroPagerAdapter(Context context, int[] pics, AdapterType adapterType) {
        mContext = context;
        mPics = pics;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapterType = adapterType;
    }

    @Override
    public int getCount() {
        // The page count comes from the drawable array alone, so for intro slides only indexes 0
        // to 4 have text.
        return mPics.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container below, once it has been
        // filled.
        View myImageLayout = inflater.inflate(R.layout.viewpager_item, container, false);
        TextView myImageView, myImageHeader;
        ImageView smallico;

        // Any other AdapterType leaves the page unfilled but still adds it.
        switch (adapterType) {
            case INTRO_SLIDE_PAGER:
                myImageView = (TextView) myImageLayout
                        .findViewById(R.id.ivPager);
                myImageHeader = (TextView) myImageLayout
                        .findViewById(R.id.header);
                smallico = (ImageView) myImageLayout
                        .findViewById(R.id.smallico);
                smallico.setVisibility(View.VISIBLE);
                smallico.setImageResource(mPics[position]);
                myImageView.setText(getText(position));
                myImageHeader.setText(getHeader(position));
                break;
            case HOW_WORKS_PAGER:
                ImageView myImageHeaderScreen = (ImageView) myImageLayout
                        .findViewById(R.id.img_item_slide);
                myImageHeaderScreen.setVisibility(View.VISIBLE);
                myImageHeaderScreen.setImageResource(getPicture(position));
                break;
        }


        container.addView(myImageLayout);
        return myImageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of viewpager_item to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity with the view returned from instantiateItem.
        return view == o;
    }

    /**
     * The boxed Integer is unboxed when passed to setImageResource.
     */
    private Integer getPicture(int index) {
        return mPics[index];

    }

    /**
     * Maps a page index to the intro header string: 0 to discoverzzz and 1 to connecttalkzzz, up
     * to 4 to SafeandEasy; any other index gives null.
     */
    String getHeader(int index) {
        String text = null;
        switch (index) {
            case 0:
                text = (mContext.getResources().getString(
                        R.string.discoverzzz));
                return text;
            case 1:
                text = (mContext.getResources().getString(
                        R.string.connecttalkzzz));
                return text;
            case 2:
                text = (mContext.getResources().getString(
                        R.string.RewardsProgram));
                return text;
            case 3:
                text = (mContext.getResources().getString(
                        R.string.UnlimitedChat));
                return text;
            case 4:
                text = (mContext.getResources().getString(
                        R.string.SafeandEasy));
                return text;

        }

        return text;

    }

    /**
     * Same mapping for the body text, from discoveryyy at 0 to safeeasyyy at 4; other indexes give
     * null.
     */
    String getText(int index) {
        String text = null;
        switch (index) {
            case 0:
                text = (mContext.getResources().getString(
                        R.string.discoveryyy));
                return text;
            case 1:
                text = (mContext.getResources().getString(
                        R.string.connecttalkyyy));
                return text;
            case 2:
                text = (mContext.getResources().getString(
                        R.string.rewardsyyy));
                return text;
            case 3:
                text = (mContext.getResources().getString(
                        R.string.unlimitedchatyyy));
                return text;
            case 4:
                text = (mContext.getResources().getString(
                        R.string.safeeasyyy));
                return text;

        }

        return text;

    }

}
