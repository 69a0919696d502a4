/*
 * Radio-item click callback giving view, position, adapter type and a name.
 */
package com.evranix.interfaces;

import android.view.View;

import com.evranix.adapters.AdapterType;

public interface OnRadioClick {

    void onItemClickRadio(View view, int position, AdapterType adapterType, String name);
}
