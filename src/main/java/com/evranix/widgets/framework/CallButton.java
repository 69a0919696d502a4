package com.evranix.widgets.framework;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The dialer's call button; it calls the address of its AddressText. */
public class CallButton extends AppCompatImageView implements AddressAware {
    private AddressText address;

    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAddressWidget(AddressText address) {
        this.address = address;
    }
}
