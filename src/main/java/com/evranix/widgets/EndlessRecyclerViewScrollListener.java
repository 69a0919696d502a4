/*
 * Calls loadMoreItems once the last visible row is within five rows of the end, then makes no
 * further calls until the item count grows past the count it last recorded. resetData must be
 * called when the list is replaced.
 */
package com.evranix.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evranix.interfaces.OnPageRecyclerScroll;

/** Asks for the next page when the list is scrolled near its end. */
public class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private final OnPageRecyclerScroll listener;
    private int previousTotal;
    private boolean loading;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, OnPageRecyclerScroll listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dx == 0 && dy == 0) return;
        int total = layoutManager.getItemCount();
        // A list that shrank lowers the baseline, so its next growth is still noticed.
        if (total < previousTotal) previousTotal = total;
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // With 20 items and row 15 as the last visible one, 15 + 5 >= 20 starts a load.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            loading = true;
            listener.loadMoreItems();
        }
    }

    /** For a new list (refresh or new filter). */
    public void resetData() {
        previousTotal = 0;
        loading = false;
    }
}
