/*
 * Copies the two views of ContactslistNewFragment's layout into its fields. bind finds each view
 * by id in source, failing with the quoted field name when the id is absent, and casts it to the
 * field's type; unbind sets both fields back to null.
 */
package com.evranix.mains.tab.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class ContactslistNewFragment$$ViewBinder<T extends ContactslistNewFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View)finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
		target.rvToDoList = (RecyclerView)finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
		view = (View)finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = (SwipeRefreshLayout)finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
	}

	/**
	 * Once unbound, the fragment's null checks on rvToDoList and swipeRefreshLayout in setAdapter
	 * and hideLoading treat the view as gone.
	 */
	@Override public void unbind(T target) {
		target.rvToDoList = null;
		target.swipeRefreshLayout = null;
	}
}
