/*
 * Two-way binds three text fields of a create-password screen (code, new password, confirm
 * password) to ObservableField<String> properties of a CreatePasswordViewModel, and sends two
 * clicks to a CreatePasswordActivity presenter. Setters and field-change callbacks only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the views. The reverse path runs through three
 * InverseBindingListener instances, which copy edited text back into the model's fields. Clicks
 * pass through two OnClickListener callbacks, and their source ids select the presenter method in
 * _internalCallbackOnClick.
 */
package com.alvelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvelix.BR;
import com.alvelix.R;

public class ActivityCreatePasswordBindingImpl extends ActivityCreatePasswordBinding implements com.alvelix.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so sIncludes stays null. sViewsWithIds tells mapBindings
     * to put the view with id customTextView at index 6 of the bindings array; it is the only view
     * found by id rather than by its binding tag.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customTextView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mCallback3 and mCallback2 call back into _internalCallbackOnClick with source ids 2 and 1.
     * They are created once in the constructor and attached on the first full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etCode's text changes. The text is read as a String and written into
        // model.code only if both mModel and its code field are non-null; otherwise the edit is
        // stored nowhere. Setting the field makes it notify, and that notification reaches
        // onChangeModelCode, which schedules etCode to be written with the same value.
        @Override
        public void onChange() {
            // Inverse of model.code.get()
            //         is model.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // model
            com.alvelix.activity.resetpassword.CreatePasswordViewModel model = mModel;
            // model.code
            androidx.databinding.ObservableField<java.lang.String> modelCode = null;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelCode = model.getCode();

                boolean modelCodeJavaLangObjectNull = false;



                modelCodeJavaLangObjectNull = (modelCode) != (null);
                if (modelCodeJavaLangObjectNull) {




                    modelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path as for etCode, but it feeds etConfirmpassword's text into
     * model.confirmPassword. A null model or a null field drops the edit.
     */
    private androidx.databinding.InverseBindingListener etConfirmpasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.confirmPassword.get()
            //         is model.confirmPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etConfirmpassword);
            // localize variables for thread safety
            // model
            com.alvelix.activity.resetpassword.CreatePasswordViewModel model = mModel;
            // model.confirmPassword
            androidx.databinding.ObservableField<java.lang.String> modelConfirmPassword = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.confirmPassword != null
            boolean modelConfirmPasswordJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelConfirmPassword = model.getConfirmPassword();

                modelConfirmPasswordJavaLangObjectNull = (modelConfirmPassword) != (null);
                if (modelConfirmPasswordJavaLangObjectNull) {




                    modelConfirmPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Feeds etNewpassword's text into model.newPassword under the same two null checks. The write
     * comes back as bit 0x2 through onChangeModelNewPassword.
     */
    private androidx.databinding.InverseBindingListener etNewpasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.newPassword.get()
            //         is model.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNewpassword);
            // localize variables for thread safety
            // model
            com.alvelix.activity.resetpassword.CreatePasswordViewModel model = mModel;
            // model.newPassword
            androidx.databinding.ObservableField<java.lang.String> modelNewPassword = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.newPassword != null
            boolean modelNewPasswordJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelNewPassword = model.getNewPassword();

                modelNewPasswordJavaLangObjectNull = (modelNewPassword) != (null);
                if (modelNewPasswordJavaLangObjectNull) {




                    modelNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and collects its 7 bound views into an array indexed 0 to 6, which
     * the private constructor then unpacks.
     */
    public ActivityCreatePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCreatePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed upward reserves three observable-field slots, which updateRegistration uses
        // for confirmPassword (0), newPassword (1) and code (2). After mapping, each tagged view's
        // binding tag is cleared, and setRootTag links root to this binding.
        super(bindingComponent, root, 3
            , (com.alvelix.utility.CustomTextView) bindings[6]
            , (com.alvelix.utility.CustomEditText) bindings[1]
            , (com.alvelix.utility.CustomEditText) bindings[3]
            , (com.alvelix.utility.CustomEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.etCode.setTag(null);
        this.etConfirmpassword.setTag(null);
        this.etNewpassword.setTag(null);
        this.llSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRegister.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.alvelix.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.alvelix.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first executeBindings attaches the listeners and
        // fills the three fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit. It is in every mask that executeBindings tests
                // (0x29, 0x2a, 0x2c and 0x20 itself), so assigning it alone re-reads all three
                // texts and attaches the watchers and click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, whether it came from a setter, a field
            // change or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the model and id 1 the presenter, the same ids the setters report
        // through notifyPropertyChanged. Any other id returns false, so the caller knows the
        // variable was not taken.
        if (3 == variableId) {
            setModel((com.alvelix.activity.resetpassword.CreatePasswordViewModel) variable);
        }
        else if (1 == variableId) {
            setPresenter((com.alvelix.activity.resetpassword.CreatePasswordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.alvelix.activity.resetpassword.CreatePasswordViewModel Model) {
        // Bit 0x8 is in all three field masks. Replacing the model therefore re-reads all of its
        // fields, moves the field registrations to the new model's ObservableFields and rewrites
        // the three texts. A null model sets each text from null.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.alvelix.activity.resetpassword.CreatePasswordActivity Presenter) {
        // Bit 0x10 is in no mask of executeBindings, so a new presenter changes no view. The click
        // callbacks read mPresenter at click time, so they still pick it up.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is confirmPassword, 1 is
        // newPassword and 2 is code. Returning true tells the base class a rebind is needed; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelConfirmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelNewPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelConfirmPassword(androidx.databinding.ObservableField<java.lang.String> ModelConfirmPassword, int fieldId) {
        // Only BR._all, the id an ObservableField sends when it is set, marks confirmPassword
        // dirty with 0x1. Any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNewPassword(androidx.databinding.ObservableField<java.lang.String> ModelNewPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCode(androidx.databinding.ObservableField<java.lang.String> ModelCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while binding is
        // in progress sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelConfirmPassword = null;
        androidx.databinding.ObservableField<java.lang.String> modelNewPassword = null;
        java.lang.String modelNewPasswordGet = null;
        java.lang.String modelConfirmPasswordGet = null;
        com.alvelix.activity.resetpassword.CreatePasswordViewModel model = mModel;
        com.alvelix.activity.resetpassword.CreatePasswordActivity presenter = mPresenter;
        androidx.databinding.ObservableField<java.lang.String> modelCode = null;

        // 0x2f is the union of the three field masks. Example: typing in etNewpassword sets
        // model.newPassword, and onChangeModelNewPassword sets 0x2. Then 0x2 & 0x2a is non-zero
        // while 0x2 & 0x29 and 0x2 & 0x2c are zero, so only newPassword is read and only
        // etNewpassword is written.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (model != null) {
                        // read model.confirmPassword
                        modelConfirmPassword = model.getConfirmPassword();
                    }
                    // updateRegistration points slot 0's listener at the current confirmPassword
                    // field, or clears it when the field or model is null. This way, later sets on
                    // that field reach onFieldChange.
                    updateRegistration(0, modelConfirmPassword);


                    if (modelConfirmPassword != null) {
                        // read model.confirmPassword.get()
                        modelConfirmPasswordGet = modelConfirmPassword.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (model != null) {
                        // read model.newPassword
                        modelNewPassword = model.getNewPassword();
                    }
                    updateRegistration(1, modelNewPassword);


                    if (modelNewPassword != null) {
                        // read model.newPassword.get()
                        modelNewPasswordGet = modelNewPassword.get();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (model != null) {
                        // read model.code
                        modelCode = model.getCode();
                    }
                    updateRegistration(2, modelCode);


                    if (modelCode != null) {
                        // read model.code.get()
                        modelCodeGet = modelCode.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2cL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the content is unchanged. That
            // stops text just typed and echoed back through the model from being written into the
            // view again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, modelCodeGet);
        }
        // Watchers and click listeners are attached only on a full rebind, that is after
        // construction or invalidateAll, and not when the model or presenter changes.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirmpassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etConfirmpasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewpassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewpasswordandroidTextAttrChanged);
            this.llSubmit.setOnClickListener(mCallback2);
            this.tvRegister.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etConfirmpassword, modelConfirmPasswordGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewpassword, modelNewPasswordGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mPresenter is read at click time, so with no presenter set a click does nothing. Id 2
        // (tvRegister) calls login, id 1 (llSubmit) calls submit, and any other id is ignored.
        com.alvelix.activity.resetpassword.CreatePasswordActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.login();
                }
                break;
            }
            case 1: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.submit();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
