/*
 * Binds the vehicle-list screen, a drawer layout with an included side-menu layout, to the fields
 * of ActivityVehicleListNewBinding. mapBindings fills 34 slots, using sIncludes to inflate the
 * side menu's own binding into slot 2 and sViewsWithIds for the named views. The outer binding
 * tracks the included one as local field 0. Invalidation, pending checks, lifecycle owner and
 * execution are each passed on to that child, so the side menu rebinds together with this screen.
 */
package com.alvatia.vamos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;
import com.alvatia.vamos.R;

public class ActivityVehicleListNewBindingImpl extends ActivityVehicleListNewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the navigation view, contains the include of lay_side_menu, whose binding object
        // goes to slot 2. The 34 matches the total slot count.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(1, 
            new String[] {"lay_side_menu"},
            new int[] {2},
            new int[] {R.layout.lay_side_menu});
        // Named ids start at slot 3, because slots 0 to 2 are the drawer root, the navigation view
        // and the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.lay_menu_bar, 4);
        sViewsWithIds.put(R.id.img_menu, 5);
        sViewsWithIds.put(R.id.searchView, 6);
        sViewsWithIds.put(R.id.txt_last_sync, 7);
        sViewsWithIds.put(R.id.vehicle_info_layout, 8);
        sViewsWithIds.put(R.id.id_total_vehicles_layout, 9);
        sViewsWithIds.put(R.id.id_all_vehicles_label, 10);
        sViewsWithIds.put(R.id.id_all_vehicles_value, 11);
        sViewsWithIds.put(R.id.view2_home, 12);
        sViewsWithIds.put(R.id.id_online_vehicles_layout, 13);
        sViewsWithIds.put(R.id.id_online_vehicles_label, 14);
        sViewsWithIds.put(R.id.id_online_vehicles_value, 15);
        sViewsWithIds.put(R.id.view1_moving_home, 16);
        sViewsWithIds.put(R.id.id_moving_vehicles_layout, 17);
        sViewsWithIds.put(R.id.id_moving_vehicles_label, 18);
        sViewsWithIds.put(R.id.id_moving_vehicles_value, 19);
        sViewsWithIds.put(R.id.view1_home, 20);
        sViewsWithIds.put(R.id.id_offline_vehicles_layout, 21);
        sViewsWithIds.put(R.id.id_offline_vehicles_label, 22);
        sViewsWithIds.put(R.id.id_offline_vehicles_value, 23);
        sViewsWithIds.put(R.id.view1_nodata_home, 24);
        sViewsWithIds.put(R.id.id_nodata_vehicles_layout, 25);
        sViewsWithIds.put(R.id.id_nodata_vehicles_label, 26);
        sViewsWithIds.put(R.id.id_nodata_vehicles_value, 27);
        sViewsWithIds.put(R.id.navigation_spinner, 28);
        sViewsWithIds.put(R.id.layout_vehicle_list_chart_container, 29);
        sViewsWithIds.put(R.id.img_vehicle_list_close, 30);
        sViewsWithIds.put(R.id.dashboard_piechart, 31);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 32);
        sViewsWithIds.put(R.id.navigation_list, 33);
    }

    public ActivityVehicleListNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityVehicleListNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count for the included homeMenu binding. Slot 0 here is the
        // DrawerLayout itself, since it is the root.
        super(bindingComponent, root, 1
            , (PieChart) bindings[31]
            , (DrawerLayout) bindings[0]
            , (LaySideMenuBinding) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[26]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[27]
            , (TextView) bindings[22]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[23]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[9]
            , (AppCompatImageView) bindings[5]
            , (ImageView) bindings[30]
            , (ConstraintLayout) bindings[4]
            , (LinearLayout) bindings[29]
            , (NavigationView) bindings[1]
            , (ListView) bindings[33]
            , (Spinner) bindings[28]
            , (SearchView) bindings[6]
            , (SwipeRefreshLayout) bindings[32]
            , (Toolbar) bindings[3]
            , (AppCompatTextView) bindings[7]
            , (LinearLayout) bindings[8]
            , (View) bindings[20]
            , (View) bindings[16]
            , (View) bindings[24]
            , (View) bindings[12]
            );
        // The drawer and navigation view are located through binding tags, not ids in
        // sViewsWithIds, so those tags are cleared once found.
        this.drawerLayout.setTag(null);
        // Registers homeMenu as a child, so changes it reports reach onFieldChange with local
        // field id 0.
        setContainedBinding(this.homeMenu);
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout flag. The child is invalidated separately, so its own
                // flags are also set.
                mDirtyFlags = 0x2L;
        }
        homeMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still have work pending in the side menu, so the child is checked
        // too.
        if (homeMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so nothing is stored and every id reports success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding, which otherwise would have none.
        homeMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only tracked field, homeMenu; any other id is ignored and reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeMenu((LaySideMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeMenu(LaySideMenuBinding HomeMenu, int fieldId) {
        // 0 marks a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in flag 0x1, so a change after invalidateAll gives 0x2 | 0x1 = 0x3,
                    // keeping both reasons until executeBindings clears them.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The parent binds nothing itself, so executing only resets its flags and then runs the
        // side menu's pending bindings.
        executeBindingsOn(homeMenu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeMenu
        flag 1 (0x2L): null
    flag mapping end*/
}
