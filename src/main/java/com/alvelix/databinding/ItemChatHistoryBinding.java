/*
 * Holds typed references to the views of the chat-history list item layout, together with the
 * ChatHistoryDetails.Data entry they show. Its static factories either inflate
 * R.layout.item_chat_history or attach to a view already inflated from it. Each factory ends in
 * the data-binding library's inflateInternal or bind, which returns the concrete subclass. The
 * overloads without a component pass the library's default component. The subclass implements
 * setModel, which records the entry in mModel and schedules a refresh, so getModel returns the
 * last entry set, or null before any set.
 */
package com.alvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvelix.R;
import com.alvelix.model.chat.ChatHistoryDetails;

public abstract class ItemChatHistoryBinding extends ViewDataBinding {
    /**
     * Unread-count badge: the subclass shows it only when the entry's unread count is above zero
     * and sets it to GONE otherwise.
     */
    @NonNull
    public final TextView chatCount;

    @NonNull
    public final CardView chatItem;

    /**
     * Receives the entry's name through the app's own name adapter, separately from txtName.
     */
    @NonNull
    public final TextView nameletter;

    @NonNull
    public final TextView txtName;

    /**
     * Entry most recently passed to setModel, read when the views are refreshed; null until a
     * model is set, and then the text views are given null.
     */
    @Bindable
    protected ChatHistoryDetails.Data mModel;

    protected ItemChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView chatCount, CardView chatItem, TextView nameletter, TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatCount = chatCount;
        this.chatItem = chatItem;
        this.nameletter = nameletter;
        this.txtName = txtName;
    }

    public abstract void setModel(@Nullable ChatHistoryDetails.Data model);

    @Nullable
    public ChatHistoryDetails.Data getModel() {
        return mModel;
    }

    @NonNull
    public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Looks up the default component on every call, so a component set later through
        // DataBindingUtil applies to later inflations.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemChatHistoryBinding>inflateInternal(inflater, R.layout.item_chat_history, root, attachToRoot, component);
    }

    @NonNull
    public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent the layout's root layout params are not applied, and the view comes
        // back unattached, ready to be added by the caller.
        return ViewDataBinding.<ItemChatHistoryBinding>inflateInternal(inflater, R.layout.item_chat_history, null, false, component);
    }

    @NonNull
    public static ItemChatHistoryBinding bind(@NonNull View view) {
        // Use for a view already inflated from item_chat_history, such as a recycled list row,
        // instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemChatHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemChatHistoryBinding)bind(component, view, R.layout.item_chat_history);
    }
}
