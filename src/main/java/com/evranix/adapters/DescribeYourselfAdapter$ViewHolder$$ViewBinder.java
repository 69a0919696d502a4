/*
 * Binds the describe-yourself holder's two fields from the row by resource id and nulls them in
 * unbind; both ids must exist in the layout or findRequiredView fails.
 */
package com.evranix.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class DescribeYourselfAdapter$ViewHolder$$ViewBinder<T extends DescribeYourselfAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.RL, "field 'describeUrselfLayout'");
        target.describeUrselfLayout = finder.castView(view, R.id.RL, "field 'describeUrselfLayout'");
        view = finder.findRequiredView(source, R.id.describe_yourself_txt, "field 'describe_yourself'");
        target.describe_yourself = finder.castView(view, R.id.describe_yourself_txt, "field 'describe_yourself'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields keeps the holder from holding the row's views after unbinding.
        target.describeUrselfLayout = null;
        target.describe_yourself = null;
    }
}
