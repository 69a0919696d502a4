/*
 * Wraps one mobile number that Gson sends under the key "mobile_number" and that can cross Android
 * components as a Parcelable; the Java field name mobileNumber differs from the JSON key, so JSON
 * handling must use the key.
 */
package com.evranix.models.UserStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VerifyMobileNumber implements Parcelable {
    @SerializedName("mobile_number")
    public  String mobileNumber;

    public VerifyMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Reads the single string written by writeToParcel.
     */
    public VerifyMobileNumber(Parcel in) {
        mobileNumber = in.readString();
    }

    public static final Creator<VerifyMobileNumber> CREATOR = new Creator<VerifyMobileNumber>() {
        @Override
        public VerifyMobileNumber createFromParcel(Parcel in) {
            return new VerifyMobileNumber(in);
        }

        @Override
        public VerifyMobileNumber[] newArray(int size) {
            return new VerifyMobileNumber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mobileNumber);
    }
}
