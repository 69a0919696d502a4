/*
 * Inflates the about layout and fills its version line from a format string with
 * Utils.getVersionCode().
 */
package com.evranix.mains.drawers.aboutus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.util.Utils;

/**
 * About screen of the drawer (ABOUT): app name and version.
 */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about, container, false);
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version_text, Utils.getVersionCode()));
        return view;
    }
}
