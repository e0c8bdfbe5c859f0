/*
 * Holds an array of TollgateDto entries as history, with plain get and set accessors.
 */
package com.alvatia.model;

public class Tollgateevnt {

    private TollgateDto[] history;

    public TollgateDto[] getHistory() {
        return history;
    }

    public void setHistory(TollgateDto[] history) {
        this.history = history;
    }
}
