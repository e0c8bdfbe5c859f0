package com.alvatia.vamos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.vamos.R;

/**
 * Binding for the activity_notification_new layout.
 */
public abstract class ActivityNotificationNewBinding extends ViewDataBinding {
    // views
    public final ImageView checkbox;
    public final ImageView imgBack;
    public final AppCompatImageView imgDelete;
    public final ConstraintLayout layMap;
    public final LinearLayout laySearch;
    public final ConstraintLayout laySelect;
    public final RecyclerView rvNotification;
    public final EditText searchEdt;
    public final AppCompatTextView txtNorecord;

    /**
     * Receives views already found in the inflated hierarchy. _localFieldCount is how many
     * observed fields the subclass tracks, and the implementation passes 0.
     */
    protected ActivityNotificationNewBinding(Object _bindingComponent, View _root
        , int _localFieldCount
        , ImageView checkbox
        , ImageView imgBack
        , AppCompatImageView imgDelete
        , ConstraintLayout layMap
        , LinearLayout laySearch
        , ConstraintLayout laySelect
        , RecyclerView rvNotification
        , EditText searchEdt
        , AppCompatTextView txtNorecord
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.imgBack = imgBack;
        this.imgDelete = imgDelete;
        this.layMap = layMap;
        this.laySearch = laySearch;
        this.laySelect = laySelect;
        this.rvNotification = rvNotification;
        this.searchEdt = searchEdt;
        this.txtNorecord = txtNorecord;
    }

    /**
     * Inflates the view hierarchy rooted at {@code root} and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityNotificationNewBinding views.
     * @param root
     *   The root {@link android.view.ViewGroup ViewGroup} to
     * use as the parents of the inflated views.
     * @param attachToRoot
     *   Whether the inflated views should be attached to root.
     *
     * @return The ActivityNotificationNewBinding of the inflated views.
     **/
    public static ActivityNotificationNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy rooted at {@code root} and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityNotificationNewBinding views.
     * @param root
     *   The root {@link android.view.ViewGroup ViewGroup} to
     * use as the parents of the inflated views.
     * @param attachToRoot
     *   Whether the inflated views should be attached to root.
     * @param component
     *  The DataBindingComponent to be used in data binding.
     *
     * @return The ActivityNotificationNewBinding of the inflated views.
     **/
    @Deprecated
    public static ActivityNotificationNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while this layout id yields a binding of this type.
        return (ActivityNotificationNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notification_new, root, attachToRoot, component);
    }
    /**
     * Inflates the view hierarchy and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityNotificationNewBinding views.
     *
     * @return The ActivityNotificationNewBinding of the inflated views.
     **/
    public static ActivityNotificationNewBinding inflate(LayoutInflater inflater) {
        // Same as the four-argument overload with a null parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy and binds all of the views.
     *
     * @param inflater
     *   The {@link android.view.LayoutInflater LayoutInflater}
     * used to inflate the ActivityNotificationNewBinding views.
     * @param component
     *  The DataBindingComponent to be used in data binding.
     *
     * @return The ActivityNotificationNewBinding of the inflated views.
     **/
    @Deprecated
    public static ActivityNotificationNewBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent, the root's layout parameters from the XML have no parent to be
        // resolved against.
        return (ActivityNotificationNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notification_new, null, false, component);
    }
    /**
     * The view must be the root of an activity_notification_new hierarchy.
     */
    public static ActivityNotificationNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNotificationNewBinding bind(View view, Object component) {
        // The base bind takes the component first and the view second, the reverse of this
        // method's order.
        return (ActivityNotificationNewBinding)bind(component, view, R.layout.activity_notification_new);
    }
}
