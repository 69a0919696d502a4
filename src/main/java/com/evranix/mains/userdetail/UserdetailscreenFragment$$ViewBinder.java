/*
 * Binds the views of UserdetailscreenFragment's layout to the fragment's view fields and wires two
 * click handlers. bind runs once the layout is inflated: it looks up each id in the source, casts
 * it to the field's type, and assigns it to the target. For the header image and the overflow icon
 * it also attaches a listener that calls the fragment's onImageclick and onOptionMore. unbind
 * clears every field that bind set, so a fragment whose view has gone keeps no views alive.
 */
package com.evranix.mains.userdetail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.ads.AdView;
import com.like.LikeButton;
import com.evranix.R;
import com.evranix.widgets.HeaderView;

public class UserdetailscreenFragment$$ViewBinder<T extends UserdetailscreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the layout must hold each of these ids; ButterKnife
   * fails with an error naming the field if one is missing, and castView fails if the view is not
   * of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each assignment is a lookup followed by a cast; the quoted text only names the field in any
    // error message.
    target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
    target.collapsingToolbar = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'"), R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // The view is kept in a local because it is used twice, once cast into the avataricon field
    // and once to receive the click listener; the bgheader id feeds a field with a different name.
    view = (View) finder.findRequiredView(source, R.id.bgheader, "field 'avataricon' and method 'onImageclick'");
    target.avataricon = (ImageView) finder.castView(view, R.id.bgheader, "field 'avataricon'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap opens the picture screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageclick();
      }
    });
    // The toolbar and floating header are both HeaderView; the fragment fills both from the
    // contact's name and status.
    target.toolbarHeaderView = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_header_view, "field 'toolbarHeaderView'"), R.id.toolbar_header_view, "field 'toolbarHeaderView'");
    target.floatHeaderView = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.float_header_view, "field 'floatHeaderView'"), R.id.float_header_view, "field 'floatHeaderView'");
    target.shadow_pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shadow_pic, "field 'shadow_pic'"), R.id.shadow_pic, "field 'shadow_pic'");
    target.tvBlockuser = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_blockuser, "field 'tvBlockuser'"), R.id.tv_blockuser, "field 'tvBlockuser'");
    target.tvShareprofile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shareprofile, "field 'tvShareprofile'"), R.id.tv_shareprofile, "field 'tvShareprofile'");
    target.tvAbuse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_abuse, "field 'tvAbuse'"), R.id.tv_abuse, "field 'tvAbuse'");
    target.txtStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'"), R.id.txt_status, "field 'txtStatus'");
    target.imgFavorite = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_favorite, "field 'imgFavorite'"), R.id.img_favorite, "field 'imgFavorite'");
    target.tvAgeheader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ageheader, "field 'tvAgeheader'"), R.id.tv_ageheader, "field 'tvAgeheader'");
    target.tvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
    target.tvGenderheader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_genderheader, "field 'tvGenderheader'"), R.id.tv_genderheader, "field 'tvGenderheader'");
    target.txtviewGender = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtview_gender, "field 'txtviewGender'"), R.id.txtview_gender, "field 'txtviewGender'");
    target.tvCityheader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cityheader, "field 'tvCityheader'"), R.id.tv_cityheader, "field 'tvCityheader'");
    target.txtviewCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtview_city, "field 'txtviewCity'"), R.id.txtview_city, "field 'txtviewCity'");
    target.imageviewCall = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_call, "field 'imageviewCall'"), R.id.imageview_call, "field 'imageviewCall'");
    target.imageviewChat = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chat, "field 'imageviewChat'"), R.id.imageview_chat, "field 'imageviewChat'");
    // These two are AppCompatTextView rather than TextView, so the fragment's fields must keep
    // that type or the cast in castView fails.
    target.tvLanguageView = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_languageView, "field 'tvLanguageView'"), R.id.tv_languageView, "field 'tvLanguageView'");
    target.tvLanguageDisplay = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_languageDisplay, "field 'tvLanguageDisplay'"), R.id.tv_languageDisplay, "field 'tvLanguageDisplay'");
    // Same pattern as the header image: the overflow icon becomes the imgOptionMore field and also
    // opens the options popup through onOptionMore.
    view = (View) finder.findRequiredView(source, R.id.img_option_more, "field 'imgOptionMore' and method 'onOptionMore'");
    target.imgOptionMore = (ImageView) finder.castView(view, R.id.img_option_more, "field 'imgOptionMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionMore();
      }
    });
    target.cardviewAboutMe = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cardview_aboutMe, "field 'cardviewAboutMe'"), R.id.cardview_aboutMe, "field 'cardviewAboutMe'");
    target.tvAboutMe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_aboutMe, "field 'tvAboutMe'"), R.id.tv_aboutMe, "field 'tvAboutMe'");
    target.fabCall = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fab_call, "field 'fabCall'"), R.id.fab_call, "field 'fabCall'");
    target.fabSms = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fab_sms, "field 'fabSms'"), R.id.fab_sms, "field 'fabSms'");
    target.scroll = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
    target.linearAboutMe = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_about_me, "field 'linearAboutMe'"), R.id.linear_about_me, "field 'linearAboutMe'");
    target.starButton = (LikeButton) finder.castView((View) finder.findRequiredView(source, R.id.star_button, "field 'starButton'"), R.id.star_button, "field 'starButton'");
    // The fragment's onCreateView also looks up adView itself; this assignment replaces that
    // reference with the same view.
    target.adView = (AdView) finder.castView((View) finder.findRequiredView(source, R.id.adView, "field 'adView'"), R.id.adView, "field 'adView'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView; it releases the views but does
   * not remove the two click listeners from them.
   */
  @Override public void unbind(T target) {
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.avataricon = null;
    target.toolbarHeaderView = null;
    target.floatHeaderView = null;
    target.shadow_pic = null;
    target.tvBlockuser = null;
    target.tvShareprofile = null;
    target.tvAbuse = null;
    target.txtStatus = null;
    target.imgFavorite = null;
    target.tvAgeheader = null;
    target.tvAge = null;
    target.tvGenderheader = null;
    target.txtviewGender = null;
    target.tvCityheader = null;
    target.txtviewCity = null;
    target.imageviewCall = null;
    target.imageviewChat = null;
    target.tvLanguageView = null;
    target.tvLanguageDisplay = null;
    target.imgOptionMore = null;
    target.cardviewAboutMe = null;
    target.tvAboutMe = null;
    target.fabCall = null;
    target.fabSms = null;
    target.scroll = null;
    target.linearAboutMe = null;
    target.starButton = null;
    target.adView = null;
  }
}
