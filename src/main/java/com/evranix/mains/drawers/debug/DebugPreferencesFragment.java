/*
 * Runs a debug settings screen that mirrors preference keys in widgets: version and operator
 * overrides, a production or staging choice, a country override and four boolean switches.
 * Listeners attached in init and onViewCreated write each change straight to
 * SharedPreferencesHandler. Order matters: onViewCreated binds the views and attaches those
 * listeners before onStart calls onStartMethod, so restoring the widgets from preferences also
 * fires the listeners, which rewrite the same keys. The options menu can reset every key, save the
 * two text fields explicitly, or clean the app and relaunch the splash screen.
 */
package com.evranix.mains.drawers.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DebugPreferencesFragment extends FriendzChatFragment {

    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coorLayout;

    @Bind(R.id.nestedscroll)
    NestedScrollView nestedscroll;

    @Bind(R.id.versionLayout)
    TextInputLayout versionInputLayout;

    @Bind(R.id.versioninfo)
    EditText etversioninfo;

    @Bind(R.id.layout_operator)
    TextInputLayout textInputLayout;

    @Bind(R.id.etOperatorCode)
    EditText etOperator;

    @Bind(R.id.country_sec_header)
    LinearLayout countrySecHeader;

    @Bind(R.id.country_spinner)
    Spinner country_spinner;

    @Bind(R.id.country_text)
    TextView mCountryCode;

    @Bind(R.id.country_sec_txt)
    TextView country_sec_txt;

    @Bind(R.id.checkbox_prod)
    AppCompatRadioButton checkboxProd;

    @Bind(R.id.checkbox_staging)
    AppCompatRadioButton checkboxStaging;

    @Bind(R.id.fabricBox1)
    CheckBox checkboxFabric;

    @Bind(R.id.jsonBox1)
    CheckBox checkboxJSON;

    @Bind(R.id.toastBox1)
    CheckBox checkboxToast;

    @Bind(R.id.otpBox1)
    CheckBox checkboxOTP;
    @Bind(R.id.fabric_txt)
    TextView Fabrictxt;
    @Bind(R.id.json_log_txt)
    TextView JSONtxt;
    @Bind(R.id.toast_txt)
    TextView Toasttxt;
    @Bind(R.id.otp_txt)
    TextView OTPtxt;

    boolean bool;
    /**
     * Scratch string: onStartMethod passes the stored version and operator values through it, and
     * it ends up holding the URL status, "P" for production or "S" for staging.
     */
    String str_url;
    /**
     * strCountryCode holds the last stored ISO code or "ALL". mSelectedCountryCode starts as a
     * country code, but the spinner listener replaces it with the selected display name.
     */
    String strCountryCode,mSelectedCountryCode;
    /**
     * Maps each display name in countries to its code. If two countries shared a localized name,
     * they would share one entry, and the later put would win.
     */
    Map<String, String> countryToCode = new HashMap<String, String>();
    ArrayList<String> countries = new ArrayList<String>();

    {
        // Runs at construction, before any lifecycle callback, so init can use it to place the
        // current country in the spinner.
        mSelectedCountryCode = ContextUtils.getCountryCode();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the clear, submit and clean items
        // do not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the widgets are reloaded from preferences after
        // the user returns from another screen.
        onStartMethod();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Because the parent passed is null, the root's layout attributes are not applied against
        // the container.
        return inflater.inflate(R.layout.debug_screen, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.reset_debug, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.clear:

                resetAll();
                return true;

            case R.id.submit:

                hideSoftKeyboard();

                // Only non-empty trimmed values are saved. Clearing a field and pressing submit
                // keeps the old stored value; only the clear item wipes it.
                if (etversioninfo.getText().toString().trim().length() > 0) {

                    String InputVersionStr = etversioninfo.getText().toString().trim();
                    SharedPreferencesHandler.setStringValues(getActivity(), "VersionCodeFromDebugConsole", InputVersionStr);
                }
                if (etOperator.getText().toString().trim().length() > 0) {

                    String InputCode = etOperator.getText().toString().trim();
                    SharedPreferencesHandler.setStringValues(getActivity(), "OperatorCodeFromDebugConsole", InputCode);
                }

                return true;

            case R.id.clean:

                // Resets the SIP unauthorized flag before cleaning, then starts SplashScreen and
                // finishes the hosting activity.
                SharedPreferencesHandler.setSipUnauthorizedStatus(false);
                Utils.getInstance().cleanApp(getActivity());
                getActivity().startActivity(new Intent(getActivity(),SplashScreen.class));
                getActivity().finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Writes each key's default directly as well as updating its widget, because the text watchers
     * skip empty text and would not clear the stored values. The defaults are empty version,
     * operator and country; staging with isDebug true; Fabric events disabled; and the other three
     * switches off.
     */
    public void resetAll() {

        etversioninfo.setText("");
        SharedPreferencesHandler.setStringValues(getActivity(), "VersionCodeFromDebugConsole", "");

        etOperator.setText("");
        SharedPreferencesHandler.setStringValues(getActivity(), "OperatorCodeFromDebugConsole", "");

        resetURL();
        str_url = "S";
        checkboxStaging.setChecked(true);
        SharedPreferencesHandler.setStringValues(getActivity(), "URL_status", str_url);
        SharedPreferencesHandler.setBooleanValues(getActivity(), "isDebug", true);

        strCountryCode = "";
        SharedPreferencesHandler.setStringValues(getActivity(), "CountryCodeFromDebugConsole", strCountryCode);
        // If this moves the selection, the spinner listener runs and stores the code mapped to
        // "None" over the empty string written just above.
        country_spinner.setSelection(0);


        checkboxFabric.setChecked(false);
        // The Fabric box is inverted: unchecked means DisableFabricEvents is true.
        SharedPreferencesHandler.setBooleanValues(getActivity(), "DisableFabricEvents", true);

        checkboxJSON.setChecked(false);
        SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableJSONLogs", false);

        checkboxToast.setChecked(false);
        SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableNetworkToast", false);

        checkboxOTP.setChecked(false);
        SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableOTPRequestAPI", false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init and the watchers, because both use the bound fields.
        ButterKnife.bind(this, view);
        // Replaces the coordinator bound from this layout with the drawer activity's own.
        coorLayout = DrawerActivityClass.instance().getCoordinationMain();
        init();

        etOperator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only input is ignored, so deleting the text does not clear
                // the stored code. setText in onStartMethod also lands here and rewrites the same
                // value.
                if (s.toString().trim().length() > 0) {

                    String InputCode = s.toString().trim();
                    SharedPreferencesHandler.setStringValues(getActivity(), "OperatorCodeFromDebugConsole", InputCode);
                }
            }
        });

        etversioninfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().trim().length() > 0) {

                    String InputVersionStr = s.toString().trim();
                    SharedPreferencesHandler.setStringValues(getActivity(), "VersionCodeFromDebugConsole", InputVersionStr);

                }
            }
        });
    }

    public void hideSoftKeyboard() {

        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getActivity().getCurrentFocus() != null) {

            InputMethodManager imm =
                    (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Builds the country list and its name-to-code map, fills the spinner, and attaches the
     * listeners that persist each checkbox.
     */
    private void init() {
        Utils.getInstance().setTextviewTypeface(checkboxProd);
        Utils.getInstance().setTextviewTypeface(checkboxStaging);
        Utils.getInstance().setTextviewTypeface(Fabrictxt);
        Utils.getInstance().setTextviewTypeface(JSONtxt);
        Utils.getInstance().setTextviewTypeface(Toasttxt);
        Utils.getInstance().setTextviewTypeface(OTPtxt);

        //Country code setting

        List<String> countryCodeStr = new ArrayList<String>(Arrays.asList(Locale.getISOCountries()));

        countries = new ArrayList<>();
        // For each code from Locale.getISOCountries, the localized name is appended to countries,
        // and countryToCode maps that name back to the code.
        for (String countryCode : countryCodeStr) {

            String country = Utils.getLocalizedCountry(countryCode);
            countries.add(country);
            countryToCode.put(country, countryCode);
        }

        // sort country names
        java.util.Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        // After sorting, "None" and "All" are pinned to positions 0 and 1 and mapped to the
        // default country code and "ALL" respectively.
        countries.add(0, "None");
        countryToCode.put("None", ContextUtils.getDefaultCountryCode());
        countries.add(1, "All");
        countryToCode.put("All", "ALL");

        String currentCountry = Utils.getLocalizedCountry(mSelectedCountryCode);
        // The condition holds for any non-empty name other than "All". The first occurrence of the
        // current country moves to position 2: for example, a name at index 80 is removed and
        // reinserted at 2, and the entries formerly at 2 to 79 shift down by one.
        if (!Utils.isNullOrEmpty(currentCountry) && (!currentCountry.equalsIgnoreCase("All") || currentCountry.equalsIgnoreCase("None"))) {
            countries.remove(currentCountry);
            countries.add(2, currentCountry);
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_simple, countries);
        country_spinner.setAdapter(adapter);

        // set default selection of spinner
        if (!Utils.isNullOrEmpty(currentCountry))
            country_spinner.setSelection(2);
        else
            country_spinner.setSelection(0);
        country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // The adapter item is a display name, so mSelectedCountryCode holds a name from
                // here on. The code that is shown and stored is looked up from that name.
                mSelectedCountryCode = adapter.getItem(position);
                mCountryCode.setText(countryToCode.get(mSelectedCountryCode));

                strCountryCode = countryToCode.get(mSelectedCountryCode);
                country_spinner.setSelection(position);
                SharedPreferencesHandler.setStringValues(getActivity(), "CountryCodeFromDebugConsole", strCountryCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Checking this box enables Fabric events by storing DisableFabricEvents as false, the
        // reverse of the other three boxes.
        checkboxFabric.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "DisableFabricEvents", false);
                } else {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "DisableFabricEvents", true);
                }
            }
        });

        checkboxJSON.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableJSONLogs", true);
                } else {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableJSONLogs", false);
                }
            }
        });

        checkboxToast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableNetworkToast", true);
                } else {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableNetworkToast", false);
                }
            }
        });

        checkboxOTP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableOTPRequestAPI", true);
                } else {

                    SharedPreferencesHandler.setBooleanValues(getActivity(), "EnableOTPRequestAPI", false);
                }
            }
        });

    }

    @OnClick(R.id.checkbox_prod)
    void prodclick() {

        // Unchecks both buttons first, because exclusivity is kept by hand. It then checks
        // production and stores "P" with isDebug false.
        resetURL();
        checkboxProd.setChecked(true);
        str_url = "P";
        SharedPreferencesHandler.setStringValues(getActivity(), "URL_status", str_url);
        SharedPreferencesHandler.setBooleanValues(getActivity(), "isDebug", false);
    }

    @OnClick(R.id.checkbox_staging)
    void stagingclick() {

        // Mirrors prodclick: staging stores "S" with isDebug true.
        resetURL();
        checkboxStaging.setChecked(true);
        str_url = "S";
        SharedPreferencesHandler.setStringValues(getActivity(), "URL_status", str_url);
        SharedPreferencesHandler.setBooleanValues(getActivity(), "isDebug", true);
    }

    private void resetURL() {

        checkboxProd.setChecked(false);
        checkboxStaging.setChecked(false);
    }

    /**
     * Returns the list position of the first name whose mapped code matches str ignoring case, or
     * -1 if none matches. HashMap iteration order is unspecified, so when "None" maps to the same
     * code as a real country, either name may be found.
     */
    private int getCountryIndex(String str) {
        int j = -1;

        for (String key : countryToCode.keySet()) {

            String countryCode = null;

            countryCode = countryToCode.get(key);

            if (countryCode != null && countryCode.equalsIgnoreCase(str)) {
                j = countries.indexOf(key);
                break;
            }
        }

        return j;
    }

    private void onStartMethod() {

        // Forces DisableFabricEvents to true on every start, before the Fabric box is restored
        // from that same key below.
        SharedPreferencesHandler.setBooleanValues(getActivity(), "DisableFabricEvents", true);

        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(getActivity(), "VersionCodeFromDebugConsole"))) {

            str_url = SharedPreferencesHandler.getStringValues(getActivity(), "VersionCodeFromDebugConsole");
            str_url = str_url.trim();
            etversioninfo.setText(str_url);
        }

        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(getActivity(), "OperatorCodeFromDebugConsole"))) {

            str_url = SharedPreferencesHandler.getStringValues(getActivity(), "OperatorCodeFromDebugConsole");
            str_url = str_url.trim();
            etOperator.setText(str_url);
        }

        // Both buttons are cleared before restoring, so a stored status other than "P" or "S"
        // leaves neither checked. With no stored status, staging is chosen and saved along with
        // isDebug true.
        resetURL();
        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(getActivity(), "URL_status"))) {

            str_url = SharedPreferencesHandler.getStringValues(getActivity(), "URL_status");
            str_url = str_url.trim();

            if (str_url.equalsIgnoreCase("P")) {
                checkboxProd.setChecked(true);
            } else if (str_url.equalsIgnoreCase("S")) {
                checkboxStaging.setChecked(true);
            }

        } else {
            str_url = "S";
            checkboxStaging.setChecked(true);
            SharedPreferencesHandler.setStringValues(getActivity(), "URL_status", str_url);
            SharedPreferencesHandler.setBooleanValues(getActivity(), "isDebug", true);
        }

        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(getActivity(), "CountryCodeFromDebugConsole"))) {
            // The stored code is shown as it is, and its spinner position is looked up. When no
            // entry maps to the code, getCountryIndex returns -1, and that value is passed
            // straight to setSelection.
            strCountryCode = SharedPreferencesHandler.getStringValues(getActivity(), "CountryCodeFromDebugConsole").intern().trim();
            mCountryCode.setText(strCountryCode);
            int k = getCountryIndex(strCountryCode);
            country_spinner.setSelection(k);

        }

        if (SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
            checkboxFabric.setChecked(false);
        } else {
            checkboxFabric.setChecked(true);
        }

        if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableJSONLogs")) {
            checkboxJSON.setChecked(true);
        } else {
            checkboxJSON.setChecked(false);
        }

        if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
            checkboxToast.setChecked(true);
        } else {
            checkboxToast.setChecked(false);
        }

        if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableOTPRequestAPI")) {
            checkboxOTP.setChecked(true);
        } else {
            checkboxOTP.setChecked(false);
        }
    }
}
