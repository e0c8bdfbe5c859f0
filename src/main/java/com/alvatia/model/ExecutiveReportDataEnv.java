/*
 * Wraps the array found under "execReportData"; the getter returns that array itself, or null when
 * the key is missing.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExecutiveReportDataEnv {

    @SerializedName("execReportData")
    @Expose
    private ExecutiveReportData[] execReportData;

    public ExecutiveReportData[] getExecReportData() {
        return execReportData;
    }
}
