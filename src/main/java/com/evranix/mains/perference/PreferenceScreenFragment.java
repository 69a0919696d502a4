/*
 * Edits search preferences (preferred gender, an age range from 18 to 99 and a country) and writes
 * them to the local preference table. onViewCreated binds the views, builds the country spinner in
 * init, and sets up the range bar and done button. onStart then loads the saved values from
 * ProfileDBFetch into those widgets. Each gender tap, range move or country choice calls
 * updateLocalDB, which saves at once. The done button waits two seconds, finishes the activity and
 * calls onUpdate, which saves again and, on success, posts a reload event and may log an analytics
 * event. The overflow menu item runs onReset, which writes default values.
 */
package com.evranix.mains.perference;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.appyvet.rangebar.RangeBar;
import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.ContactListEvent;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.frameworks.Location.FindPlace.FindPlace;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.models.location.myPlace;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PreferenceScreenFragment extends FriendzChatFragment implements Contants {

    @Bind(R.id.nestedscroll)
    NestedScrollView nestedscroll;
    @Bind(R.id.gender_header)
    TextView genderHeader;
    @Bind(R.id.checkbox_male)
    AppCompatRadioButton checkboxMale;
    @Bind(R.id.checkbox_female)
    AppCompatRadioButton checkboxFemale;
    @Bind(R.id.checkbox_both)
    AppCompatRadioButton checkboxBoth;
    @Bind(R.id.textAgebetween)
    TextView textAgebetween;
    @Bind(R.id.textRangeview)
    TextView textRangeview;
    @Bind(R.id.rangebar)
    RangeBar rangebar;
    @Bind(R.id.text_close)
    TextView textClose;
    @Bind(R.id.img_city)
    ImageView imgCity;
    @Bind(R.id.location)
    AppCompatEditText edit_location;

    @Bind(R.id.country_spinner)
    Spinner country_spinner;
    @Bind(R.id.country_text)
    TextView mCountryCode;
    @Bind(R.id.country_sec_header)
    TextView countrySectionHeading;
    @Bind(R.id.fab_done)
    FloatingActionButton fab_done;
    /**
     * Taken from the drawer activity. Every snackbar message in this class is shown on it.
     */
    CoordinatorLayout coorLayout;
    /**
     * The click handlers and onReset set this to "M", "F" or "B". When loaded from ProfileDBFetch
     * it holds whatever value was stored.
     */
    String strgender;
    /**
     * strCountryCode is the code shown in mCountryCode and written to the table, for example "ALL"
     * when "All" is chosen.
     */
    String strplace, strCountryCode;
    /**
     * Ages are kept as the range bar's pin label strings and are parsed to floats only when
     * loaded.
     */
    String startAge;
    String endAge;
    /**
     * Starts as the device country code. After a spinner selection it holds the selected item's
     * display name instead.
     */
    String mSelectedCountryCode = ContextUtils.getCountryCode();
    /**
     * Maps each display name to its ISO code, plus "All" to "ALL".
     */
    Map<String, String> countryToCode = new HashMap<>();
    /**
     * Spinner items in display order: "All" at 0, the device country at 1 when it is found, then
     * the rest sorted.
     */
    ArrayList<String> countries = new ArrayList<>();
    private EventBus bus = EventBus.getDefault();
    private myPlace place;
    /**
     * Shown during the two-second wait after the done button is tapped.
     */
    ProgressDialog progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the reset item never appears.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters are not resolved against container. The
        // fragment manager attaches the returned view.
        return inflater.inflate(R.layout.preference_screen, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.pref_menu, menu);
        MenuItem item = menu.findItem(R.id.favorite_menu);
        // Keeps the reset item in the overflow menu and shows its title there.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.favorite_menu) {
            onReset();
        }

        // Returns true for every item, including unhandled ones, so each selection counts as
        // consumed.
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(), new Answers());
        // Must run before init and every field access below, because it fills all the @Bind
        // fields.
        ButterKnife.bind(this, view);
        // Requires the drawer activity instance to exist when the view is created.
        coorLayout = DrawerActivityClass.instance().getCoordinationMain();
        init();
        progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage("Fetching Data ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Sets the full 18–99 range first. onStart later moves the pins to the saved values.
        rangebar.setRangePinsByValue(18, 99);
        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Pin values arrive as strings. For example, "25" and "40" give the label "( 25 to
                // 40)" and are saved at once.
                PreferenceScreenFragment.this.startAge = leftPinValue;
                PreferenceScreenFragment.this.endAge = rightPinValue;
                setAgetext(startAge, endAge);
                updateLocalDB();
            }
        });

        fab_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.show();
                // The Handler runs on the thread that created it and fires after 2000 ms. The null
                // and isFinishing check skips the whole step if the fragment lost its activity or
                // the activity is closing during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The activity is finished before onUpdate saves, and the dialog is
                            // dismissed last.
                            getActivity().finish();
                            onUpdate();
                            progressBar.dismiss();
                        }
                    }
                }, 2000);
            }
        });

    }

    private void setAgetext(String startAge, String endAge) {
        try {
            // For example, "18" and "99" produce "( 18 to 99)".
            String rangeAgetext = "( " + startAge + " to " + endAge + ")";
            textRangeview.setText(rangeAgetext);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private int getCountryIndex(String countryCode) {
        int position = -1;
        // HashMap iteration order is unspecified. Each code is stored under at most one name, so
        // the match does not depend on that order.
        for (String key : countryToCode.keySet()) {
            String value = countryToCode.get(key);

            if (value != null && value.equalsIgnoreCase(countryCode)) {
                // Returns the position in the spinner's list. For example, "all" matches "ALL",
                // whose name "All" is at index 0.
                position = countries.indexOf(key);
                break;
            }
        }
        // Stays -1 when no name maps to the code.
        return position;
    }

    private void init() {
        Utils.getInstance().setTextviewTypeface(genderHeader);
        Utils.getInstance().setTextviewTypeface(checkboxMale);
        Utils.getInstance().setTextviewTypeface(checkboxFemale);
        Utils.getInstance().setTextviewTypeface(checkboxBoth);
        Utils.getInstance().setTextviewTypeface(edit_location);
        Utils.getInstance().setTextviewTypeface(textAgebetween);
        Utils.getInstance().setTextviewTypeface(textClose);
        Utils.getInstance().setTextviewTypeface(textRangeview);
        Utils.getInstance().setTextviewTypeface(countrySectionHeading);
        // Locale.getISOCountries supplies two-letter codes, each turned into a localized name
        // below.
        List<String> countryList = new ArrayList<String>(Arrays.asList(Locale
                .getISOCountries()));

        countries = new ArrayList<>();
        for (String country : countryList) {
            // If two codes localize to the same name, the later put replaces the earlier one in
            // the map, while the list keeps both entries.
            String name = Utils.getLocalizedCountry(country);
            countries.add(name);
            countryToCode.put(name, country);
        }
        // Sorting happens before "All" is inserted, so "All" stays at index 0 whatever the sort
        // order.
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        countries.add(0, "All");
        countryToCode.put("All", "ALL");
        String mCountryName = Utils.getLocalizedCountry(mSelectedCountryCode);
        // Skipped when no name is found, or when the name equals "All", so index 0 is never
        // displaced.
        if (!Utils.isNullOrEmpty(mCountryName) && !mCountryName.equalsIgnoreCase("All")) {
            // remove drops the first matching entry from its sorted position, and add then inserts
            // it at index 1, shifting the items between down by one.
            countries.remove(mCountryName);
            countries.add(1, mCountryName);
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_simple, countries);
        country_spinner.setAdapter(adapter);
        // The spinner starts on "All". onStartMethod may move it to the saved country.
        country_spinner.setSelection(0);
        country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter item is the display name, not the code.
                mSelectedCountryCode = adapter.getItem(position);
                // Looking the name up gives the code, for example "ALL" for position 0.
                mCountryCode.setText(countryToCode.get(mSelectedCountryCode));
                strCountryCode = countryToCode.get(mSelectedCountryCode);
                country_spinner.setSelection(position);
                // A programmatic setSelection to a different position also reaches this callback,
                // so loading a saved country writes it back again.
                updateLocalDB();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Resets to both genders, ages 18–99 and an empty country code, then writes these values
     * straight to the table.
     */
    private void onReset() {
        strgender = "B";
        startAge = "18";
        endAge = "99";
        strCountryCode = "";

        if (!TextUtils.isEmpty(strgender)) {
            resetGender();
            strgender = strgender.trim();
            if (strgender.equalsIgnoreCase("M")) {
                checkboxMale.setChecked(true);
            } else if (strgender.equalsIgnoreCase("F")) {
                checkboxFemale.setChecked(true);
            } else if (strgender.equalsIgnoreCase("B")) {
                checkboxBoth.setChecked(true);
            }

        }
        if (!TextUtils.isEmpty(startAge) && !TextUtils.isEmpty(endAge)) {
            startAge = startAge.intern().trim();
            endAge = endAge.intern().trim();
            float startVaLue = Float.parseFloat(startAge);
            float endValue = Float.parseFloat(endAge);
            // Only applies values within the bar's bounds. The defaults 18 and 99 pass.
            if (startVaLue >= 18.0F && endValue <= 99.0F) {
                rangebar.setRangePinsByValue(startVaLue, endValue);
                setAgetext(startAge.intern(), endAge.intern());
            }
        }
        if (!TextUtils.isEmpty(strplace)) {
            strplace = strplace.intern().trim();
            edit_location.setText(strplace);
        }
        if (!TextUtils.isEmpty(strCountryCode)) {
            strCountryCode = strCountryCode.intern().trim();
            mCountryCode.setText(strCountryCode);
            int position = getCountryIndex(strCountryCode);
            country_spinner.setSelection(position);
        }

        // Puts the spinner back on "All".
        country_spinner.setSelection(0);
        ProfileDBFetch.getInstance();
        DBClass.onStaticOpen(getActivity());
        // Returns whether the table update succeeded, and the branch below depends on that result.
        boolean isUpdate = DBClass.getObj().updatePerferencetable(
                strgender.intern(),
                startAge.intern(),
                endAge.intern(), strCountryCode.intern());
        // Each write in this class opens the static DBClass before getObj and closes it
        // afterwards. Keep that pairing.
        DBClass.onStaticClose();
        // This is the same refresh onStartMethod calls before reading its getters.
        ProfileDBFetch.getInstance().updateField();

        // On success, listeners of ContactListEvent are told to reload, and the preferences count
        // is set to 0.
        if (isUpdate) {
            ContactListEvent event = new ContactListEvent();
            event.setReload(true);
            bus.post(event);
            SharedPreferencesHandler.setPreferencesCount(0);

        } else {
            Utils.getInstance().showSnakBar(coorLayout, Gobal.getAppContext().getString(R.string.error_in_perference_update));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the widgets show the stored values whenever the screen returns.
        onStartMethod();
    }

    private void onStartMethod() {
        ProfileDBFetch fetch = ProfileDBFetch.getInstance();
        fetch.updateField();
        // These getters may return null or empty values. TextUtils.isEmpty treats both as empty.
        strgender = fetch.getPrefer_gender();
        startAge = fetch.getStart_age();
        endAge = fetch.getEnd_age();
        strCountryCode = fetch.getSearchPlace();
        if (!TextUtils.isEmpty(strgender)) {
            // All three buttons are cleared first. A stored value other than M, F or B leaves none
            // of them checked.
            resetGender();
            strgender = strgender.trim();
            if (strgender.equalsIgnoreCase("M")) {
                checkboxMale.setChecked(true);
            } else if (strgender.equalsIgnoreCase("F")) {
                checkboxFemale.setChecked(true);
            } else if (strgender.equalsIgnoreCase("B")) {
                checkboxBoth.setChecked(true);
            }

        }
        if (!TextUtils.isEmpty(startAge) && !TextUtils.isEmpty(endAge)) {
            startAge = startAge.intern().trim();
            endAge = endAge.intern().trim();
            // Float.parseFloat throws NumberFormatException for non-numeric text, and nothing here
            // catches it.
            float startVaLue = Float.parseFloat(startAge);
            float endValue = Float.parseFloat(endAge);
            // "25" and "40" move the pins. "16" and "40" leave the pins and the label as they
            // were.
            if (startVaLue >= 18.0F && endValue <= 99.0F) {
                rangebar.setRangePinsByValue(startVaLue, endValue);
                setAgetext(startAge.intern(), endAge.intern());
            }
        }
        if (!TextUtils.isEmpty(strplace)) {
            strplace = strplace.intern().trim();
            edit_location.setText(strplace);
        }

        if (!TextUtils.isEmpty(strCountryCode)) {
            strCountryCode = strCountryCode.intern().trim();
            mCountryCode.setText(strCountryCode);
            // When the code matches, the spinner moves to that country's name, and the selection
            // listener then saves again.
            int position = getCountryIndex(strCountryCode);
            country_spinner.setSelection(position);
        }
    }

    /**
     * Checks gender and ages, showing a snackbar and returning if either is missing, then writes.
     * Unlike onUpdate, it ignores the write result and posts no event.
     */
    private void updateLocalDB() {
        if (TextUtils.isEmpty(strgender)) {
            Utils.getInstance().showSnakBar(coorLayout, getString(R.string.please_select_gender));
            return;
        }
        if (TextUtils.isEmpty(startAge) || TextUtils.isEmpty(endAge)) {
            Utils.getInstance().showSnakBar(coorLayout, getString(R.string.please_choose_age_search));
            return;
        }
        if (TextUtils.isEmpty(strplace)) {
            strplace = "";
        }
        // A null code becomes "", so the intern() call in the write below cannot hit a null.
        if (TextUtils.isEmpty(strCountryCode)) {
            strCountryCode = "";
        }
        DBClass.onStaticOpen(getActivity());
        DBClass.getObj().updatePerferencetable(
                strgender.intern(),
                startAge.intern(),
                endAge.intern(), strCountryCode.intern());
        DBClass.onStaticClose();
        ProfileDBFetch.getInstance().updateField();
    }


    /**
     * Uses the same checks and write as updateLocalDB, but also acts on the result. Success posts
     * a reload, logs an event and steps the drawer back; failure shows a snackbar.
     */
    private void onUpdate() {
        if (TextUtils.isEmpty(strgender)) {
            Utils.getInstance().showSnakBar(coorLayout, getString(R.string.please_select_gender));
            return;
        }
        if (TextUtils.isEmpty(startAge) || TextUtils.isEmpty(endAge)) {
            Utils.getInstance().showSnakBar(coorLayout, getString(R.string.please_choose_age_search));
            return;
        }
        if (TextUtils.isEmpty(strplace)) {
            strplace = "";
        }
        if (TextUtils.isEmpty(strCountryCode)) {
            strCountryCode = "";
        }
        DBClass.onStaticOpen(getActivity());
        boolean isUpdate = DBClass.getObj().updatePerferencetable(
                strgender.intern(),
                startAge.intern(),
                endAge.intern(), strCountryCode.intern());
        DBClass.onStaticClose();
        ProfileDBFetch.getInstance().updateField();

        if (isUpdate) {
            ContactListEvent event = new ContactListEvent();
            event.setReload(true);
            bus.post(event);
            // In debug builds the event is logged only when the "DisableFabricEvents" flag is
            // false. In every build it requires a chat id.
            if (Config.debug) {
                if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                    if (ProfileDBFetch.getInstance().getChat_id() != null)
                        FirebaseEventClass.getInstance().logEvents("SET_NEW_PREFERENCE'S");

                }
            } else {
                if (ProfileDBFetch.getInstance().getChat_id() != null)
                    FirebaseEventClass.getInstance().logEvents("SET_NEW_PREFERENCE'S");

            }
            // Steps the drawer presenter back only if the drawer activity has been created.
            if (DrawerActivityClass.isInstanciated()) {
                DrawerActivityClass.instance().getPresenter().oneStepBack();
            }

        } else {
            Utils.getInstance().showSnakBar(coorLayout, Gobal.getAppContext().getString(R.string.error_in_perference_update));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all the bound view fields, after which they are null.
        ButterKnife.unbind(this);
        bus.unregister(this);
    }


    // Pick the selected gender
    @OnClick(R.id.checkbox_male)
    void maleclick() {
        // Each gender handler clears all three buttons, checks one, stores its code and saves
        // immediately, so at most one button stays checked.
        resetGender();
        checkboxMale.setChecked(true);
        strgender = "M";
        updateLocalDB();
    }

    @OnClick(R.id.checkbox_female)
    void femaleclick() {
        resetGender();
        checkboxFemale.setChecked(true);
        strgender = "F";
        updateLocalDB();
    }

    @OnClick(R.id.checkbox_both)
    void bothclick() {
        resetGender();
        checkboxBoth.setChecked(true);
        strgender = "B";
        updateLocalDB();
    }

    @OnClick(R.id.location)
    void cityclick() {
        FindPlace findPlace = new FindPlace();
        // The target fragment and request code send the picker's result to onActivityResult, which
        // handles only this same code.
        findPlace.setTargetFragment(this, 1067);
        findPlace.show(getFragmentManager(), "Search Places");

    }

    @OnTextChanged(R.id.location)
    public void onTouchLocation() {
        // Runs on each text change in the location field, including text set in code.
        showHighLightText(edit_location, imgCity);
    }


    // mark the icon as selected while the field holds text
    private void showHighLightText(@NonNull final EditText view, @NonNull final ImageView imageView) {
        // The icon's selected state follows whether the field is non-empty. An empty string
        // unselects it.
        if (!TextUtils.isEmpty(view.getText().toString())) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }

    /**
     * uncheck all the gender checkbox in screen
     */
    private void resetGender() {
        checkboxBoth.setChecked(false);
        checkboxFemale.setChecked(false);
        checkboxMale.setChecked(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1067:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    // Requires a non-null extras bundle and a parcelable "Place" extra.
                    if (bundle != null && data.getParcelableExtra("Place") != null) {
                        place = data.getParcelableExtra("Place");
                        // edit_location is null once the view is destroyed, so this check guards
                        // late results. Setting the address triggers the text watcher, which
                        // highlights the city icon.
                        if (edit_location != null && place != null && place.getAddress() != null)
                            edit_location.setText(place.getAddress().intern());
                    }

                }
                break;
        }
    }

}
