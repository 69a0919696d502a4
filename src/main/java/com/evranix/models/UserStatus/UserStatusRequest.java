/*
 * Carries a user status update made of eight string fields, each written by Gson under its
 * annotated key, such as chat_id, status, deviceid, imsi and versioncode. The same fields travel
 * through an Android Parcel: writeToParcel writes them in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Getters and setters
 * expose each field, and because the fields are also public, both paths change the same state.
 */
package com.evranix.models.UserStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserStatusRequest implements Parcelable {
    @SerializedName("chat_id")
    public String chat_id ;
    @SerializedName("status")
    public String status ;
    @SerializedName("deviceid")
    public String deviceid ;
    @SerializedName("imsi")
    public String imsi ;
    @SerializedName("operator_code")
    public String operator_code;
    @SerializedName("operator_name")
    public String operator_name ;
    @SerializedName("channel")
    public String channel ;
    @SerializedName("versioncode")
    public String versioncode;

    /**
     * Takes all eight values by position, in the same order as the fields; every argument is a
     * String, so swapping two of them, for example operator_code and operator_name, still compiles
     * and stores each value in the other field.
     */
    public UserStatusRequest(String chat_id, String status, String deviceid, String imsi, String operator_code, String operator_name, String channel, String versioncode) {
        this.chat_id = chat_id;
        this.status = status;
        this.deviceid = deviceid;
        this.imsi = imsi;
        this.operator_code = operator_code;
        this.operator_name = operator_name;
        this.channel = channel;
        this.versioncode = versioncode;
    }

    /**
     * Reads eight strings in declaration order; any change to the field list must be made at the
     * same position here and in writeToParcel, otherwise values shift into neighbouring fields
     * when the object is unparcelled.
     */
    public UserStatusRequest(Parcel in) {
        chat_id = in.readString();
        status = in.readString();
        deviceid = in.readString();
        imsi = in.readString();
        operator_code = in.readString();
        operator_name = in.readString();
        channel = in.readString();
        versioncode = in.readString();
    }


    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getOperator_code() {
        return operator_code;
    }

    public void setOperator_code(String operator_code) {
        this.operator_code = operator_code;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    /**
     * Returns the same static CREATOR, for code that reaches it through a method rather than the
     * field.
     */
    public static Creator<UserStatusRequest> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes chat_id, status, deviceid, imsi, operator_code, operator_name, channel and
     * versioncode in that order; a null field is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chat_id);
        dest.writeString(status);
        dest.writeString(deviceid);
        dest.writeString(imsi);
        dest.writeString(operator_code);
        dest.writeString(operator_name);
        dest.writeString(channel);
        dest.writeString(versioncode);
    }

    public static final Creator<UserStatusRequest> CREATOR = new Creator<UserStatusRequest>() {
        @Override
        public UserStatusRequest createFromParcel(Parcel in) {
            return new UserStatusRequest(in);
        }

        @Override
        public UserStatusRequest[] newArray(int size) {
            return new UserStatusRequest[size];
        }
    };


}
