/*
 * Two-string reply mapped from the JSON keys "response" and "error"; having no setters, it is
 * filled only by the parser, and a missing key reads as null.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }
}
