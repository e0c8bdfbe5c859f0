/*
 * Gson target for a reply whose "trip" array holds model TripSummaryMobile entries; getTrip
 * returns null if that key is absent.
 */
package com.alvatia.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripSummaryMobile {

    @SerializedName("trip")
    @Expose
    private List<com.alvatia.model.TripSummaryMobile> trip;

    public List<com.alvatia.model.TripSummaryMobile> getTrip() {
        return trip;
    }
}
