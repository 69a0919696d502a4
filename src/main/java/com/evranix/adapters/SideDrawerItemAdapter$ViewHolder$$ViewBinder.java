/*
 * Wires the six view fields of a side-drawer ViewHolder to children of a source view, and clears
 * them again. bind finds each id with findRequiredView, so a layout missing any of these ids fails
 * at bind time with a message naming the field. Typed fields are also checked with castView.
 * unbind nulls every field so the holder stops referencing the views.
 */
package com.evranix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class SideDrawerItemAdapter$ViewHolder$$ViewBinder<T extends SideDrawerItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public SideDrawerItemAdapter$ViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.navigationImageview = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.navigation_imageview, "field 'navigationImageview'"), R.id.navigation_imageview, "field 'navigationImageview'"));
        target.view = (View)finder.findRequiredView(source, R.id.view, "field 'view'");
        // The field view1 is bound to R.id.divider, not to an id of its own name; the adapter
        // shows or hides it per row.
        target.view1 = (View)finder.findRequiredView(source, R.id.divider, "field 'view1'");
        target.main_AccountAvatar = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.main_account_avatar, "field 'main_AccountAvatar'"), R.id.main_account_avatar, "field 'main_AccountAvatar'"));
        target.navigationTextview = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.navigation_textview, "field 'navigationTextview'"), R.id.navigation_textview, "field 'navigationTextview'"));
        target.sideItemLayout = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.side_item_layout, "field 'sideItemLayout'"), R.id.side_item_layout, "field 'sideItemLayout'"));
    }

    public void unbind(T target) {
        target.navigationImageview = null;
        target.view = null;
        target.view1 = null;
        target.main_AccountAvatar = null;
        target.navigationTextview = null;
        target.sideItemLayout = null;
    }
}
