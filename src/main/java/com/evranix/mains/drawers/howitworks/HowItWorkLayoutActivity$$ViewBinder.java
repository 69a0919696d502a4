/*
 * Binds the pager and indicator views of HowItWorkLayoutActivity for ButterKnife. bind looks up
 * each id in the source, casts the view and stores it in the target's field, and fails with the
 * quoted field name if an id is missing. unbind clears both fields so the target keeps no stale
 * views.
 */
package com.evranix.mains.drawers.howitworks;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ugurtekbas.fadingindicatorlibrary.FadingIndicator;
import com.evranix.R;

public class HowItWorkLayoutActivity$$ViewBinder<T extends HowItWorkLayoutActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.viewpagerDefault, "field 'viewpagerDefault'");
		target.viewpagerDefault = finder.castView(view, R.id.viewpagerDefault, "field 'viewpagerDefault'");
		view = finder.findRequiredView(source, R.id.circleIndicator, "field 'circleIndicator'");
		target.circleIndicator = finder.castView(view, R.id.circleIndicator, "field 'circleIndicator'");
	}

	@Override public void unbind(T target) {
		target.viewpagerDefault = null;
		target.circleIndicator = null;
	}
}
