/*
 * Gives typed access to the views of the lay_side_menu layout, and static factories that either
 * inflate that layout or wrap a view already inflated from it. The abstract class only stores view
 * references, each final and assigned once in the protected constructor; LaySideMenuBindingImpl
 * finds the views and calls that constructor. Each factory without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated overload. That overload
 * passes R.layout.lay_side_menu to ViewDataBinding's inflateInternal or bind. The fields are
 * ConstraintLayout containers, AppCompatImageView icons and AppCompatTextView labels, with a few
 * plain framework views mixed in.
 */
package com.alvatia.vamos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvatia.vamos.R;

public abstract class LaySideMenuBinding extends ViewDataBinding {
  /**
   * Every field is final and set once in the constructor, so a binding always refers to the one
   * view tree it was made for. Inflating the layout again gives a new binding with new views
   * rather than updating these, and code holding views from an old binding keeps the old views.
   */
  @NonNull
  public final AppCompatImageView imgAddGeoFences;

  @NonNull
  public final AppCompatImageView imgDriversList;

  @NonNull
  public final AppCompatImageView imgHome;

  @NonNull
  public final AppCompatImageView imgKmsSummary;

  @NonNull
  public final AppCompatImageView imgNotification;

  @NonNull
  public final AppCompatImageView imgSettings;

  @NonNull
  public final AppCompatImageView imgSlideApplicationVersion;

  @NonNull
  public final AppCompatImageView imgSlideChangePassword;

  @NonNull
  public final AppCompatImageView imgSlideExecutiveReport;

  @NonNull
  public final AppCompatImageView imgSlideFuelSummryReport;

  @NonNull
  public final AppCompatImageView imgSlideGeoFences;

  @NonNull
  public final AppCompatImageView imgSlideGeoFencesReport;

  @NonNull
  public final AppCompatImageView imgSlidePolicy;

  @NonNull
  public final AppCompatImageView imgSlideSignout;

  @NonNull
  public final AppCompatImageView imgSlideSupport;

  @NonNull
  public final AppCompatImageView imgSlideTankSummryReport;

  @NonNull
  public final AppCompatImageView imgSlideTollgateReport;

  /**
   * imgTitle is typed as a plain TextView, not an image view like the img-prefixed fields around
   * it, so code using it works through text methods such as setText.
   */
  @NonNull
  public final TextView imgTitle;

  @NonNull
  public final AppCompatImageView imgVehicleList;

  @NonNull
  public final AppCompatImageView imgVehicleListNearby;

  @NonNull
  public final AppCompatTextView labAddGeoFences;

  @NonNull
  public final AppCompatTextView labApplicationVersion;

  @NonNull
  public final AppCompatTextView labChangePassword;

  @NonNull
  public final AppCompatTextView labDriversList;

  @NonNull
  public final AppCompatTextView labExecutiveReport;

  @NonNull
  public final AppCompatTextView labFuelSummryReport;

  @NonNull
  public final AppCompatTextView labGeoFences;

  @NonNull
  public final AppCompatTextView labGeoFencesReport;

  @NonNull
  public final AppCompatTextView labHome;

  @NonNull
  public final AppCompatTextView labKmsSummary;

  @NonNull
  public final AppCompatTextView labNotification;

  @NonNull
  public final AppCompatTextView labPolicy;

  @NonNull
  public final AppCompatTextView labSettings;

  @NonNull
  public final AppCompatTextView labSignout;

  @NonNull
  public final AppCompatTextView labSupport;

  @NonNull
  public final AppCompatTextView labTankSummryReport;

  @NonNull
  public final AppCompatTextView labTollgate;

  @NonNull
  public final AppCompatTextView labVehicleList;

  @NonNull
  public final AppCompatTextView labVehicleListNearby;

  /**
   * In LaySideMenuBindingImpl each ConstraintLayout field comes from the array slot its id maps
   * to, cast to ConstraintLayout; for example lay_home maps to slot 4.
   */
  @NonNull
  public final ConstraintLayout layDriversList;

  @NonNull
  public final ConstraintLayout layHead;

  @NonNull
  public final ConstraintLayout layHome;

  @NonNull
  public final ConstraintLayout layNearBy;

  @NonNull
  public final ConstraintLayout laySettings;

  @NonNull
  public final ConstraintLayout layVehicles;

  @NonNull
  public final ConstraintLayout layoutAddGeoFences;

  @NonNull
  public final ConstraintLayout layoutApplicationVersion;

  @NonNull
  public final ConstraintLayout layoutChangePassword;

  @NonNull
  public final ConstraintLayout layoutExecutiveReport;

  @NonNull
  public final ConstraintLayout layoutFuelSummryReport;

  @NonNull
  public final ConstraintLayout layoutGeoFences;

  @NonNull
  public final ConstraintLayout layoutGeoFencesReport;

  @NonNull
  public final ConstraintLayout layoutKmsSummary;

  @NonNull
  public final ConstraintLayout layoutNotification;

  @NonNull
  public final ConstraintLayout layoutPolicy;

  /**
   * layoutSideImage is a plain ImageView, while every other layout-prefixed field is a
   * ConstraintLayout, so it cannot be used where a ConstraintLayout is expected.
   */
  @NonNull
  public final ImageView layoutSideImage;

  @NonNull
  public final ConstraintLayout layoutSignout;

  @NonNull
  public final ConstraintLayout layoutSupport;

  @NonNull
  public final ConstraintLayout layoutTankSummryReport;

  @NonNull
  public final ConstraintLayout layoutTollgateReport;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; the subclass
   * passes 0. The view parameters follow the alphabetical order of the fields, not their order in
   * the layout, so a caller must match them by name. Swapping two parameters of the same type
   * still compiles but wires the wrong view to a field.
   */
  protected LaySideMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgAddGeoFences, AppCompatImageView imgDriversList,
      AppCompatImageView imgHome, AppCompatImageView imgKmsSummary,
      AppCompatImageView imgNotification, AppCompatImageView imgSettings,
      AppCompatImageView imgSlideApplicationVersion, AppCompatImageView imgSlideChangePassword,
      AppCompatImageView imgSlideExecutiveReport, AppCompatImageView imgSlideFuelSummryReport,
      AppCompatImageView imgSlideGeoFences, AppCompatImageView imgSlideGeoFencesReport,
      AppCompatImageView imgSlidePolicy, AppCompatImageView imgSlideSignout,
      AppCompatImageView imgSlideSupport, AppCompatImageView imgSlideTankSummryReport,
      AppCompatImageView imgSlideTollgateReport, TextView imgTitle,
      AppCompatImageView imgVehicleList, AppCompatImageView imgVehicleListNearby,
      AppCompatTextView labAddGeoFences, AppCompatTextView labApplicationVersion,
      AppCompatTextView labChangePassword, AppCompatTextView labDriversList,
      AppCompatTextView labExecutiveReport, AppCompatTextView labFuelSummryReport,
      AppCompatTextView labGeoFences, AppCompatTextView labGeoFencesReport,
      AppCompatTextView labHome, AppCompatTextView labKmsSummary, AppCompatTextView labNotification,
      AppCompatTextView labPolicy, AppCompatTextView labSettings, AppCompatTextView labSignout,
      AppCompatTextView labSupport, AppCompatTextView labTankSummryReport,
      AppCompatTextView labTollgate, AppCompatTextView labVehicleList,
      AppCompatTextView labVehicleListNearby, ConstraintLayout layDriversList,
      ConstraintLayout layHead, ConstraintLayout layHome, ConstraintLayout layNearBy,
      ConstraintLayout laySettings, ConstraintLayout layVehicles,
      ConstraintLayout layoutAddGeoFences, ConstraintLayout layoutApplicationVersion,
      ConstraintLayout layoutChangePassword, ConstraintLayout layoutExecutiveReport,
      ConstraintLayout layoutFuelSummryReport, ConstraintLayout layoutGeoFences,
      ConstraintLayout layoutGeoFencesReport, ConstraintLayout layoutKmsSummary,
      ConstraintLayout layoutNotification, ConstraintLayout layoutPolicy, ImageView layoutSideImage,
      ConstraintLayout layoutSignout, ConstraintLayout layoutSupport,
      ConstraintLayout layoutTankSummryReport, ConstraintLayout layoutTollgateReport) {
    // ViewDataBinding keeps the root and component; the assignments below only store references
    // and change no view state.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAddGeoFences = imgAddGeoFences;
    this.imgDriversList = imgDriversList;
    this.imgHome = imgHome;
    this.imgKmsSummary = imgKmsSummary;
    this.imgNotification = imgNotification;
    this.imgSettings = imgSettings;
    this.imgSlideApplicationVersion = imgSlideApplicationVersion;
    this.imgSlideChangePassword = imgSlideChangePassword;
    this.imgSlideExecutiveReport = imgSlideExecutiveReport;
    this.imgSlideFuelSummryReport = imgSlideFuelSummryReport;
    this.imgSlideGeoFences = imgSlideGeoFences;
    this.imgSlideGeoFencesReport = imgSlideGeoFencesReport;
    this.imgSlidePolicy = imgSlidePolicy;
    this.imgSlideSignout = imgSlideSignout;
    this.imgSlideSupport = imgSlideSupport;
    this.imgSlideTankSummryReport = imgSlideTankSummryReport;
    this.imgSlideTollgateReport = imgSlideTollgateReport;
    this.imgTitle = imgTitle;
    this.imgVehicleList = imgVehicleList;
    this.imgVehicleListNearby = imgVehicleListNearby;
    this.labAddGeoFences = labAddGeoFences;
    this.labApplicationVersion = labApplicationVersion;
    this.labChangePassword = labChangePassword;
    this.labDriversList = labDriversList;
    this.labExecutiveReport = labExecutiveReport;
    this.labFuelSummryReport = labFuelSummryReport;
    this.labGeoFences = labGeoFences;
    this.labGeoFencesReport = labGeoFencesReport;
    this.labHome = labHome;
    this.labKmsSummary = labKmsSummary;
    this.labNotification = labNotification;
    this.labPolicy = labPolicy;
    this.labSettings = labSettings;
    this.labSignout = labSignout;
    this.labSupport = labSupport;
    this.labTankSummryReport = labTankSummryReport;
    this.labTollgate = labTollgate;
    this.labVehicleList = labVehicleList;
    this.labVehicleListNearby = labVehicleListNearby;
    this.layDriversList = layDriversList;
    this.layHead = layHead;
    this.layHome = layHome;
    this.layNearBy = layNearBy;
    this.laySettings = laySettings;
    this.layVehicles = layVehicles;
    this.layoutAddGeoFences = layoutAddGeoFences;
    this.layoutApplicationVersion = layoutApplicationVersion;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutExecutiveReport = layoutExecutiveReport;
    this.layoutFuelSummryReport = layoutFuelSummryReport;
    this.layoutGeoFences = layoutGeoFences;
    this.layoutGeoFencesReport = layoutGeoFencesReport;
    this.layoutKmsSummary = layoutKmsSummary;
    this.layoutNotification = layoutNotification;
    this.layoutPolicy = layoutPolicy;
    this.layoutSideImage = layoutSideImage;
    this.layoutSignout = layoutSignout;
    this.layoutSupport = layoutSupport;
    this.layoutTankSummryReport = layoutTankSummryReport;
    this.layoutTollgateReport = layoutTollgateReport;
  }

  /**
   * Inflates lay_side_menu with the default component. When attachToRoot is true, the new tree is
   * added to root; when it is false, a non-null root only supplies layout parameters for the top
   * view.
   */
  @NonNull
  public static LaySideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LaySideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it; the type argument
    // fixes the return type, so no cast is needed here, unlike in bind below.
    return ViewDataBinding.<LaySideMenuBinding>inflateInternal(inflater, R.layout.lay_side_menu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no layout parameters from a parent until the
   * caller adds it to one.
   */
  @NonNull
  public static LaySideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LaySideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false is what makes this overload parentless; the component is
    // forwarded unchanged.
    return ViewDataBinding.<LaySideMenuBinding>inflateInternal(inflater, R.layout.lay_side_menu, null, false, component);
  }

  public static LaySideMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LaySideMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view; the cast is
    // needed because that call returns the base ViewDataBinding type.
    return (LaySideMenuBinding)bind(component, view, R.layout.lay_side_menu);
  }
}
