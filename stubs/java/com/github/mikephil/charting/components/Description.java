// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): the description text of a chart (shown while enabled; this app turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
