/*
 * Gives typed access to the six views with ids in the push_list_item layout (a CheckBox, two
 * ImageViews and three TextViews), plus static factories that inflate that layout or wrap a view
 * already inflated from it. Fields are final and set once in the constructor that
 * PushListItemBindingImpl calls. Each factory without a component argument adds DataBindingUtil's
 * default component and forwards to its deprecated overload.
 */
package com.alvatia.vamos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvatia.vamos.R;

public abstract class PushListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox adAdapCheckbox;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final TextView notiTimeTxt;

  @NonNull
  public final ImageView notiTypeImage;

  @NonNull
  public final TextView pushTxt2;

  @NonNull
  public final TextView pushTxt3;

  /**
   * Parameters follow the alphabetical field order, so notiTimeTxt comes before notiTypeImage even
   * though the id table lists noti_type_image first; callers must match them by name.
   */
  protected PushListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox adAdapCheckbox, ImageView imgCheckbox, TextView notiTimeTxt, ImageView notiTypeImage,
      TextView pushTxt2, TextView pushTxt3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAdapCheckbox = adAdapCheckbox;
    this.imgCheckbox = imgCheckbox;
    this.notiTimeTxt = notiTimeTxt;
    this.notiTypeImage = notiTypeImage;
    this.pushTxt2 = pushTxt2;
    this.pushTxt3 = pushTxt3;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters and the caller adds
   * the item view itself; with true, the view is added to root.
   */
  @NonNull
  public static PushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PushListItemBinding>inflateInternal(inflater, R.layout.push_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PushListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PushListItemBinding>inflateInternal(inflater, R.layout.push_list_item, null, false, component);
  }

  /**
   * Wraps an existing push_list_item view; the deprecated overload below casts the base-type
   * result of ViewDataBinding.bind.
   */
  public static PushListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PushListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PushListItemBinding)bind(component, view, R.layout.push_list_item);
  }
}
