/*
 * Gives typed, non-null references to the widgets of the side_menu layout, so callers can reach
 * each menu row, icon and label without looking views up by id. Every static inflate or bind
 * overload ends in a ViewDataBinding helper keyed on R.layout.side_menu. That helper builds the
 * binding for the layout and passes the found views to the constructor here. The fields are final,
 * so the widget set is fixed once construction returns. Overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated component-taking
 * variants, so both paths reach the same call.
 */
package com.alvatia.vamos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvatia.vamos.R;

/**
 * Abstract: a concrete subclass knows where each view sits in the inflated tree and supplies it,
 * while this type only declares the views, stores them and offers the factory methods.
 */
public abstract class SideMenuBinding extends ViewDataBinding {
  /**
   * The fields are sorted by name, not by their place in the layout. They come in four groups of
   * twenty menu rows: a layout* LinearLayout, an ImageView icon, a textView* label and a view*
   * TextView. The two exceptions are imgTitle and layoutSideImage, noted below.
   */
  @NonNull
  public final ImageView imgBilling;

  @NonNull
  public final ImageView imgDriverList;

  @NonNull
  public final ImageView imgFuelsummReport;

  @NonNull
  public final ImageView imgGeofenceReport;

  @NonNull
  public final ImageView imgPolicy;

  @NonNull
  public final ImageView imgSlideAddSites;

  @NonNull
  public final ImageView imgSlideAppVersion;

  @NonNull
  public final ImageView imgSlideChangePassword;

  @NonNull
  public final ImageView imgSlideExecutiveReport;

  @NonNull
  public final ImageView imgSlideHole;

  @NonNull
  public final ImageView imgSlideKms;

  @NonNull
  public final ImageView imgSlideLogout;

  @NonNull
  public final ImageView imgSlideNotifications;

  @NonNull
  public final ImageView imgSlideSettings;

  @NonNull
  public final ImageView imgSlideSites;

  @NonNull
  public final ImageView imgSlideSupport;

  @NonNull
  public final ImageView imgSlideTollgateReport;

  @NonNull
  public final ImageView imgTanksummReport;

  /**
   * Declared as a TextView despite the img prefix, so only TextView methods apply to it.
   */
  @NonNull
  public final TextView imgTitle;

  @NonNull
  public final ImageView imgVehicleList;

  @NonNull
  public final ImageView imgVehicleListNearby;

  @NonNull
  public final LinearLayout layoutAddGeoFences;

  @NonNull
  public final LinearLayout layoutApplicationVersion;

  @NonNull
  public final LinearLayout layoutBilling;

  @NonNull
  public final LinearLayout layoutChangePassword;

  @NonNull
  public final LinearLayout layoutDriverList;

  @NonNull
  public final LinearLayout layoutExecutiveReport;

  @NonNull
  public final LinearLayout layoutFuelSummryReport;

  @NonNull
  public final LinearLayout layoutGeoFences;

  @NonNull
  public final LinearLayout layoutGeoFencesReport;

  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutKmsSummary;

  @NonNull
  public final LinearLayout layoutNotification;

  @NonNull
  public final LinearLayout layoutPolicy;

  @NonNull
  public final LinearLayout layoutSettings;

  /**
   * An ImageView, unlike every other layout* field, which is a LinearLayout.
   */
  @NonNull
  public final ImageView layoutSideImage;

  @NonNull
  public final LinearLayout layoutSignOut;

  @NonNull
  public final LinearLayout layoutSupport;

  @NonNull
  public final LinearLayout layoutTankSummryReport;

  @NonNull
  public final LinearLayout layoutTollgateReport;

  @NonNull
  public final LinearLayout layoutVehicles;

  @NonNull
  public final LinearLayout layoutVehiclesNearby;

  @NonNull
  public final TextView textViewAddGeoFences;

  @NonNull
  public final TextView textViewApplicationVersion;

  @NonNull
  public final TextView textViewBilling;

  @NonNull
  public final TextView textViewChangePassword;

  @NonNull
  public final TextView textViewDriver;

  @NonNull
  public final TextView textViewExecutiveReport;

  @NonNull
  public final TextView textViewFuelSummReport;

  @NonNull
  public final TextView textViewGeoFences;

  @NonNull
  public final TextView textViewGeoFencesReport;

  @NonNull
  public final TextView textViewHome;

  @NonNull
  public final TextView textViewKmsSummary;

  @NonNull
  public final TextView textViewNotification;

  @NonNull
  public final TextView textViewPolicy;

  @NonNull
  public final TextView textViewSettings;

  @NonNull
  public final TextView textViewSignOut;

  @NonNull
  public final TextView textViewSupport;

  @NonNull
  public final TextView textViewTankSummReport;

  @NonNull
  public final TextView textViewTollgateReport;

  @NonNull
  public final TextView textViewVehicles;

  @NonNull
  public final TextView textViewVehiclesNearby;

  /**
   * The view* fields are typed as TextView, not as plain View, so text can be set on them
   * directly.
   */
  @NonNull
  public final TextView viewAddGeoFences;

  @NonNull
  public final TextView viewApplicationVersion;

  @NonNull
  public final TextView viewBilling;

  @NonNull
  public final TextView viewChangePassword;

  @NonNull
  public final TextView viewDriverList;

  @NonNull
  public final TextView viewExecutiveReport;

  @NonNull
  public final TextView viewFuelSummReport;

  @NonNull
  public final TextView viewGeoFences;

  @NonNull
  public final TextView viewGeoFencesReport;

  @NonNull
  public final TextView viewHome;

  @NonNull
  public final TextView viewKmsSummary;

  @NonNull
  public final TextView viewNotification;

  @NonNull
  public final TextView viewPolicy;

  @NonNull
  public final TextView viewSettings;

  @NonNull
  public final TextView viewSignOut;

  @NonNull
  public final TextView viewSupport;

  @NonNull
  public final TextView viewTankSummReport;

  @NonNull
  public final TextView viewTollgateReport;

  @NonNull
  public final TextView viewVehicles;

  @NonNull
  public final TextView viewVehiclesNearby;

  /**
   * Takes the binding component, the root view and the number of observable local fields, then one
   * view per field in exactly the declaration order. Many neighbouring parameters share a type.
   * Swapping two of them still compiles but silently wires the wrong widget to a field, so the
   * caller's argument order must match this list.
   */
  protected SideMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBilling, ImageView imgDriverList, ImageView imgFuelsummReport,
      ImageView imgGeofenceReport, ImageView imgPolicy, ImageView imgSlideAddSites,
      ImageView imgSlideAppVersion, ImageView imgSlideChangePassword,
      ImageView imgSlideExecutiveReport, ImageView imgSlideHole, ImageView imgSlideKms,
      ImageView imgSlideLogout, ImageView imgSlideNotifications, ImageView imgSlideSettings,
      ImageView imgSlideSites, ImageView imgSlideSupport, ImageView imgSlideTollgateReport,
      ImageView imgTanksummReport, TextView imgTitle, ImageView imgVehicleList,
      ImageView imgVehicleListNearby, LinearLayout layoutAddGeoFences,
      LinearLayout layoutApplicationVersion, LinearLayout layoutBilling,
      LinearLayout layoutChangePassword, LinearLayout layoutDriverList,
      LinearLayout layoutExecutiveReport, LinearLayout layoutFuelSummryReport,
      LinearLayout layoutGeoFences, LinearLayout layoutGeoFencesReport, LinearLayout layoutHome,
      LinearLayout layoutKmsSummary, LinearLayout layoutNotification, LinearLayout layoutPolicy,
      LinearLayout layoutSettings, ImageView layoutSideImage, LinearLayout layoutSignOut,
      LinearLayout layoutSupport, LinearLayout layoutTankSummryReport,
      LinearLayout layoutTollgateReport, LinearLayout layoutVehicles,
      LinearLayout layoutVehiclesNearby, TextView textViewAddGeoFences,
      TextView textViewApplicationVersion, TextView textViewBilling, TextView textViewChangePassword,
      TextView textViewDriver, TextView textViewExecutiveReport, TextView textViewFuelSummReport,
      TextView textViewGeoFences, TextView textViewGeoFencesReport, TextView textViewHome,
      TextView textViewKmsSummary, TextView textViewNotification, TextView textViewPolicy,
      TextView textViewSettings, TextView textViewSignOut, TextView textViewSupport,
      TextView textViewTankSummReport, TextView textViewTollgateReport, TextView textViewVehicles,
      TextView textViewVehiclesNearby, TextView viewAddGeoFences, TextView viewApplicationVersion,
      TextView viewBilling, TextView viewChangePassword, TextView viewDriverList,
      TextView viewExecutiveReport, TextView viewFuelSummReport, TextView viewGeoFences,
      TextView viewGeoFencesReport, TextView viewHome, TextView viewKmsSummary,
      TextView viewNotification, TextView viewPolicy, TextView viewSettings, TextView viewSignOut,
      TextView viewSupport, TextView viewTankSummReport, TextView viewTollgateReport,
      TextView viewVehicles, TextView viewVehiclesNearby) {
    // Must come first; it registers the component, root and local field count with ViewDataBinding
    // before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null check, so passing non-null views is the caller's duty despite
    // the @NonNull on the fields.
    this.imgBilling = imgBilling;
    this.imgDriverList = imgDriverList;
    this.imgFuelsummReport = imgFuelsummReport;
    this.imgGeofenceReport = imgGeofenceReport;
    this.imgPolicy = imgPolicy;
    this.imgSlideAddSites = imgSlideAddSites;
    this.imgSlideAppVersion = imgSlideAppVersion;
    this.imgSlideChangePassword = imgSlideChangePassword;
    this.imgSlideExecutiveReport = imgSlideExecutiveReport;
    this.imgSlideHole = imgSlideHole;
    this.imgSlideKms = imgSlideKms;
    this.imgSlideLogout = imgSlideLogout;
    this.imgSlideNotifications = imgSlideNotifications;
    this.imgSlideSettings = imgSlideSettings;
    this.imgSlideSites = imgSlideSites;
    this.imgSlideSupport = imgSlideSupport;
    this.imgSlideTollgateReport = imgSlideTollgateReport;
    this.imgTanksummReport = imgTanksummReport;
    this.imgTitle = imgTitle;
    this.imgVehicleList = imgVehicleList;
    this.imgVehicleListNearby = imgVehicleListNearby;
    this.layoutAddGeoFences = layoutAddGeoFences;
    this.layoutApplicationVersion = layoutApplicationVersion;
    this.layoutBilling = layoutBilling;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutDriverList = layoutDriverList;
    this.layoutExecutiveReport = layoutExecutiveReport;
    this.layoutFuelSummryReport = layoutFuelSummryReport;
    this.layoutGeoFences = layoutGeoFences;
    this.layoutGeoFencesReport = layoutGeoFencesReport;
    this.layoutHome = layoutHome;
    this.layoutKmsSummary = layoutKmsSummary;
    this.layoutNotification = layoutNotification;
    this.layoutPolicy = layoutPolicy;
    this.layoutSettings = layoutSettings;
    this.layoutSideImage = layoutSideImage;
    this.layoutSignOut = layoutSignOut;
    this.layoutSupport = layoutSupport;
    this.layoutTankSummryReport = layoutTankSummryReport;
    this.layoutTollgateReport = layoutTollgateReport;
    this.layoutVehicles = layoutVehicles;
    this.layoutVehiclesNearby = layoutVehiclesNearby;
    this.textViewAddGeoFences = textViewAddGeoFences;
    this.textViewApplicationVersion = textViewApplicationVersion;
    this.textViewBilling = textViewBilling;
    this.textViewChangePassword = textViewChangePassword;
    this.textViewDriver = textViewDriver;
    this.textViewExecutiveReport = textViewExecutiveReport;
    this.textViewFuelSummReport = textViewFuelSummReport;
    this.textViewGeoFences = textViewGeoFences;
    this.textViewGeoFencesReport = textViewGeoFencesReport;
    this.textViewHome = textViewHome;
    this.textViewKmsSummary = textViewKmsSummary;
    this.textViewNotification = textViewNotification;
    this.textViewPolicy = textViewPolicy;
    this.textViewSettings = textViewSettings;
    this.textViewSignOut = textViewSignOut;
    this.textViewSupport = textViewSupport;
    this.textViewTankSummReport = textViewTankSummReport;
    this.textViewTollgateReport = textViewTollgateReport;
    this.textViewVehicles = textViewVehicles;
    this.textViewVehiclesNearby = textViewVehiclesNearby;
    this.viewAddGeoFences = viewAddGeoFences;
    this.viewApplicationVersion = viewApplicationVersion;
    this.viewBilling = viewBilling;
    this.viewChangePassword = viewChangePassword;
    this.viewDriverList = viewDriverList;
    this.viewExecutiveReport = viewExecutiveReport;
    this.viewFuelSummReport = viewFuelSummReport;
    this.viewGeoFences = viewGeoFences;
    this.viewGeoFencesReport = viewGeoFencesReport;
    this.viewHome = viewHome;
    this.viewKmsSummary = viewKmsSummary;
    this.viewNotification = viewNotification;
    this.viewPolicy = viewPolicy;
    this.viewSettings = viewSettings;
    this.viewSignOut = viewSignOut;
    this.viewSupport = viewSupport;
    this.viewTankSummReport = viewTankSummReport;
    this.viewTollgateReport = viewTollgateReport;
    this.viewVehicles = viewVehicles;
    this.viewVehiclesNearby = viewVehiclesNearby;
  }

  /**
   * Inflates side_menu with the default component. As with LayoutInflater, root supplies layout
   * params, and when attachToRoot is true the new view is also added to root.
   */
  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both inflate paths share one call into
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It lets the caller pick the binding component instead of taking the default
   * one.
   */
  @NonNull
  @Deprecated
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with this id and returns the binding created for it. The
    // explicit type argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<SideMenuBinding>inflateInternal(inflater, R.layout.side_menu, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the new view is attached nowhere and the caller must add it to a
   * hierarchy itself.
   */
  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds only the default component and forwards, keeping the detached null-root behaviour of
    // the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false gives the same detached inflation as above, with the
    // caller's component.
    return ViewDataBinding.<SideMenuBinding>inflateInternal(inflater, R.layout.side_menu, null, false, component);
  }

  /**
   * Wraps a view that already holds the side_menu layout, for example one inflated elsewhere,
   * using the default component.
   */
  public static SideMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SideMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind with the layout id. The cast relies on the
    // binding produced for side_menu being a SideMenuBinding.
    return (SideMenuBinding)bind(component, view, R.layout.side_menu);
  }
}
