/*
 * Declares the views and bindable variables of the content_chat layout, along with the static
 * factories that inflate or bind it. The constructor passes in the four views once, and they are
 * final. mModel and mHandlers change only through abstract setters that the implementing class
 * supplies, while the getters return the stored values. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.content_chat; those without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.alvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.activity.chat.ChatViewModel;

public abstract class ContentChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final EditText editWriteMessage;

  @NonNull
  public final LinearLayout messagingLayout;

  @NonNull
  public final RecyclerView recyclerChat;

  @Bindable
  protected ChatViewModel mModel;

  @Bindable
  protected ChatActivity mHandlers;

  /**
   * _localFieldCount tells ViewDataBinding how many observable-field slots to reserve for change
   * tracking.
   */
  protected ContentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnSend, EditText editWriteMessage, LinearLayout messagingLayout,
      RecyclerView recyclerChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.editWriteMessage = editWriteMessage;
    this.messagingLayout = messagingLayout;
    this.recyclerChat = recyclerChat;
  }

  public abstract void setModel(@Nullable ChatViewModel model);

  @Nullable
  public ChatViewModel getModel() {
    return mModel;
  }

  public abstract void setHandlers(@Nullable ChatActivity handlers);

  @Nullable
  public ChatActivity getHandlers() {
    return mHandlers;
  }

  @NonNull
  public static ContentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentChatBinding>inflateInternal(inflater, R.layout.content_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ContentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<ContentChatBinding>inflateInternal(inflater, R.layout.content_chat, null, false, component);
  }

  public static ContentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds only when that view came from
    // content_chat.
    return (ContentChatBinding)bind(component, view, R.layout.content_chat);
  }
}
