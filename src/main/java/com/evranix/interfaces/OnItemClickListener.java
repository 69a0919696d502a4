/*
 * List click callback giving the clicked view, its position and the adapter type.
 */
package com.evranix.interfaces;

import android.view.View;

import com.evranix.adapters.AdapterType;

public interface OnItemClickListener {

    void onItemClick(View view, int position, AdapterType adapterType);
}
