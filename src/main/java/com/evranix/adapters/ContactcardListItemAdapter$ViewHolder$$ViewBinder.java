/*
 * Fills the contact card view holder's fields from an inflated row and clears them again. bind
 * looks up each view by resource id inside the source and casts it to the field's declared type.
 * unbind drops every reference that bind set, so the two methods must list the same fields.
 */
package com.evranix.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.scriptedpapers.androidcortanaanimation.CortanaView;
import com.evranix.R;

public class ContactcardListItemAdapter$ViewHolder$$ViewBinder<T extends ContactcardListItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if an id is absent, so every one of these ids must exist in the
        // row layout given to the adapter. The quoted text names the field in that error, and
        // castView fails if the view is not of the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.avatar_Picture, "field 'avatarPicture'");
        target.avatarPicture = finder.castView(view, R.id.avatar_Picture, "field 'avatarPicture'");
        view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
        target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.contact_gender, "field 'tvGender'");
        target.tvGender = finder.castView(view, R.id.contact_gender, "field 'tvGender'");
        view = finder.findRequiredView(source, R.id.relative_toplayout, "field 'relativeToplayout'");
        target.relativeToplayout = finder.castView(view, R.id.relative_toplayout, "field 'relativeToplayout'");
        view = finder.findRequiredView(source, R.id.presence_icon, "field 'presenceIcon'");
        target.presenceIcon = finder.castView(view, R.id.presence_icon, "field 'presenceIcon'");
        view = finder.findRequiredView(source, R.id.cortanaView, "field 'cortanaView'");
        target.cortanaView = finder.castView(view, R.id.cortanaView, "field 'cortanaView'");
        view = finder.findRequiredView(source, R.id.linear_section_botton, "field 'BottomRelativeLayout'");
        target.BottomRelativeLayout = finder.castView(view, R.id.linear_section_botton, "field 'BottomRelativeLayout'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'ringProgressBar'");
        target.ringProgressBar = finder.castView(view, R.id.progressbar, "field 'ringProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field lets the holder be kept without holding on to the row's views; the
        // fields must not be read after this.
        target.avatarPicture = null;
        target.contactName = null;
        target.tvAge = null;
        target.tvCity = null;
        target.tvGender = null;
        target.relativeToplayout = null;
        target.presenceIcon = null;
        target.cortanaView = null;
        target.BottomRelativeLayout = null;
        target.ringProgressBar = null;
    }
}
