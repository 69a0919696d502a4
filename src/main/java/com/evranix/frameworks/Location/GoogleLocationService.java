/*
 * Gives location fixes to a LocationUpdateListener. startUpdates checks for fine or coarse
 * location permission and takes the enabled providers, or only GPS when gpsOnly is set. It tells
 * the listener whether updates can arrive, then registers this object with each provider. Each fix
 * goes straight to updateLocation. A new thread then reverse-geocodes the fix and reports a name.
 * stopLocationUpdates unregisters from every provider in one call.
 */
package com.evranix.frameworks.Location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Location fixes from the platform LocationManager (no Play location service), each fix also
 * named by the Geocoder. gpsOnly limits it to the GPS provider.
 */
public class GoogleLocationService implements LocationListener {
    private final Activity activity;
    private final boolean gpsOnly;
    private final LocationUpdateListener listener;
    private final LocationManager locationManager;

    public GoogleLocationService(Activity activity, boolean gpsOnly, LocationUpdateListener listener) {
        this.activity = activity;
        this.gpsOnly = gpsOnly;
        this.listener = listener;
        // A null activity leaves locationManager null. startUpdates then reports
        // cannotReceiveLocationUpdates, and stopLocationUpdates does nothing.
        locationManager = activity == null ? null : (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startUpdates() {
        // Either fine or coarse permission is enough.
        boolean permitted = locationManager != null
                && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        // getProviders(true) returns only the providers that are currently enabled.
        List<String> providers = permitted ? locationManager.getProviders(true) : null;
        // For example, [network, gps] becomes [gps], and [network] becomes empty, which leads to
        // cannotReceiveLocationUpdates.
        if (providers != null && gpsOnly) providers.retainAll(java.util.Collections.singleton(LocationManager.GPS_PROVIDER));
        if (providers == null || providers.isEmpty()) {
            listener.cannotReceiveLocationUpdates();
            return;
        }
        // Reported before registering. If registration then throws SecurityException, the listener
        // gets canReceive followed by cannotReceive.
        listener.canReceiveLocationUpdates();
        try {
            // Minimum interval is 10000 ms and minimum distance is 0 m. Every provider shares this
            // listener, so fixes from all of them arrive in onLocationChanged.
            for (String provider : providers) locationManager.requestLocationUpdates(provider, 10000, 0, this);
        } catch (SecurityException e) {
            listener.cannotReceiveLocationUpdates();
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(final Location location) {
        // The raw fix is delivered at once, without waiting for the network geocode.
        listener.updateLocation(location);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for at most one address for the fix's coordinates.
                    List<Address> found = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found == null || found.isEmpty()) return;
                    Address a = found.get(0);
                    // Same naming rule as the place search: locality first, then the first address
                    // line. No callback happens when both are null or the lookup throws.
                    String name = a.getLocality() != null ? a.getLocality() : a.getAddressLine(0);
                    if (name != null) listener.updateLocationName(name, location, a);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
