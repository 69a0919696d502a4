// Stand-in for com.yarolegovich.lovelydialog.LovelyChoiceDialog (lovely-dialog library): a list; a tap reports the item and closes.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Puts the list after the message and before the buttons; a tap reports position and item, then
 * closes.
 */
public class LovelyChoiceDialog extends AbsLovelyDialog<LovelyChoiceDialog> {
    private final ListView list;

    public LovelyChoiceDialog(Context context, int theme) {
        super(context, theme);
        list = new ListView(context);
        body.addView(list, 2);
    }

    public <T> LovelyChoiceDialog setItems(final T[] items, final OnItemSelectedListener<T> l) {
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (l != null) l.onItemSelected(position, items[position]);
                dismiss();
            }
        });
        return this;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }
}
