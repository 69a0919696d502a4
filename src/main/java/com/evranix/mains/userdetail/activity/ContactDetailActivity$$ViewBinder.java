/*
 * Connects two views of a ContactDetailActivity layout to its fields. bind finds the coordinator
 * and the fragment container by id in source and casts each to its field's type. unbind sets both
 * fields back to null.
 */
package com.evranix.mains.userdetail.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class ContactDetailActivity$$ViewBinder<T extends com.evranix.mains.userdetail.activity.ContactDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source, and the quoted text names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.contactdetail_coordinator, "field 'contactdetailCoordinator'");
        target.contactdetailCoordinator = finder.castView(view, R.id.contactdetail_coordinator, "field 'contactdetailCoordinator'");
        view = finder.findRequiredView(source, R.id.fragmentContainer, "field 'container'");
        target.container = finder.castView(view, R.id.fragmentContainer, "field 'container'");
    }

    @Override public void unbind(T target) {
        target.contactdetailCoordinator = null;
        target.container = null;
    }
}
