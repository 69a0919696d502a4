// Stand-in for com.greenfrvr.hashtagview.HashtagView (hashtag-view library): tags laid out in rows; a tap selects or
// deselects one and tells the listeners.
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags here are plain TextViews with fixed padding, a grey background and a fixed pink when
 * selected; unlike the library, which styles tags from its own XML attributes, this stub reads
 * none of those attributes.
 */
public class HashtagView extends ViewGroup {
    private final List<Object> selected = new ArrayList<>();
    private final List<TagsSelectListener> listeners = new ArrayList<>();
    private final int gap;

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public <T> void setData(List<T> data, final DataStateTransform<T> transform) {
        removeAllViews();
        selected.clear();
        int pad = 2 * gap;
        for (final T item : data) {
            final TextView tag = new TextView(getContext());
            tag.setPadding(pad, pad / 2, pad, pad / 2);
            tag.setText(transform.prepare(item));
            tag.setBackgroundColor(Color.LTGRAY);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean on = !selected.contains(item);
                    if (on) selected.add(item);
                    else selected.remove(item);
                    tag.setText(on ? transform.prepareSelected(item) : transform.prepare(item));
                    tag.setBackgroundColor(on ? Color.parseColor("#ff4081") : Color.LTGRAY);
                    for (TagsSelectListener l : listeners) l.onItemSelected(item, on);
                }
            });
            addView(tag);
        }
    }

    public void addOnTagSelectListener(TagsSelectListener l) { listeners.add(l); }

    public List<Object> getSelectedItems() { return new ArrayList<>(selected); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int max = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec);
        int x = 0, y = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.measure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += row + gap;
                row = 0;
            }
            x += c.getMeasuredWidth() + gap;
            row = Math.max(row, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(max == Integer.MAX_VALUE ? x : max, widthSpec), resolveSize(y + row, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l, x = 0, y = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += row + gap;
                row = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + gap;
            row = Math.max(row, c.getMeasuredHeight());
        }
    }

    public interface TagsSelectListener {
        void onItemSelected(Object item, boolean selected);
    }

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    public interface DataStateTransform<T> extends DataTransform<T> {
        CharSequence prepareSelected(T item);
    }
}
