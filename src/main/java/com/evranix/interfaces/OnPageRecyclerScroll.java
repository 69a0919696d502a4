/*
 * Called by a paging list when it needs the next page of items.
 */
package com.evranix.interfaces;

public interface OnPageRecyclerScroll {

    void loadMoreItems();
}
