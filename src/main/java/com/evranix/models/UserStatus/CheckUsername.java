/*
 * Holds one username that Gson writes under the JSON key "username" and that Android can pass
 * between components as a Parcelable, writing and reading that single string.
 */
package com.evranix.models.UserStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckUsername implements Parcelable {
    @SerializedName("username")
    public String username;
    public CheckUsername(String username) {
        this.username = username;
    }

    /**
     * Rebuilds the object from a parcel by reading exactly one string, which matches the single
     * write in writeToParcel.
     */
    public CheckUsername(Parcel in) {
        username = in.readString();
    }

    public static final Creator<CheckUsername> CREATOR = new Creator<CheckUsername>() {
        @Override
        public CheckUsername createFromParcel(Parcel in) {
            return new CheckUsername(in);
        }

        @Override
        public CheckUsername[] newArray(int size) {
            return new CheckUsername[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(username);
    }

}
