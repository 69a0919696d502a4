package com.evranix.widgets.framework;

/** A dialer control that works on the typed address. */
public interface AddressAware {
    void setAddressWidget(AddressText address);
}
