/*
 * Lists contacts as single-line text rows from the describe_yourself_item layout, showing each
 * contact's name. The list is held by reference and edited in place by the add, remove and update
 * methods, each followed by the matching RecyclerView notification. Clicks on a row are reported
 * through this class's own OnItemClickListener, with the adapter position only.
 */
package com.evranix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;

import java.util.List;

public class DescribeYourselfAdapter extends RecyclerView.Adapter<DescribeYourselfAdapter.ViewHolder> {

    OnItemClickListener onItemClickListener;
    private List<ContactAPI> objects = null;
    private Context context;
    private LayoutInflater layoutInflater;
    SpannableStringBuilder sb;

    public DescribeYourselfAdapter(Context context, List<ContactAPI> object, OnItemClickListener listener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        objects = object;
        this.onItemClickListener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        ViewHolder viewHolder = null;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.describe_yourself_item, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Returns null when the list is null or the position is past its end.
     */
    public ContactAPI getItem(int position) {
        ContactAPI object = null;
        if (objects != null && position < objects.size()) {
            object = objects.get(position);
        }
        return object;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        ContactAPI item = objects.get(position);
        // A null entry leaves the recycled row's earlier text in place.
        if (item != null)
            viewHolder.describe_yourself.setText("" + item.getName());

    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    public void removeItem(int position) {
        // A position at or past the size is ignored.
        if (position >= objects.size())
            return;
        objects.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, ContactAPI item) {
        // A position equal to the size is allowed and appends at the end.
        if (position > objects.size())
            return;
        objects.add(position, item);
        notifyItemInserted(position);
    }

    public void updateItem(int position, ContactAPI item) {
        if (position > objects.size())
            return;
        objects.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(ContactAPI item) {
        objects.add(item);
        notifyItemInserted(objects.size() - 1);
        // After the insert, every row is also marked changed and rebinds.
        notifyItemRangeChanged(0, objects.size());
    }

    public void clearAdapter() {
        if (objects != null) {
            int size = objects.size();
            if (size > 0) {
                // Removes entries from the front one at a time, then sends one range-removed
                // notice for the old size.
                for (int i = 0; i < size; i++) {
                    objects.remove(0);
                }
                notifyItemRangeRemoved(0, size);
            }
        }
    }

    public void notifychange(List<ContactAPI> listofImages) {
        objects = listofImages;
        notifyItemRangeChanged(0, objects.size());
        notifyDataSetChanged();
    }


    /**
     * Drops the list as well, so getItemCount reports 0 afterwards.
     */
    public void clearMemory() {
        objects = null;
        layoutInflater = null;
        onItemClickListener = null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.RL)
        RelativeLayout describeUrselfLayout;
        @Bind(R.id.describe_yourself_txt)
        TextView describe_yourself;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            describeUrselfLayout.setOnClickListener(this);

            // The font is applied once when the holder is made, not on every bind.
            describe_yourself.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONE));
        }


        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Unlike the listener the contact card adapter uses, this one is not passed an AdapterType.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

}
