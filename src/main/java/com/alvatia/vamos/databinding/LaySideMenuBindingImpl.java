/*
 * Concrete binding for lay_side_menu that locates the views and keeps a dirty flag. A static table
 * maps each view id to an array slot; the public constructor has ViewDataBinding.mapBindings walk
 * the root and fill a 61-slot array, and the private constructor casts those slots into the
 * parent's fields. The binding has no variables or observed fields, so its binding state is a
 * single flag. The constructor sets that flag through invalidateAll, which schedules a rebind, and
 * executeBindings only clears it. Each read and write of mDirtyFlags locks on the binding.
 */
package com.alvatia.vamos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvatia.vamos.R;

public class LaySideMenuBindingImpl extends LaySideMenuBinding  {

    /**
     * Null, so mapBindings creates no nested bindings for included layouts here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root, and they run without gaps up to 60,
        // which is why the public constructor asks for 61 slots. Adding or removing an id means
        // changing this table, that count and the casts in the private constructor together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_head, 1);
        sViewsWithIds.put(R.id.layout_sideImage, 2);
        // Example: img_title maps to slot 3, and the private constructor casts bindings[3] to
        // TextView and passes it as the imgTitle argument.
        sViewsWithIds.put(R.id.img_title, 3);
        sViewsWithIds.put(R.id.lay_home, 4);
        sViewsWithIds.put(R.id.img_home, 5);
        sViewsWithIds.put(R.id.lab_home, 6);
        sViewsWithIds.put(R.id.lay_vehicles, 7);
        sViewsWithIds.put(R.id.img_vehicle_list, 8);
        sViewsWithIds.put(R.id.lab_vehicle_list, 9);
        sViewsWithIds.put(R.id.lay_near_by, 10);
        sViewsWithIds.put(R.id.img_vehicle_list_nearby, 11);
        sViewsWithIds.put(R.id.lab_vehicle_list_nearby, 12);
        sViewsWithIds.put(R.id.lay_drivers_list, 13);
        sViewsWithIds.put(R.id.img_drivers_list, 14);
        sViewsWithIds.put(R.id.lab_drivers_list, 15);
        sViewsWithIds.put(R.id.lay_settings, 16);
        sViewsWithIds.put(R.id.img_settings, 17);
        sViewsWithIds.put(R.id.lab_settings, 18);
        sViewsWithIds.put(R.id.layout_notification, 19);
        sViewsWithIds.put(R.id.img_notification, 20);
        sViewsWithIds.put(R.id.lab_notification, 21);
        sViewsWithIds.put(R.id.layout_kms_summary, 22);
        sViewsWithIds.put(R.id.img_kms_summary, 23);
        sViewsWithIds.put(R.id.lab_kms_summary, 24);
        sViewsWithIds.put(R.id.layout_executive_report, 25);
        sViewsWithIds.put(R.id.img_slide_executive_report, 26);
        sViewsWithIds.put(R.id.lab_executive_report, 27);
        sViewsWithIds.put(R.id.layout_tollgate_report, 28);
        sViewsWithIds.put(R.id.img_slide_tollgate_report, 29);
        sViewsWithIds.put(R.id.lab_tollgate, 30);
        sViewsWithIds.put(R.id.layout_add_geo_fences, 31);
        sViewsWithIds.put(R.id.img_add_geo_fences, 32);
        sViewsWithIds.put(R.id.lab_add_geo_fences, 33);
        sViewsWithIds.put(R.id.layout_geo_fences, 34);
        sViewsWithIds.put(R.id.img_slide_geo_fences, 35);
        sViewsWithIds.put(R.id.lab_geo_fences, 36);
        sViewsWithIds.put(R.id.layout_geo_fences_report, 37);
        sViewsWithIds.put(R.id.img_slide_geo_fences_report, 38);
        sViewsWithIds.put(R.id.lab_geo_fences_report, 39);
        sViewsWithIds.put(R.id.layout_fuel_summry_report, 40);
        sViewsWithIds.put(R.id.img_slide_fuel_summry_report, 41);
        sViewsWithIds.put(R.id.lab_fuel_summry_report, 42);
        sViewsWithIds.put(R.id.layout_tank_summry_report, 43);
        sViewsWithIds.put(R.id.img_slide_tank_summry_report, 44);
        sViewsWithIds.put(R.id.lab_tank_summry_report, 45);
        sViewsWithIds.put(R.id.layout_changePassword, 46);
        sViewsWithIds.put(R.id.img_slide_changePassword, 47);
        sViewsWithIds.put(R.id.lab_changePassword, 48);
        sViewsWithIds.put(R.id.layout_application_version, 49);
        sViewsWithIds.put(R.id.img_slide_application_version, 50);
        sViewsWithIds.put(R.id.lab_application_version, 51);
        sViewsWithIds.put(R.id.layout_policy, 52);
        sViewsWithIds.put(R.id.img_slide_policy, 53);
        sViewsWithIds.put(R.id.lab_policy, 54);
        sViewsWithIds.put(R.id.layout_support, 55);
        sViewsWithIds.put(R.id.img_slide_support, 56);
        sViewsWithIds.put(R.id.lab_support, 57);
        sViewsWithIds.put(R.id.layout_signout, 58);
        sViewsWithIds.put(R.id.img_slide_signout, 59);
        sViewsWithIds.put(R.id.lab_signout, 60);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings returns an Object[61] in which index i holds the view whose id maps to i in
     * sViewsWithIds, and index 0 holds the root; slots it does not fill stay null.
     */
    public LaySideMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * The array is built inside the this(...) call because Java allows no statements before a
     * constructor's super call. Taking it as a parameter lets one mapBindings pass feed both the
     * super call and mboundView0.
     */
    private LaySideMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the parent's parameter order, not slot order: the first argument
        // is bindings[32], the slot of img_add_geo_fences, and it becomes imgAddGeoFences. Each
        // cast throws ClassCastException if the view at that id has another type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            );
        // Slot 0 is the layout's root, kept in this private field; the parent exposes the same
        // root through getRoot().
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain view tag, which mapBindings has already read. setRootTag then
        // links this binding to the root, so later lookups for that view return this instance
        // instead of building another.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away so its first executeBindings is scheduled; until that
        // runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit, since no variable owns another. It overwrites the
                // all-ones value that the field initializer set before this constructor body ran;
                // both values are nonzero.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block; requestRebind schedules executeBindings instead
        // of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll has run and executeBindings has not yet cleared the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so nothing is stored and the method returns true for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered because the local field count is 0, so this returns false
        // and a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind: there are no expressions to evaluate, so
            // views keep whatever values the app set on them directly.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
