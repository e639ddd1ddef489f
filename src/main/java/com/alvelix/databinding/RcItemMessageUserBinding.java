/*
 * Holds typed references to the views of the layout for a chat message sent by the user, plus the
 * ChatDetails.Data message they show. Its static factories either inflate
 * R.layout.rc_item_message_user or attach to an already inflated view, through the data-binding
 * library's inflateInternal or bind. The overloads without a component use the library's default
 * component. The concrete subclass implements setModel, storing the message in mModel and
 * scheduling a refresh, so getModel returns the last message set, or null before any set.
 */
package com.alvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvelix.R;
import com.alvelix.model.chat.ChatDetails;

public abstract class RcItemMessageUserBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout1;

    /**
     * Receives the user's message text when the views are refreshed.
     */
    @NonNull
    public final TextView textContentUser;

    /**
     * Receives the created date through the app's own date adapter.
     */
    @NonNull
    public final TextView timecontent;

    /**
     * Message most recently passed to setModel; while it is null, both text views are given null.
     */
    @Bindable
    protected ChatDetails.Data mModel;

    protected RcItemMessageUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layout1, TextView textContentUser, TextView timecontent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout1 = layout1;
        this.textContentUser = textContentUser;
        this.timecontent = timecontent;
    }

    public abstract void setModel(@Nullable ChatDetails.Data model);

    @Nullable
    public ChatDetails.Data getModel() {
        return mModel;
    }

    @NonNull
    public static RcItemMessageUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Looks up the default component at call time, so a component set later through
        // DataBindingUtil applies to later calls.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RcItemMessageUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RcItemMessageUserBinding>inflateInternal(inflater, R.layout.rc_item_message_user, root, attachToRoot, component);
    }

    @NonNull
    public static RcItemMessageUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RcItemMessageUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent the root layout params are ignored, and the view comes back
        // unattached for the caller to add.
        return ViewDataBinding.<RcItemMessageUserBinding>inflateInternal(inflater, R.layout.rc_item_message_user, null, false, component);
    }

    @NonNull
    public static RcItemMessageUserBinding bind(@NonNull View view) {
        // Use for a recycled row already inflated from rc_item_message_user instead of inflating
        // again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RcItemMessageUserBinding bind(@NonNull View view, @Nullable Object component) {
        return (RcItemMessageUserBinding)bind(component, view, R.layout.rc_item_message_user);
    }
}
