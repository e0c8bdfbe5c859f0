/*
 * Binding for the activity_change_password layout, holding its views with ids as final fields. The
 * constructor sets the fields once, so each binding refers to the same views for its whole life.
 * The static inflate and bind methods go through ViewDataBinding with this layout's id. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent, and the
 * deprecated ones take an explicit component.
 */
package com.alvatia.vamos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvatia.vamos.R;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final TextInputEditText cnfmPwd;

  @NonNull
  public final TextInputEditText currentPwd;

  @NonNull
  public final TextInputEditText newPwd;

  @NonNull
  public final AppCompatImageView pwdBackArrow;

  @NonNull
  public final LinearLayoutCompat pwdTitle;

  @NonNull
  public final TextInputLayout txtConfirmPwd;

  @NonNull
  public final TextInputLayout txtCurentPwd;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final TextInputLayout txtNewPwd;

  @NonNull
  public final AppCompatButton update;

  /**
   * Parameters come in the same order as the fields. _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton cancel, TextInputEditText cnfmPwd, TextInputEditText currentPwd, TextInputEditText newPwd, AppCompatImageView pwdBackArrow, LinearLayoutCompat pwdTitle, TextInputLayout txtConfirmPwd, TextInputLayout txtCurentPwd, AppCompatTextView txtInfo, TextInputLayout txtNewPwd, AppCompatButton update) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cnfmPwd = cnfmPwd;
    this.currentPwd = currentPwd;
    this.newPwd = newPwd;
    this.pwdBackArrow = pwdBackArrow;
    this.pwdTitle = pwdTitle;
    this.txtConfirmPwd = txtConfirmPwd;
    this.txtCurentPwd = txtCurentPwd;
    this.txtInfo = txtInfo;
    this.txtNewPwd = txtNewPwd;
    this.update = update;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot have the same meaning as for
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout through ViewDataBinding, using the component passed in.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }

  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_change_password, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view must come from; the result is cast
    // to this type.
    return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
  }
}
