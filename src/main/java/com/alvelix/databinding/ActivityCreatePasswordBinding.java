/*
 * Abstract data binding for activity_create_password that hands callers six views as public final
 * fields. These are customTextView, the CustomEditText inputs etCode, etNewpassword and
 * etConfirmpassword, the llSubmit LinearLayout and the tvRegister TextView. It holds a bindable
 * CreatePasswordViewModel and a CreatePasswordActivity, whose setters a subclass supplies. The
 * overloads without a component fill in DataBindingUtil's default one and delegate to the
 * component-taking forms, which resolve views against R.layout.activity_create_password.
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
import com.alvelix.activity.resetpassword.CreatePasswordActivity;
import com.alvelix.activity.resetpassword.CreatePasswordViewModel;
import com.alvelix.utility.CustomEditText;
import com.alvelix.utility.CustomTextView;

public abstract class ActivityCreatePasswordBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView customTextView;

  @NonNull
  public final CustomEditText etCode;

  @NonNull
  public final CustomEditText etConfirmpassword;

  @NonNull
  public final CustomEditText etNewpassword;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final TextView tvRegister;

  @Bindable
  protected CreatePasswordViewModel mModel;

  @Bindable
  protected CreatePasswordActivity mPresenter;

  /**
   * The views arrive already looked up and this class only stores them; no included layout is
   * registered as a child binding.
   */
  protected ActivityCreatePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView customTextView, CustomEditText etCode, CustomEditText etConfirmpassword,
      CustomEditText etNewpassword, LinearLayout llSubmit, TextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customTextView = customTextView;
    this.etCode = etCode;
    this.etConfirmpassword = etConfirmpassword;
    this.etNewpassword = etNewpassword;
    this.llSubmit = llSubmit;
    this.tvRegister = tvRegister;
  }

  /**
   * Implementations store the model and schedule a rebind; getModel returns null until then.
   */
  public abstract void setModel(@Nullable CreatePasswordViewModel model);

  @Nullable
  public CreatePasswordViewModel getModel() {
    return mModel;
  }

  /**
   * Same contract for the presenter: getPresenter returns null before setPresenter runs.
   */
  public abstract void setPresenter(@Nullable CreatePasswordActivity presenter);

  @Nullable
  public CreatePasswordActivity getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_create_password, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout params
    // and may be null.
    return ViewDataBinding.<ActivityCreatePasswordBinding>inflateInternal(inflater, R.layout.activity_create_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_create_password, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree stays detached and has no parent layout params.
    return ViewDataBinding.<ActivityCreatePasswordBinding>inflateInternal(inflater, R.layout.activity_create_password, null, false, component);
  }

  public static ActivityCreatePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCreatePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view whose layout is activity_create_password, narrowed to this
    // type.
    return (ActivityCreatePasswordBinding)bind(component, view, R.layout.activity_create_password);
  }
}
