/*
 * Connects the nine @Bind fields of WhoFavoriteMelistAdapter.ViewHolder to the views of a contact
 * card row, and releases them again. bind fetches each required view by id from source, casts it
 * to the field's declared type and assigns it to the target. Those types are ImageView,
 * AppCompatTextView, RelativeLayout, CortanaView and ProgressBar. unbind nulls the same nine
 * fields. The ViewHolder constructor runs bind through ButterKnife.bind and uses
 * relativeToplayout, avatarPicture, cortanaView and ringProgressBar right after, so those fields
 * must be set by then.
 */
package com.evranix.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class WhoFavoriteMelistAdapter$ViewHolder$$ViewBinder<T extends WhoFavoriteMelistAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar_Picture, "field 'avatarPicture'");
        target.avatarPicture = finder.castView(view, R.id.avatar_Picture, "field 'avatarPicture'");
        view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
        target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        // Field names do not always match the ids: contact_gender fills tvGender and progressbar
        // fills ringProgressBar. Renaming either side means keeping the id-to-field pairing in
        // step in both the holder and this binder.
        view = finder.findRequiredView(source, R.id.contact_gender, "field 'tvGender'");
        target.tvGender = finder.castView(view, R.id.contact_gender, "field 'tvGender'");
        view = finder.findRequiredView(source, R.id.relative_toplayout, "field 'relativeToplayout'");
        target.relativeToplayout = finder.castView(view, R.id.relative_toplayout, "field 'relativeToplayout'");
        view = finder.findRequiredView(source, R.id.presence_icon, "field 'presenceIcon'");
        target.presenceIcon = finder.castView(view, R.id.presence_icon, "field 'presenceIcon'");
        view = finder.findRequiredView(source, R.id.cortanaView, "field 'cortanaView'");
        target.cortanaView = finder.castView(view, R.id.cortanaView, "field 'cortanaView'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'ringProgressBar'");
        target.ringProgressBar = finder.castView(view, R.id.progressbar, "field 'ringProgressBar'");
    }

    @Override
    public void unbind(T target) {
        target.avatarPicture = null;
        target.contactName = null;
        target.tvAge = null;
        target.tvCity = null;
        target.tvGender = null;
        target.relativeToplayout = null;
        target.presenceIcon = null;
        target.cortanaView = null;
        target.ringProgressBar = null;
    }
}
