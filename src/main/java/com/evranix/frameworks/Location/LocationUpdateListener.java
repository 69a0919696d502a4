package com.evranix.frameworks.Location;

import android.location.Address;
import android.location.Location;

/** Callbacks of GoogleLocationService; updateLocationName may arrive off the main thread. */
public interface LocationUpdateListener {
    void cannotReceiveLocationUpdates();

    void canReceiveLocationUpdates();

    void updateLocation(Location location);

    void updateLocationName(String cityName, Location location, Address address);
}
