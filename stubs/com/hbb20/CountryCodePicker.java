// Stand-in for com.hbb20.CountryCodePicker (ccp library, whose served versions need AndroidX): shows the chosen
// country's calling code, starts on the device's country, and a tap offers every country in a list.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's picker, which is a RelativeLayout showing a flag, this is a TextView
 * showing the region and calling code; the library's XML attributes are not read, and a tap opens
 * a plain AlertDialog list with no search field.
 */
public class CountryCodePicker extends TextView implements View.OnClickListener {
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private String region;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String r = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(r) && tm != null) r = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(r)) r = Locale.getDefault().getCountry();
        r = r.toUpperCase(Locale.US);
        setRegion(util.getCountryCodeForRegion(r) == 0 ? "US" : r);
        setOnClickListener(this);
    }

    private void setRegion(String r) {
        region = r;
        setText(r + " " + getSelectedCountryCodeWithPlus());
    }

    public String getSelectedCountryCodeWithPlus() { return "+" + util.getCountryCodeForRegion(region); }

    public String getSelectedCountryName() { return new Locale("", region).getDisplayCountry(); }

    public void setOnCountryChangeListener(OnCountryChangeListener l) { listener = l; }

    @Override
    public void onClick(View v) {
        final List<String> regions = new ArrayList<>(util.getSupportedRegions());
        Collections.sort(regions, (a, b) -> new Locale("", a).getDisplayCountry().compareTo(new Locale("", b).getDisplayCountry()));
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = new Locale("", regions.get(i)).getDisplayCountry() + " (+" + util.getCountryCodeForRegion(regions.get(i)) + ")";
        new AlertDialog.Builder(getContext()).setItems(labels, (d, which) -> {
            setRegion(regions.get(which));
            if (listener != null) listener.onCountrySelected();
        }).show();
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }
}
