package com.alvatia.vamos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;
import com.alvatia.vamos.R;

/**
 * Binding for the activity_vehicle_list_new layout.
 */
public abstract class ActivityVehicleListNewBinding extends ViewDataBinding {
    // views
    public final PieChart dashboardPiechart;
    public final DrawerLayout drawerLayout;
    /**
     * This is the binding of the included side menu, not a view. Its views are reached through it.
     */
    public final LaySideMenuBinding homeMenu;
    public final LinearLayout idMovingVehiclesLayout;
    public final TextView idAllVehiclesLabel;
    public final TextView idAllVehiclesValue;
    public final TextView idMovingVehiclesLabel;
    public final TextView idMovingVehiclesValue;
    public final TextView idNodataVehiclesLabel;
    public final LinearLayout idNodataVehiclesLayout;
    public final TextView idNodataVehiclesValue;
    public final TextView idOfflineVehiclesLabel;
    public final LinearLayout idOfflineVehiclesLayout;
    public final TextView idOfflineVehiclesValue;
    public final TextView idOnlineVehiclesLabel;
    public final LinearLayout idOnlineVehiclesLayout;
    public final TextView idOnlineVehiclesValue;
    public final LinearLayout idTotalVehiclesLayout;
    public final AppCompatImageView imgMenu;
    public final ImageView imgVehicleListClose;
    public final ConstraintLayout layMenuBar;
    public final LinearLayout layoutVehicleListChartContainer;
    public final NavigationView navView;
    public final ListView navigationList;
    public final Spinner navigationSpinner;
    public final SearchView searchView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;
    public final AppCompatTextView txtLastSync;
    public final LinearLayout vehicleInfoLayout;
    /**
     * These four are typed as plain View, so anything beyond View methods needs a cast.
     */
    public final View view1Home;
    public final View view1MovingHome;
    public final View view1NodataHome;
    public final View view2Home;

    /**
     * Parameters run in alphabetical order of field name. That differs from the declaration order
     * above for idMovingVehiclesLayout, so callers must follow this list.
     */
    protected ActivityVehicleListNewBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , PieChart dashboardPiechart
        , DrawerLayout drawerLayout
        , LaySideMenuBinding homeMenu
        , TextView idAllVehiclesLabel
        , TextView idAllVehiclesValue
        , TextView idMovingVehiclesLabel
        , LinearLayout idMovingVehiclesLayout
        , TextView idMovingVehiclesValue
        , TextView idNodataVehiclesLabel
        , LinearLayout idNodataVehiclesLayout
        , TextView idNodataVehiclesValue
        , TextView idOfflineVehiclesLabel
        , LinearLayout idOfflineVehiclesLayout
        , TextView idOfflineVehiclesValue
        , TextView idOnlineVehiclesLabel
        , LinearLayout idOnlineVehiclesLayout
        , TextView idOnlineVehiclesValue
        , LinearLayout idTotalVehiclesLayout
        , AppCompatImageView imgMenu
        , ImageView imgVehicleListClose
        , ConstraintLayout layMenuBar
        , LinearLayout layoutVehicleListChartContainer
        , NavigationView navView
        , ListView navigationList
        , Spinner navigationSpinner
        , SearchView searchView
        , SwipeRefreshLayout swipeRefreshLayout
        , Toolbar toolbar
        , AppCompatTextView txtLastSync
        , LinearLayout vehicleInfoLayout
        , View view1Home
        , View view1MovingHome
        , View view1NodataHome
        , View view2Home
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dashboardPiechart = dashboardPiechart;
        this.drawerLayout = drawerLayout;
        this.homeMenu = homeMenu;
        this.idAllVehiclesLabel = idAllVehiclesLabel;
        this.idAllVehiclesValue = idAllVehiclesValue;
        this.idMovingVehiclesLabel = idMovingVehiclesLabel;
        this.idMovingVehiclesLayout = idMovingVehiclesLayout;
        this.idMovingVehiclesValue = idMovingVehiclesValue;
        this.idNodataVehiclesLabel = idNodataVehiclesLabel;
        this.idNodataVehiclesLayout = idNodataVehiclesLayout;
        this.idNodataVehiclesValue = idNodataVehiclesValue;
        this.idOfflineVehiclesLabel = idOfflineVehiclesLabel;
        this.idOfflineVehiclesLayout = idOfflineVehiclesLayout;
        this.idOfflineVehiclesValue = idOfflineVehiclesValue;
        this.idOnlineVehiclesLabel = idOnlineVehiclesLabel;
        this.idOnlineVehiclesLayout = idOnlineVehiclesLayout;
        this.idOnlineVehiclesValue = idOnlineVehiclesValue;
        this.idTotalVehiclesLayout = idTotalVehiclesLayout;
        this.imgMenu = imgMenu;
        this.imgVehicleListClose = imgVehicleListClose;
        this.layMenuBar = layMenuBar;
        this.layoutVehicleListChartContainer = layoutVehicleListChartContainer;
        this.navView = navView;
        this.navigationList = navigationList;
        this.navigationSpinner = navigationSpinner;
        this.searchView = searchView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.txtLastSync = txtLastSync;
        this.vehicleInfoLayout = vehicleInfoLayout;
        this.view1Home = view1Home;
        this.view1MovingHome = view1MovingHome;
        this.view1NodataHome = view1NodataHome;
        this.view2Home = view2Home;
    }

    /**
     * Inflates the view hierarchy rooted at {@code root} and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityVehicleListNewBinding views.
     * @param root
     *   The root {@link android.view.ViewGroup ViewGroup} to
     * use as the parents of the inflated views.
     * @param attachToRoot
     *   Whether the inflated views should be attached to root.
     *
     * @return The ActivityVehicleListNewBinding of the inflated views.
     **/
    public static ActivityVehicleListNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy rooted at {@code root} and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityVehicleListNewBinding views.
     * @param root
     *   The root {@link android.view.ViewGroup ViewGroup} to
     * use as the parents of the inflated views.
     * @param attachToRoot
     *   Whether the inflated views should be attached to root.
     * @param component
     *  The DataBindingComponent to be used in data binding.
     *
     * @return The ActivityVehicleListNewBinding of the inflated views.
     **/
    @Deprecated
    public static ActivityVehicleListNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The hierarchy is added to root only when root is non-null and attachToRoot is true.
        // Otherwise root can only supply layout parameters.
        return (ActivityVehicleListNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_vehicle_list_new, root, attachToRoot, component);
    }
    /**
     * Inflates the view hierarchy and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityVehicleListNewBinding views.
     *
     * @return The ActivityVehicleListNewBinding of the inflated views.
     **/
    public static ActivityVehicleListNewBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityVehicleListNewBinding views.
     * @param component
     *  The DataBindingComponent to be used in data binding.
     *
     * @return The ActivityVehicleListNewBinding of the inflated views.
     **/
    @Deprecated
    public static ActivityVehicleListNewBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent, the root's layout parameters from the XML are not resolved against
        // any parent.
        return (ActivityVehicleListNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_vehicle_list_new, null, false, component);
    }
    public static ActivityVehicleListNewBinding bind(View view) {
        // The view must be the root of an activity_vehicle_list_new hierarchy, or the cast in the
        // overload below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVehicleListNewBinding bind(View view, Object component) {
        // The base bind takes the component first and the view second, the reverse of this
        // method's order.
        return (ActivityVehicleListNewBinding)bind(component, view, R.layout.activity_vehicle_list_new);
    }
}
