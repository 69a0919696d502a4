/*
 * Holds one RecyclerView row of transaction details as nine TextViews, covering auto-renewal,
 * billing type, product, status, validity, price, start, expiry and subscription date.
 */
package com.evranix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;

public class TransactionListView extends RecyclerView.ViewHolder {
    @Bind(R.id.auto_renewal)
    TextView auto_renewal;
    @Bind(R.id.billing_type)
    TextView billing_type;
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.validity_days)
    TextView validity_days;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.start_ts)
    TextView start_ts;
    @Bind(R.id.expire_ts)
    TextView expire_ts;
    @Bind(R.id.subscribe_date)
    TextView subscribe_date;

    public TransactionListView(View itemView) {
        super(itemView);
        // Fills every @Bind field from itemView during construction, so the fields are ready as
        // soon as the holder exists; a layout lacking one of the ids makes this call fail.
        ButterKnife.bind(this, itemView);
    }
}
