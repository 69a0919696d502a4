/*
 * Debug console screen that lets a tester set overrides kept in shared preferences: a version
 * code, an operator code, a production or staging choice with its isDebug flag, a country code,
 * and four boolean switches. onCreate binds the views and builds the country spinner, then
 * attaches listeners that write each edit straight to preferences. onStart reloads every stored
 * value into the widgets, so reopening the screen shows what is persisted. The options menu can
 * save the text fields and close, reset all values to defaults, or clean the app and restart at
 * the splash screen.
 */
package com.evranix.mains.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DebugPreferencesActivity extends FriendzChatActivity {

    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coorLayout;
    @Bind(R.id.nestedscroll)
    NestedScrollView nestedscroll;

    @Bind(R.id.versionLayout)
    TextInputLayout versionInputLayout;
    @Bind(R.id.versioninfo)
    EditText etversioninfo;
    /**
     * Used as scratch in onStartMethod for the version, operator and URL status strings in turn;
     * after the URL step it holds "P" or "S".
     */
    String str_url;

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
    /**
     * Last country code written under CountryCodeFromDebugConsole, either from the spinner or from
     * preferences.
     */
    String strCountryCode;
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
    boolean flag;
    /**
     * Keyed by the localized display name shown in the spinner, plus "None" and "All". This is why
     * a selection can be turned back into a code by its text.
     */
    Map<String, String> countryToCode = new HashMap<>();
    ArrayList<String> countries = new ArrayList<>();
    /**
     * Starts as an ISO country code and is used that way in init; the spinner listener later
     * overwrites it with the selected display name.
     */
    String mSelectedCountryCode = ContextUtils.getCountryCode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_screen);
        ButterKnife.bind(this);
        init();
        // Each edit stores the trimmed text at once. Empty text is not written, so clearing the
        // field keeps the old stored value; only resetAll stores an empty string.
        etOperator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "OperatorCodeFromDebugConsole", s.toString().trim());
                }
            }
        });
        // Mirrors the operator watcher for the version code, with the same rule that blank input
        // is never persisted.
        etversioninfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "VersionCodeFromDebugConsole", editable.toString().trim());
                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reset_debug, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // Submit repeats the writes the watchers already made, so the stored values match the
            // fields even if a watcher skipped blank text, then closes the screen.
            case R.id.submit:
                hideSoftKeyboard();
                if (etversioninfo.getText().toString().trim().length() > 0) {
                    SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "VersionCodeFromDebugConsole", etversioninfo.getText().toString().trim());
                }
                if (etOperator.getText().toString().trim().length() > 0) {
                    SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "OperatorCodeFromDebugConsole", etOperator.getText().toString().trim());
                }
                finish();
                return true;

            case R.id.clear:
                resetAll();
                return true;

            // Clean clears the SIP unauthorized flag, runs the app cleanup, and starts the splash
            // screen as a fresh launch before closing this screen.
            case R.id.clean:
                SharedPreferencesHandler.setSipUnauthorizedStatus(false);
                Utils.getInstance().cleanApp(this);
                startActivity(new Intent(this, SplashScreen.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Restores defaults for every control: empty version and operator, staging ("S") with isDebug
     * true, empty country with the spinner on "None", and all four switches off. Unchecking a box
     * that was checked also fires its listener, which writes the same false value.
     */
    public void resetAll() {
        etversioninfo.setText("");
        SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "VersionCodeFromDebugConsole", "");

        etOperator.setText("");
        SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "OperatorCodeFromDebugConsole", "");
        resetURL();
        str_url = "S";
        checkboxStaging.setChecked(true);
        SharedPreferencesHandler.setStringValues(this, "URL_status", str_url);
        SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "isDebug", true);

        strCountryCode = "";
        SharedPreferencesHandler.setStringValues(this, "CountryCodeFromDebugConsole", strCountryCode);
        country_spinner.setSelection(0);

        checkboxFabric.setChecked(false);
        SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "DisableFabricEvents", false);
        checkboxJSON.setChecked(false);
        SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableJSONLogs", false);
        checkboxToast.setChecked(false);
        SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableNetworkToast", false);
        checkboxOTP.setChecked(false);
        SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableOTPRequestAPI", false);
    }

    /**
     * Back closes the screen without the submit step. Text already typed is kept because the
     * watchers persisted it on each edit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back button pressed

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The window token comes from the focused view, so nothing is hidden when no view has focus.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the widgets are refilled
        // from preferences each time.
        onStartMethod();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Builds the country list and attaches the listeners for the spinner and the four boxes. It
     * must run after ButterKnife.bind, because it uses the bound views.
     */
    private void init() {
        Utils.getInstance().setTextviewTypeface(checkboxProd);
        Utils.getInstance().setTextviewTypeface(checkboxStaging);
        Utils.getInstance().setTextviewTypeface(Fabrictxt);
        Utils.getInstance().setTextviewTypeface(JSONtxt);
        Utils.getInstance().setTextviewTypeface(Toasttxt);
        Utils.getInstance().setTextviewTypeface(OTPtxt);

        // Each ISO code is turned into its localized name, and the map is keyed by that name. If
        // two codes share a name, the later code wins in the map and the name appears twice in the
        // list.
        List<String> countriesAll = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
        countries = new ArrayList<>();
        for (String code : countriesAll) {
            String country = Utils.getLocalizedCountry(code);
            countries.add(country);
            countryToCode.put(country, code);
        }
        // After sorting, "None" and "All" are inserted at the front, so for example ["Albania",
        // ...] becomes ["None", "All", "Albania", ...].
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        countries.add(0, "None");
        countryToCode.put("None", ContextUtils.getDefaultCountryCode());

        countries.add(1, "All");
        countryToCode.put("All", "ALL");

        // The current ISO code is turned into the same localized name used as a spinner entry.
        String selectedCountry = Utils.getLocalizedCountry(mSelectedCountryCode);
        if (!Utils.isNullOrEmpty(selectedCountry) && (!selectedCountry.equalsIgnoreCase("All") || selectedCountry.equalsIgnoreCase("None"))) {
            // Moving the name to index 2 places the current country directly under "None" and
            // "All"; setSelection(2) below relies on that position.
            countries.remove(selectedCountry);
            countries.add(2, selectedCountry);
        }


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(DebugPreferencesActivity.this,
                R.layout.spinner_item_simple, countries);
        country_spinner.setAdapter(adapter);
        if (!Utils.isNullOrEmpty(selectedCountry))
            country_spinner.setSelection(2);
        else
            country_spinner.setSelection(0);

        // Translates the chosen name back to its code through countryToCode, shows the code and
        // persists it. Android also calls this for the initial selection made above, so the
        // preselected country gets written too.
        country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mSelectedCountryCode = adapter.getItem(position);
                mCountryCode.setText(countryToCode.get(mSelectedCountryCode));
                strCountryCode = countryToCode.get(mSelectedCountryCode);
                country_spinner.setSelection(position);
                SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "CountryCodeFromDebugConsole", strCountryCode);

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Each of the four boxes writes its checked state straight to its own key. For this box
        // the key is DisableFabricEvents, so checked means events are turned off.
        checkboxFabric.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "DisableFabricEvents", true);
                } else {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "DisableFabricEvents", false);

                }
            }
        });
        checkboxJSON.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableJSONLogs", true);
                } else {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableJSONLogs", false);

                }
            }
        });
        checkboxToast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableNetworkToast", true);
                } else {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableNetworkToast", false);

                }
            }
        });
        checkboxOTP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableOTPRequestAPI", true);
                } else {
                    SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "EnableOTPRequestAPI", false);

                }
            }
        });
    }


    /**
     * Production stores "P" and sets isDebug false. resetURL first unchecks both buttons so only
     * this one ends up on.
     */
    @OnClick(R.id.checkbox_prod)
    void prodclick() {
        resetURL();
        checkboxProd.setChecked(true);
        str_url = "P";
        SharedPreferencesHandler.setStringValues(this, "URL_status", str_url);
        SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "isDebug", false);

    }

    /**
     * Staging stores "S" and sets isDebug true, which is the opposite pairing of prodclick.
     */
    @OnClick(R.id.checkbox_staging)
    void stagingclick() {
        resetURL();
        checkboxStaging.setChecked(true);
        str_url = "S";
        SharedPreferencesHandler.setStringValues(this, "URL_status", str_url);
        SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "isDebug", true);

    }

    /**
     * Clearing both buttons before one is checked keeps at most one of the pair on after any
     * click, reset or reload.
     */
    private void resetURL() {
        checkboxProd.setChecked(false);
        checkboxStaging.setChecked(false);


    }

    /**
     * Reverse lookup from code to spinner index. It returns the list position of the first name
     * whose mapped code matches ignoring case, or -1. For example "all" finds "All" at index 1.
     * HashMap order is unspecified, so when "None"'s default code equals a real country's code,
     * either entry may be returned.
     */
    private int getCountryIndex(String countryCode) {
        for (String strCode : countryToCode.keySet()) {
            String tempCode = countryToCode.get(strCode);
            if (tempCode != null && tempCode.equalsIgnoreCase(countryCode))
                return countries.indexOf(strCode);
        }
        return -1;
    }

    private void onStartMethod() {

        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(this, "VersionCodeFromDebugConsole"))) {
            str_url = SharedPreferencesHandler.getStringValues(this, "VersionCodeFromDebugConsole");
            str_url = str_url.trim();
            etversioninfo.setText(str_url);
        }
        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(this, "OperatorCodeFromDebugConsole"))) {
            str_url = SharedPreferencesHandler.getStringValues(this, "OperatorCodeFromDebugConsole");
            str_url = str_url.trim();
            etOperator.setText(str_url);
        }
        // Both buttons are cleared first. A stored value other than P or S then leaves both
        // unchecked and isDebug untouched.
        resetURL();
        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(this, "URL_status"))) {

            str_url = SharedPreferencesHandler.getStringValues(this, "URL_status");
            str_url = str_url.trim();
            if (str_url.equalsIgnoreCase("P")) {
                checkboxProd.setChecked(true);
                SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "isDebug", false);
            } else if (str_url.equalsIgnoreCase("S")) {

                checkboxStaging.setChecked(true);
                SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "isDebug", true);
            }
        } else {
            // With no stored status, staging becomes the default and is persisted along with
            // isDebug true.
            str_url = "S";
            checkboxStaging.setChecked(true);
            SharedPreferencesHandler.setStringValues(DebugPreferencesActivity.this, "URL_status", str_url);
            SharedPreferencesHandler.setBooleanValues(DebugPreferencesActivity.this, "isDebug", true);

        }

        // The stored code is shown as text, and the spinner is moved to the entry whose mapped
        // code matches it.
        if (!TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(this, "CountryCodeFromDebugConsole"))) {
            strCountryCode = SharedPreferencesHandler.getStringValues(this, "CountryCodeFromDebugConsole");
            strCountryCode = strCountryCode.intern();
            strCountryCode = strCountryCode.trim();
            mCountryCode.setText(strCountryCode);
            int location = getCountryIndex(strCountryCode);
            country_spinner.setSelection(location);
        }

        // The boxes are set from the stored flags. Any box whose state changes fires its listener,
        // which writes the same value back.
        if (SharedPreferencesHandler.getBooleanValues(this, "DisableFabricEvents")) {
            checkboxFabric.setChecked(true);

        } else {
            checkboxFabric.setChecked(false);
        }

        if (SharedPreferencesHandler.getBooleanValues(this, "EnableJSONLogs")) {
            checkboxJSON.setChecked(true);
        } else {
            checkboxJSON.setChecked(false);
        }

        if (SharedPreferencesHandler.getBooleanValues(this, "EnableNetworkToast")) {
            checkboxToast.setChecked(true);
        } else {
            checkboxToast.setChecked(false);
        }
        if (SharedPreferencesHandler.getBooleanValues(this, "EnableOTPRequestAPI")) {
            checkboxOTP.setChecked(true);
        } else {
            checkboxOTP.setChecked(false);
        }

    }


}
