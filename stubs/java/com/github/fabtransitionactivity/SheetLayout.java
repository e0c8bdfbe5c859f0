// Stand-in for fabtransitionactivity's SheetLayout (com.github.fabtransitionactivity, not served here).
package com.github.fabtransitionactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A sheet that opens out of a floating action button. Here the sheet shows at once (no animation)
 * and the listener is told straight away.
 */
public class SheetLayout extends FrameLayout {
    public interface OnFabAnimationEndListener {
        void onFabAnimationEnd();
    }

    private FloatingActionButton fab;
    private OnFabAnimationEndListener listener;

    public SheetLayout(Context context) {
        super(context);
    }

    public SheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void setFabAnimationEndListener(OnFabAnimationEndListener listener) {
        this.listener = listener;
    }

    /** Hides the button, shows the sheet and tells the listener. */
    public void expandFab() {
        if (fab != null) {
            fab.setVisibility(View.INVISIBLE);
        }
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onFabAnimationEnd();
        }
    }

    /** Hides the sheet and shows the button again. */
    public void contractFab() {
        setVisibility(View.INVISIBLE);
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
    }
}
