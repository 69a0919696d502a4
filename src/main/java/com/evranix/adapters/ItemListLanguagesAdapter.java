/*
 * Shows a list of language rows and tracks which positions the user has selected, up to a
 * configurable cap. Selection lives in a position-keyed SparseBooleanArray that drives row colours
 * and the check icon, while toggleSelection also mirrors the state into each CountryLanguage's
 * checked flag. Callers can preselect rows by name through setPreSelect, insert rows with add,
 * which moves existing selections along, and read the selected positions back with
 * getSelectedItems.
 */
package com.evranix.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.models.language.CountryLanguage;
import com.evranix.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ItemListLanguagesAdapter extends RecyclerView.Adapter<ItemListLanguagesAdapter.ViewHolder> {


    private Context context;
    private List<CountryLanguage> objects;
    private LayoutInflater layoutInflater;
    /**
     * Keys are adapter positions and only true values are stored, so size() is the number of
     * selected rows.
     */
    private SparseBooleanArray selectedItems;
    private int mMaxLanguage;

    /**
     * Constructor
     *
     * @param context activity context
     * @param objects the languages that are displayed
     */
    public ItemListLanguagesAdapter(Context context, List<CountryLanguage> objects) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        selectedItems = new SparseBooleanArray();
        this.objects = objects;
        // The cap starts from an integer resource, and setmMaxLanguage can replace it later.
        this.mMaxLanguage = context.getResources().getInteger(R.integer.int_max_language);
    }

    public void setmMaxLanguage(int mMaxLanguage) {
        this.mMaxLanguage = mMaxLanguage;
    }

    /**
     * Selections are keyed by position, so every selected key at or after the insert point moves
     * up by one. With selections {1, 3} and an insert at 2, the new map is {1, 4}.
     */
    public void add(int index, CountryLanguage language) {
        objects.add(index, language);
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < selectedItems.size(); i++) {
            int key = selectedItems.keyAt(i);
            shifted.put(key >= index ? key + 1 : key, true);
        }
        selectedItems = shifted;
        notifyItemInserted(index);
    }

    /**
     * Removes the first row whose name equals item. The name must be in the list: otherwise
     * position stays -1 and List.remove(-1) throws IndexOutOfBoundsException.
     */
    public void remove(String item){
        int position = -1;
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i).getName().equals(item)) {
                position = i;
                break;
            }
        }
        objects.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A comma in the input splits it into entries that are compared as they come, with no
     * trimming, while a single entry is trimmed first. Null or blank input selects nothing.
     */
    public void setPreSelect(String languages){
        List<String> selects = new LinkedList<>();
        if (languages != null && languages.trim().length() > 0) {
            if (languages.contains(","))
                selects = Arrays.asList(TextUtils.split(languages, ","));
            else {
                selects.add(languages.trim());
            }
        }
        // Each matching row goes through toggleSelection, so a row that is already selected
        // becomes unselected and the cap still applies. With a cap of 2 and three matching names,
        // the third is refused with a toast.
        for (int i = 0, count = objects.size(); i < count; i++) {
            if (selects.contains(objects.get(i).getName())) {
                toggleSelection(i);
            }
        }
    }

    /**
     * Toggle the selection state of an item.
     * <p/>
     * Selecting more than the maximum number of languages is refused with a toast.
     *
     * @param position Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {
        boolean isChecked;
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
            isChecked = false;
        } else {
            // The cap is only checked when adding. With a cap of 3 and three rows selected, a
            // fourth tap shows the toast and returns before any state or flag changes, while
            // deselecting always goes through.
            if(selectedItems.size() == mMaxLanguage) {
                Utils.showToast(context.getString(R.string.alert_max_language_select, mMaxLanguage));
                return;
            }
            selectedItems.put(position, true);
            isChecked = true;
        }
        objects.get(position).setChecked(isChecked);
        notifyItemChanged(position);
    }

    /**
     * Clear the selection status for all items
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Count the selected items
     *
     * @return Selected items count
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Positions come out in ascending order, since SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_list_languages, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CountryLanguage language = objects.get(position);
        Utils.getInstance().setTextviewTypeface(viewHolder.tvLanguage);

        String name = language.getName().intern();
        // Row styling is driven by selectedItems, not by the model's checked flag.
        if (selectedItems.get(position, false)) {
            viewHolder.tvLanguage.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            viewHolder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorH));
            viewHolder.imgChecked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLanguage.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            viewHolder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.item_disable_color));
            viewHolder.imgChecked.setVisibility(View.INVISIBLE);
        }

        // The Others row gets a visible bar and the secondary text colour even when selected. Its
        // name is formatted through the language_bold string resource and rendered as HTML.
        if (name.equals("Others")) {
            viewHolder.viewBar.setVisibility(View.VISIBLE);
            viewHolder.tvLanguage.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            viewHolder.tvLanguage.setText(Html.fromHtml(context.getString(R.string.language_bold, name)));
        } else {
            viewHolder.tvLanguage.setText(name);
            viewHolder.viewBar.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across inserts and removals.
        return position;
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_language)
        TextView tvLanguage;
        @Bind(R.id.view_bar)
        View viewBar;
        @Bind(R.id.linear_layout)
        LinearLayout linearLayout;
        @Bind(R.id.img_checked)
        ImageView imgChecked;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }
}
