/*
 * Holds a RecyclerView row's name and location text views; the constructor passes itemView to
 * ButterKnife, which fills both fields through SuggestedItemView$$ViewBinder.
 */
package com.evranix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;

public class SuggestedItemView extends RecyclerView.ViewHolder {

    @Bind(R.id.name)
    TextView textViewName;
    @Bind(R.id.location)
    TextView textViewLcoation;

    public SuggestedItemView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
