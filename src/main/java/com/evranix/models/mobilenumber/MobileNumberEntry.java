/*
 * Builds its two phone-type EditTexts in code instead of inflating them. The code field keeps its
 * natural width and the number field takes the rest of the row through weight 1. Both getters
 * strip every non-digit. validateMobileNumber joins the two results into one international string
 * and checks it with libphonenumber, marking the number field on failure.
 */
package com.evranix.models.mobilenumber;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evranix.util.ContextUtils;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** Phone number field: calling code ("+cc", preset from the user's country) and the national number. */
public class MobileNumberEntry extends LinearLayout {
    private final EditText code;
    private final EditText number;

    public MobileNumberEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        code = new EditText(context);
        number = new EditText(context);
        code.setInputType(InputType.TYPE_CLASS_PHONE);
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        // getCountryCodeForRegion returns 0 for an unknown or null region, which presets the field
        // as "+0".
        code.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(ContextUtils.getCountryCode()));
        number.setHint("Mobile number");
        addView(code);
        addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getCountryCode() {
        // Stripping every non-digit and then adding "+" leaves exactly one leading plus: "+ 44"
        // and "44" both give "+44".
        return "+" + code.getText().toString().replaceAll("[^0-9]", "");
    }

    public String getMobileNumber() {
        return number.getText().toString().replaceAll("[^0-9]", "");
    }

    public boolean validateMobileNumber(Activity activity) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // A null default region works only because the joined text starts with '+'. For
            // example, "+44" + "7700900123" is parsed as country code 44.
            if (util.isValidNumber(util.parse(getCountryCode() + getMobileNumber(), null))) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both when the number is invalid and when parsing throws, so the two failures
        // show the same field error.
        number.setError("Enter a valid mobile number");
        return false;
    }
}
