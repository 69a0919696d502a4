/*
 * Supplies rows for a side drawer list, where each row shows a text label and, depending on
 * position, an icon, a circular avatar or nothing at all. getView reuses a recycled row or
 * inflates side_drawer_item and keeps a ViewHolder in its tag. initializeViews then sets
 * visibilities and attaches a click listener that forwards the row's view, position and label to a
 * DrawerItemClick. The Context given to the constructor must itself implement DrawerItemClick.
 * Labels and icons are parallel lists, so the icon for position p is imageItem.get(p).
 */
package com.evranix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.util.Utils;

import java.util.List;

public class SideDrawerItemAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> objects;
    private List<Integer> imageItem;
    public SideDrawerItemAdapter.DrawerItemClick itemClick;

    public SideDrawerItemAdapter(Context context, List<String> objects, List<Integer> image_item) {
        super(context, R.layout.side_drawer_item, objects);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.imageItem = image_item;
        // Throws ClassCastException if the context does not implement DrawerItemClick.
        this.itemClick = (SideDrawerItemAdapter.DrawerItemClick) context;
    }

    public int getCount() {
        // The count follows the label list, so imageItem needs at least as many entries; an index
        // failure inside initializeViews is caught and logged there.
        return this.objects.size();
    }

    public String getItem(int position) {
        return (String) this.objects.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.side_drawer_item, (ViewGroup) null);
            // The holder is built once per inflated view and found again through the tag whenever
            // that view is recycled.
            view.setTag(new SideDrawerItemAdapter.ViewHolder(view));
        }

        // Each visibility is set again on every bind because a recycled row may have been set up
        // for a different position.
        this.initializeViews(this.getItem(position), (SideDrawerItemAdapter.ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(final String object, SideDrawerItemAdapter.ViewHolder holder, final int position) {
        try {

            // Recolored only when position 3 carries this label, compared ignoring case.
            if (position == 3 && object.equalsIgnoreCase("Buy FC Calling Mins")) {

                holder.navigationTextview.setTextColor(this.context.getResources().getColor(R.color.app_color_bar_aa_orange_darkone));

            }
            // Row 0 shows the account avatar in place of an icon, so imageItem.get(0) is never
            // read.
            if (position == 0) {
                holder.sideItemLayout.setVisibility(View.VISIBLE);
                holder.navigationImageview.setVisibility(View.GONE);
                holder.main_AccountAvatar.setVisibility(View.VISIBLE);
                Utils.getInstance().setProfilePictureCirculardefault(holder.main_AccountAvatar);
                holder.view1.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.GONE);

            } else if (position == 8) {
                holder.view1.setVisibility(View.GONE);
                holder.view.setVisibility(View.GONE);
                holder.main_AccountAvatar.setVisibility(View.GONE);
                if (Config.debug) {
                    holder.sideItemLayout.setVisibility(View.VISIBLE);
                    holder.navigationImageview.setVisibility(View.VISIBLE);
                    holder.navigationImageview.setImageResource(this.imageItem.get(position));
                } else {
                    holder.sideItemLayout.setVisibility(View.GONE);
                }

            } else if (position == 2) {

                // Row 2 differs from the default branch only in showing view instead of the
                // divider view1.
                holder.sideItemLayout.setVisibility(View.VISIBLE);
                holder.main_AccountAvatar.setVisibility(View.GONE);
                holder.navigationImageview.setVisibility(View.VISIBLE);
                holder.navigationImageview.setImageResource(this.imageItem.get(position));
                holder.view1.setVisibility(View.GONE);
                holder.view.setVisibility(View.VISIBLE);
            } else if (position == 7) {
                // Row 7 is set up exactly like the default branch below.
                holder.sideItemLayout.setVisibility(View.VISIBLE);
                holder.main_AccountAvatar.setVisibility(View.GONE);
                holder.navigationImageview.setVisibility(View.VISIBLE);
                holder.navigationImageview.setImageResource(this.imageItem.get(position));
                holder.view1.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.GONE);

            } else {

                holder.sideItemLayout.setVisibility(View.VISIBLE);
                holder.main_AccountAvatar.setVisibility(View.GONE);
                holder.navigationImageview.setVisibility(View.VISIBLE);
                holder.navigationImageview.setImageResource(this.imageItem.get(position));
                holder.view1.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.GONE);
            }
            // The text is set last, so an exception in any branch above skips it.
            holder.navigationTextview.setText(object);


        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener is attached outside the try, so clicks still work if the setup above threw.
        // setOnClickListener replaces any listener left from a recycled row.
        holder.sideItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utils.e("", "--- iid onclick " + object);
                SideDrawerItemAdapter.this.itemClick.onDraweritemClick(view, position, object);
            }
        });
    }

    /**
     * Fields stay package-private so the generated ViewBinder can assign them.
     */
    static class ViewHolder {
        @Bind({R.id.navigation_imageview})
        ImageView navigationImageview;
        @Bind({R.id.view})
        View view;
        @Bind({R.id.divider})
        View view1;
        @Bind({R.id.main_account_avatar})
        ImageView main_AccountAvatar;
        @Bind({R.id.navigation_textview})
        TextView navigationTextview;
        @Bind({R.id.side_item_layout})
        RelativeLayout sideItemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            Utils.getInstance().setTextviewTypeface(this.navigationTextview);
        }
    }

    /**
     * Implemented by the adapter's Context. It receives the clicked view, the row position and
     * that row's label.
     */
    public interface DrawerItemClick {
        void onDraweritemClick(View view, int position, String item);
    }
}
