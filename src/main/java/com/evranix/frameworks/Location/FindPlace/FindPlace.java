/*
 * Runs a city search dialog. The search button passes the trimmed text to find. find clears the
 * list and, on a background thread, asks the Geocoder for up to five matches. It turns each match
 * into a myPlace, then posts the results to the main looper. There, places and the adapter rows
 * are refilled in the same order, so a tapped row's position indexes places directly. pick hands
 * that place to the target fragment and always dismisses the dialog, even when there is no target
 * to receive it.
 */
package com.evranix.frameworks.Location.FindPlace;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.evranix.R;
import com.evranix.models.location.myPlace;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * City search dialog over the platform Geocoder. The picked place goes to the target fragment:
 * through FindPlaceDialogListener if it implements it, else as onActivityResult(requestCode,
 * RESULT_OK) with a myPlace under "Place". With no Geocoder match the typed text itself is offered.
 */
public class FindPlace extends DialogFragment {
    /**
     * Checked before the onActivityResult route, so a target that implements it never gets the
     * Intent form.
     */
    public interface FindPlaceDialogListener {
        void onFinishFindPlaceDialog(myPlace place);
    }

    /**
     * Kept parallel to the adapter rows: entry i of this list is row i. onItemClick depends on
     * this.
     */
    private final List<myPlace> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_place, container, false);
        search = (EditText) view.findViewById(R.id.place_search);
        ListView list = (ListView) view.findViewById(R.id.place_list);
        // Starts empty. Its rows are the display strings of places and are only added in find's
        // main-thread runnable.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position maps straight into places. This holds only because places and the
                // adapter are cleared and filled together.
                pick(places.get(position));
            }
        });
        view.findViewById(R.id.place_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so find stops before any
                // lookup.
                find(search.getText().toString().trim());
            }
        });
        return view;
    }

    /** The Geocoder lookup goes to the network, so it runs on its own thread; the list is filled on the UI thread. */
    void find(final String text) {
        // Clearing happens before the empty check, so an empty search also wipes the shown
        // results.
        places.clear();
        adapter.clear();
        if (text.isEmpty()) return;
        // Built on the UI thread while getActivity() is still available. The worker thread only
        // calls it.
        final Geocoder geocoder = new Geocoder(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<myPlace> found = new ArrayList<>();
                try {
                    if (Geocoder.isPresent()) {
                        // Any exception from the lookup is swallowed. That leaves found empty, so
                        // the typed-text fallback below still applies.
                        for (Address a : geocoder.getFromLocationName(text, 5)) {
                            // Locality is preferred and the first address line is the fallback. A
                            // match with neither is skipped.
                            String name = a.getLocality() != null ? a.getLocality() : a.getAddressLine(0);
                            if (name != null) found.add(new myPlace(name, new LatLng(a.getLatitude(), a.getLongitude())));
                        }
                    }
                } catch (Exception ignored) {
                }
                // With no usable match the typed text becomes the only row, at LatLng(0, 0). For
                // example, "Xyz" with no result still gives one pickable "Xyz".
                if (found.isEmpty()) found.add(new myPlace(text, new LatLng(0, 0)));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared again here because another search may have posted results in the
                        // meantime. Each post replaces the list rather than appending to it.
                        places.clear();
                        adapter.clear();
                        places.addAll(found);
                        for (myPlace p : found) adapter.add(p.getAddress());
                    }
                });
            }
        }).start();
    }

    void pick(myPlace place) {
        Fragment target = getTargetFragment();
        // With no target fragment, nothing is delivered, but the dialog still closes.
        if (target instanceof FindPlaceDialogListener) {
            ((FindPlaceDialogListener) target).onFinishFindPlaceDialog(place);
        } else if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("Place", place));
        }
        dismiss();
    }
}
