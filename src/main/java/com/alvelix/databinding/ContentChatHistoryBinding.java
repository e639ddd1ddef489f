/*
 * Declares the binding for the content_chat_history layout: one final RecyclerView, rvChatHistory,
 * a bindable ChatHistoryViewModel, and static inflate and bind helpers. The constructor stores the
 * view once, and setModel is left to the implementing class. Every factory overload delegates to
 * ViewDataBinding with R.layout.content_chat_history, using DataBindingUtil.getDefaultComponent()
 * when no component is given.
 */
package com.alvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.activity.history.ChatHistoryViewModel;

public abstract class ContentChatHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvChatHistory;

  @Bindable
  protected ChatHistoryViewModel mModel;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its observable-field slots.
   */
  protected ContentChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvChatHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvChatHistory = rvChatHistory;
  }

  public abstract void setModel(@Nullable ChatHistoryViewModel model);

  @Nullable
  public ChatHistoryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ContentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentChatHistoryBinding>inflateInternal(inflater, R.layout.content_chat_history, root, attachToRoot, component);
  }

  @NonNull
  public static ContentChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ContentChatHistoryBinding>inflateInternal(inflater, R.layout.content_chat_history, null, false, component);
  }

  public static ContentChatHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentChatHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from content_chat_history.
    return (ContentChatHistoryBinding)bind(component, view, R.layout.content_chat_history);
  }
}
