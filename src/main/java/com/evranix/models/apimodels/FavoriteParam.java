/*
 * Request body linking two imsi values, imsiA and imsiB, with an int flag, a third imsi and a
 * reason; versioncode comes from Utils.getVersionCode() and channel is 26 on each new instance.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;
import com.evranix.util.Utils;

public class FavoriteParam {
    @SerializedName("imsiA")
    private String imsiA;
    @SerializedName("imsiB")
    private String imsiB;
    /**
     * An int that stays 0 until setFlag is called, so a caller who skips the setter still sends 0.
     */
    @SerializedName("flag")
    private int flag;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("reason")
    private String reason;
    @SerializedName("channel")
    private int channel = 26;
    @SerializedName("versioncode")
    public String  versioncode = String.valueOf(Utils.getVersionCode());

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    /**
     * Builds an empty object; every field except the two preset ones is filled through the
     * setters.
     */
    public FavoriteParam()


    {
    }
    public String getImsiA() {
        return imsiA;
    }

    public void setImsiA(String imsiA) {
        this.imsiA = imsiA;
    }

    public String getImsiB() {
        return imsiB;
    }

    public void setImsiB(String imsiB) {
        this.imsiB = imsiB;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
