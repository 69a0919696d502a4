/*
 * Immutable pair of an address and a LatLng that can travel in Intents and Bundles as a
 * Parcelable. writeToParcel and CREATOR must use the same field order, or the address and the
 * coordinates are read into the wrong slots.
 */
package com.evranix.models.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/** A picked place: its address text and coordinates. */
public class myPlace implements Parcelable {
    private final String address;
    private final LatLng latLng;

    public myPlace(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() { return address; }
    public LatLng getLatLng() { return latLng; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The address goes first and the coordinates second. createFromParcel reads them in this
        // exact order, so the two methods must change together.
        dest.writeString(address);
        dest.writeParcelable(latLng, flags);
    }

    public static final Creator<myPlace> CREATOR = new Creator<myPlace>() {
        @Override
        public myPlace createFromParcel(Parcel in) {
            // readParcelable needs LatLng's own class loader to rebuild the maps library type from
            // the parcel.
            return new myPlace(in.readString(), in.<LatLng>readParcelable(LatLng.class.getClassLoader()));
        }

        @Override
        public myPlace[] newArray(int size) { return new myPlace[size]; }
    };
}
