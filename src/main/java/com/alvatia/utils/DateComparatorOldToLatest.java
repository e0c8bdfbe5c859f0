/*
 * Casts both arguments to TripSummaryMobile and compares the values Const.getTripTimefromserver
 * returns for Long.valueOf(getfT()), second against first, so a sort puts the largest of those
 * values first.
 */
package com.alvatia.utils;

import com.alvatia.model.TripSummaryMobile;
import com.alvatia.vamos.Const;

import java.util.Comparator;

public class DateComparatorOldToLatest implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        TripSummaryMobile mobile = (TripSummaryMobile) o1;
        return Const.getTripTimefromserver(Long.valueOf(((TripSummaryMobile) o2).getfT()))
                .compareTo(Const.getTripTimefromserver(Long.valueOf(mobile.getfT())));
    }
}
