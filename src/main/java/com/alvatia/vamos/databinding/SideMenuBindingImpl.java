/*
 * Builds the side menu's binding from an already inflated view tree. A static table maps each
 * widget id to a slot in an 83-entry array, and ViewDataBinding.mapBindings fills that array while
 * walking the root. The private constructor then casts each slot and hands it to the superclass in
 * field order; slot 0, absent from the table, holds the root LinearLayout. The layout declares no
 * variables or expressions, so rebinding tracks a single dirty flag. invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it without touching any view, all under
 * the binding's own monitor.
 */
package com.alvatia.vamos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvatia.vamos.R;

/**
 * Supplies the concrete view lookup for SideMenuBinding and the rebinding hooks ViewDataBinding
 * requires.
 */
public class SideMenuBindingImpl extends SideMenuBinding  {

    /**
     * Null, so the layout has no included layouts and mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. The values 1 to 82 each occur
     * once, which leaves slot 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.layout_billing maps to 11, so mapBindings stores that LinearLayout at
        // bindings[11], and the constructor passes bindings[11] on as layoutBilling.
        sViewsWithIds.put(R.id.layout_sideImage, 1);
        sViewsWithIds.put(R.id.img_title, 2);
        sViewsWithIds.put(R.id.layout_Home, 3);
        sViewsWithIds.put(R.id.img_slide_hole, 4);
        sViewsWithIds.put(R.id.textView_Home, 5);
        sViewsWithIds.put(R.id.view_home, 6);
        sViewsWithIds.put(R.id.layout_vehicles, 7);
        sViewsWithIds.put(R.id.img_vehicle_list, 8);
        sViewsWithIds.put(R.id.textView_vehicles, 9);
        sViewsWithIds.put(R.id.view_vehicles, 10);
        sViewsWithIds.put(R.id.layout_billing, 11);
        sViewsWithIds.put(R.id.img_billing, 12);
        sViewsWithIds.put(R.id.textView_billing, 13);
        sViewsWithIds.put(R.id.view_billing, 14);
        sViewsWithIds.put(R.id.layout_vehicles_nearby, 15);
        sViewsWithIds.put(R.id.img_vehicle_list_nearby, 16);
        sViewsWithIds.put(R.id.textView_vehicles_nearby, 17);
        sViewsWithIds.put(R.id.view_vehicles_nearby, 18);
        sViewsWithIds.put(R.id.layout_driver_list, 19);
        sViewsWithIds.put(R.id.img_driver_list, 20);
        sViewsWithIds.put(R.id.textView_driver, 21);
        sViewsWithIds.put(R.id.view_driver_list, 22);
        sViewsWithIds.put(R.id.layout_settings, 23);
        sViewsWithIds.put(R.id.img_slide_settings, 24);
        sViewsWithIds.put(R.id.textView_settings, 25);
        sViewsWithIds.put(R.id.view_settings, 26);
        sViewsWithIds.put(R.id.layout_notification, 27);
        sViewsWithIds.put(R.id.img_slide_notifications, 28);
        sViewsWithIds.put(R.id.textView_notification, 29);
        sViewsWithIds.put(R.id.view_notification, 30);
        sViewsWithIds.put(R.id.layout_kms_summary, 31);
        sViewsWithIds.put(R.id.img_slide_kms, 32);
        sViewsWithIds.put(R.id.textView_kms_summary, 33);
        sViewsWithIds.put(R.id.view_kms_summary, 34);
        sViewsWithIds.put(R.id.layout_executive_report, 35);
        sViewsWithIds.put(R.id.img_slide_executive_report, 36);
        sViewsWithIds.put(R.id.textView_executive_report, 37);
        sViewsWithIds.put(R.id.view_executive_report, 38);
        sViewsWithIds.put(R.id.layout_tollgate_report, 39);
        sViewsWithIds.put(R.id.img_slide_tollgate_report, 40);
        sViewsWithIds.put(R.id.textView_tollgate_report, 41);
        sViewsWithIds.put(R.id.view_tollgate_report, 42);
        sViewsWithIds.put(R.id.layout_add_geo_fences, 43);
        sViewsWithIds.put(R.id.img_slide_add_sites, 44);
        sViewsWithIds.put(R.id.textView_add_geo_fences, 45);
        sViewsWithIds.put(R.id.view_add_geo_fences, 46);
        sViewsWithIds.put(R.id.layout_geo_fences, 47);
        sViewsWithIds.put(R.id.img_slide_sites, 48);
        sViewsWithIds.put(R.id.textView_geo_fences, 49);
        sViewsWithIds.put(R.id.view_geo_fences, 50);
        sViewsWithIds.put(R.id.layout_geo_fences_report, 51);
        sViewsWithIds.put(R.id.img_geofence_report, 52);
        sViewsWithIds.put(R.id.textView_geo_fences_report, 53);
        sViewsWithIds.put(R.id.view_geo_fences_report, 54);
        sViewsWithIds.put(R.id.layout_fuel_summry_report, 55);
        sViewsWithIds.put(R.id.img_fuelsumm_report, 56);
        sViewsWithIds.put(R.id.textView_fuel_summ_report, 57);
        sViewsWithIds.put(R.id.view_fuel_summ_report, 58);
        sViewsWithIds.put(R.id.layout_tank_summry_report, 59);
        sViewsWithIds.put(R.id.img_tanksumm_report, 60);
        sViewsWithIds.put(R.id.textView_tank_summ_report, 61);
        sViewsWithIds.put(R.id.view_tank_summ_report, 62);
        sViewsWithIds.put(R.id.layout_changePassword, 63);
        sViewsWithIds.put(R.id.img_slide_change_password, 64);
        sViewsWithIds.put(R.id.textView_changePassword, 65);
        sViewsWithIds.put(R.id.view_changePassword, 66);
        sViewsWithIds.put(R.id.layout_application_version, 67);
        sViewsWithIds.put(R.id.img_slide_app_version, 68);
        sViewsWithIds.put(R.id.textView_application_version, 69);
        sViewsWithIds.put(R.id.view_application_version, 70);
        sViewsWithIds.put(R.id.layout_support, 71);
        sViewsWithIds.put(R.id.img_slide_support, 72);
        sViewsWithIds.put(R.id.textView_support, 73);
        // view_policy takes slot 74 and view_support takes 78, and the constructor reads them back
        // from those same slots. Edits to this table and to the argument list must go together.
        sViewsWithIds.put(R.id.view_policy, 74);
        sViewsWithIds.put(R.id.layout_policy, 75);
        sViewsWithIds.put(R.id.img_policy, 76);
        sViewsWithIds.put(R.id.textView_policy, 77);
        sViewsWithIds.put(R.id.view_support, 78);
        sViewsWithIds.put(R.id.layout_signOut, 79);
        sViewsWithIds.put(R.id.img_slide_logout, 80);
        sViewsWithIds.put(R.id.textView_signOut, 81);
        sViewsWithIds.put(R.id.view_signOut, 82);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Expects root to be a tree inflated from side_menu. The 83 is the array size: one slot for
     * the root plus the 82 id entries, so it must grow along with the table.
     */
    public SideMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must finish before the private constructor runs, because every superclass
        // field comes from the array it returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 83, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; it is reachable only through the public constructor above.
     */
    private SideMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0, as nothing observable is tracked. Each following argument is
        // one slot cast to the widget type the layout has there, in the superclass parameter
        // order; for instance, bindings[12] becomes imgBilling and bindings[2] becomes the
        // TextView imgTitle. A type mismatch fails with ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[80]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            );
        // Slot 0 holds the root LinearLayout, kept privately because no public field exposes it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag on that view. setRootTag then links this binding to root, so the library
        // can find the binding from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every view is stored, so the rebind it schedules never sees a half-built
        // binding.
        invalidateAll();
    }

    /**
     * Called at construction and whenever a caller wants the views refreshed; it marks the binding
     * dirty and then asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is only one thing to rebind. The assignment
                // replaces the all-ones starting value of the flag.
                mDirtyFlags = 0x1L;
        }
        // Outside the lock, so the request to schedule executeBindings does not hold the monitor.
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings write under. It is
     * true from construction until the first executeBindings, because the flag starts with every
     * bit set and invalidateAll leaves it nonzero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, so it makes no difference whether the value is
            // the all-ones start or the single bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so any id is accepted and the value is dropped; the result is
     * true for every input, including null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * With no observable fields there is nothing to watch, so no field change ever triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; no view is written. Afterwards hasPendingBindings returns false until
     * the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
