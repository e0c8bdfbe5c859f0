/*
 * A read-only record that Gson fills from JSON through the keys named in @SerializedName. It has
 * no setters or constructor, so the fields get values only from that reflective deserialization.
 * Keys missing from the JSON leave the fields at 0, 0.0 or null.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripSummaryMobile {

    @SerializedName("fT")
    @Expose
    private long fT;
    @SerializedName("tT")
    @Expose
    private long tT;
    @SerializedName("sLoc")
    @Expose
    private String sLoc;
    @SerializedName("eLoc")
    @Expose
    private String eLoc;
    @SerializedName("dt")
    @Expose
    private double dt;

    public long getfT() {
        return fT;
    }

    public long gettT() {
        return tT;
    }

    public String getsLoc() {
        return sLoc;
    }

    public String geteLoc() {
        return eLoc;
    }

    public double getDt() {
        return dt;
    }
}
