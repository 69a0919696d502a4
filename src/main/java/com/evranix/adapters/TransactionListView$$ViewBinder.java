/*
 * Binds the nine TextView fields of TransactionListView to their views by resource id, and clears
 * them again. bind looks up each required view in source through the ButterKnife Finder, casts it
 * to the field's type and stores it on the target. unbind sets each of those same fields back to
 * null. The ButterKnife.bind(this, itemView) call in the TransactionListView constructor is what
 * drives bind here.
 */
package com.evranix.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class TransactionListView$$ViewBinder<T extends TransactionListView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name is
        // the text used in that failure. castView also names the field if the view found is not of
        // the field's type.
        view = finder.findRequiredView(source, R.id.auto_renewal, "field 'auto_renewal'");
        target.auto_renewal = finder.castView(view, R.id.auto_renewal, "field 'auto_renewal'");
        view = finder.findRequiredView(source, R.id.billing_type, "field 'billing_type'");
        target.billing_type = finder.castView(view, R.id.billing_type, "field 'billing_type'");
        view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
        target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
        view = finder.findRequiredView(source, R.id.validity_days, "field 'validity_days'");
        target.validity_days = finder.castView(view, R.id.validity_days, "field 'validity_days'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.start_ts, "field 'start_ts'");
        target.start_ts = finder.castView(view, R.id.start_ts, "field 'start_ts'");
        view = finder.findRequiredView(source, R.id.expire_ts, "field 'expire_ts'");
        target.expire_ts = finder.castView(view, R.id.expire_ts, "field 'expire_ts'");
        view = finder.findRequiredView(source, R.id.subscribe_date, "field 'subscribe_date'");
        target.subscribe_date = finder.castView(view, R.id.subscribe_date, "field 'subscribe_date'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to its views, so any read of them after
        // unbind sees null.
        target.auto_renewal = null;
        target.billing_type = null;
        target.product_name = null;
        target.status = null;
        target.validity_days = null;
        target.price = null;
        target.start_ts = null;
        target.expire_ts = null;
        target.subscribe_date = null;
    }
}
