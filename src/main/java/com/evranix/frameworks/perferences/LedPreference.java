/*
 * A settings-screen Preference that shows an LED image in its widget slot; setLed stores a
 * drawable resource id and calls notifyChanged so the framework rebinds the row, and onBindView
 * then applies the stored image.
 */
package com.evranix.frameworks.perferences;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;

import com.evranix.R;

public class LedPreference extends Preference {
    private int ledDrawable = R.drawable.led_disconnected;

    public LedPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.preference_led);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ImageView led = (ImageView) view.findViewById(R.id.led);
        // The bound view may lack an led child, so the image is set only when it is found.
        if (led != null) {
            led.setImageResource(ledDrawable);
        }
    }

    public void setLed(int led) {
        ledDrawable = led;
        notifyChanged();
    }
}
