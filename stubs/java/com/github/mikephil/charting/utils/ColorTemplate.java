// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): ready-made colour lists.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Distinct colours for series and slices (chosen for this stand-in). */
public final class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(38, 166, 154), Color.rgb(255, 167, 38), Color.rgb(66, 133, 244), Color.rgb(239, 83, 80)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(205, 50, 60), Color.rgb(240, 160, 20), Color.rgb(245, 210, 50), Color.rgb(70, 150, 70), Color.rgb(40, 110, 190)
    };

    private ColorTemplate() {
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
