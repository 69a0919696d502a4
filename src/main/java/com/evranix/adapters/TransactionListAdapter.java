/*
 * Shows purchase transactions in a RecyclerView, one transaction_list_view row for each.
 * onBindViewHolder writes a Transaction into its row: an auto-renewal badge, billing type, price
 * with currency, product name, validity, start and expiry values, a reformatted subscription date
 * and a status label.
 */
package com.evranix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.R;
import com.evranix.models.buycredits.Transaction;
import com.evranix.util.Utils;

import java.util.List;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListView> {

    Context context;
    List<Transaction> transactionList;

    public TransactionListAdapter(Context context, List<Transaction> transactionList){
        this.context = context;
        this.transactionList = transactionList;
    }

    @Override
    public TransactionListView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_list_view, parent, false);

        return new TransactionListView(view);
    }

    @Override
    public void onBindViewHolder(TransactionListView holder, int position) {

        // The badge shows only when autoRenewal equals 1. Otherwise it is hidden, so a recycled
        // row does not keep it.
        if(transactionList.get(position).getAutoRenewal() == 1){
            holder.auto_renewal.setVisibility(View.VISIBLE);
            holder.auto_renewal.setText(context.getString(R.string.Auto_renewal));
        }else{
            holder.auto_renewal.setVisibility(View.GONE);
        }

        // A billing type of 1 shows "Google"; any other value shows "Operator".
        holder.billing_type.setText(transactionList.get(position).getBillingType() == 1?"Google":"Operator");
        holder.price.setText(transactionList.get(position).getPrice() + " " +transactionList.get(position).getCurrency());
        holder.product_name.setText(""+transactionList.get(position).getProductName());
        // The getMinutes value is divided by 60 using integer division, so 150 gives "2" and the
        // remainder is dropped.
        String min = String.valueOf(((int) Integer.parseInt(String.valueOf((transactionList.get(position).getMinutes())))/60));
        // A validity of 0 days shows the computed value, such as "2 mins"; any other validity
        // shows, for example, "30 days".
        if(String.valueOf(transactionList.get(position).getValidityDays()).equalsIgnoreCase("0")){
            holder.validity_days.setText(min + " mins");
        }else{
            holder.validity_days.setText(transactionList.get(position).getValidityDays()+" days");
        }

        // Start and expiry values are shown as they are, through string concatenation, unlike the
        // subscription date below.
        holder.expire_ts.setText(""+transactionList.get(position).getExpire_ts());
        holder.start_ts.setText(""+transactionList.get(position).getStart_ts());
        String parsedate = Utils.changedatetimefunction(String.valueOf(transactionList.get(position).getSubscriptionTs()));
        holder.subscribe_date.setText(parsedate);

        //status type 1: Active 2: Pending 0: Expired

        setStatus(Integer.valueOf(transactionList.get(position).getStatus()), holder);
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    void setStatus(int status, TransactionListView holder){
        // Statuses 0, 1 and 2 map to Expired, Active and Pending; any other value leaves the label
        // unchanged.
        switch(status){
            case 0:
                holder.status.setText(context.getString(R.string.Expired));
                break;
            case 1:
                holder.status.setText(context.getString(R.string.Active));
                break;
            case 2:
                holder.status.setText(context.getString(R.string.Pending));
                break;
        }
    }
}
