/*
 * Abstract data binding for the activity_chat layout. It gives callers the included
 * ContentChatBinding and the Toolbar as public fields. It also holds a ChatViewModel and a
 * ChatActivity as bindable variables whose setters a subclass supplies. The inflate and bind
 * overloads without a component fill in DataBindingUtil's default one and delegate to the
 * component-taking forms, which resolve views against R.layout.activity_chat.
 */
package com.alvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvelix.R;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.activity.chat.ChatViewModel;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final ContentChatBinding content;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ChatViewModel mModel;

  @Bindable
  protected ChatActivity mHandlers;

  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentChatBinding content, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    // setContainedBinding marks content as nested in this binding, so content's rebind requests
    // are routed through this parent.
    setContainedBinding(this.content);
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value and schedule a rebind. getModel, like getHandlers for
   * setHandlers, returns null until its setter has run.
   */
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
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_chat, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params and may be null.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_chat, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree stays detached and has no parent layout params.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from activity_chat, narrowed to this type.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
