/*
 * Compares Site objects alphabetically by site name, ignoring case; a non-Site item fails the cast
 * with ClassCastException.
 */
package com.alvatia.utils;

import com.alvatia.model.Site;

import java.util.Comparator;

public class LetterAlphabeticalOrder implements Comparator {
    @Override
    public int compare(Object item1, Object item2) {
        String x1 = ((Site)item1).getSiteName();
        String x2 = ((Site)item2).getSiteName();
        int sComp = x1.compareToIgnoreCase(x2);
        return sComp;
    }
}
