// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): the easing curves of a chart's animation.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }

    /** The eased progress of a linear progress t (0..1). */
    public static float ease(EasingOption option, float t) {
        if (option == EasingOption.EaseInOutQuad) {
            return t < 0.5f ? 2 * t * t : 1 - (2 - 2 * t) * (2 - 2 * t) / 2;
        }
        return t;
    }
}
