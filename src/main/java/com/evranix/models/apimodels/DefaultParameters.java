/*
 * Carries only versioncode, taken from Utils.getVersionCode() at construction, and channel, fixed
 * at 26, with no accessors.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;
import com.evranix.util.Utils;

public class DefaultParameters {

    @SerializedName("versioncode")
    public String  versioncode = String.valueOf(Utils.getVersionCode());
    @SerializedName("channel")
    private int channel = 26;
}
