/*
 * Copies view references from an inflated layout into the fragment's annotated fields, and clears
 * them again later. bind looks up each of five ids with findRequiredView, which takes a
 * description string for its error message. It then casts the view to the field's declared type.
 * unbind sets the same five fields to null.
 */
package com.evranix.mains.drawers.buycredit;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class OperatorListFragment$$ViewBinder<T extends OperatorListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for each lookup. Every lookup is required, so a layout without
        // any of these ids makes binding throw instead of leaving a field null.
        View view;
        view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
        target.coordinateLayout = finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
        view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
        target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
        view = finder.findRequiredView(source, R.id.noChatHistory, "field 'noChatHistory'");
        target.noChatHistory = finder.castView(view, R.id.noChatHistory, "field 'noChatHistory'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Drops the references so the fragment no longer holds the destroyed view tree; these
        // fields read null until the next bind.
        target.coordinateLayout = null;
        target.rvToDoList = null;
        target.noChatHistory = null;
        target.swipeRefreshLayout = null;
        target.toolbar = null;
    }
}
