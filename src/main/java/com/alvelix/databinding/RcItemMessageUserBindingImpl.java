/*
 * Keeps the user-message views in step with a ChatDetails.Data message. setModel, or setVariable
 * with the model id, stores the message, sets bit 0x1 in mDirtyFlags under the object lock and
 * requests a rebind. invalidateAll does the same with bit 0x2. executeBindings takes and clears
 * the flags under the lock, reads the message text and created date once, and pushes them into the
 * two text views. The constructor ends with invalidateAll, so the first pass binds both views even
 * when no model has been set.
 */
package com.alvelix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RcItemMessageUserBindingImpl extends RcItemMessageUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public RcItemMessageUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects three views; unlike the other-party layout, index 1 here is the time view and
        // index 2 is the message text, as the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RcItemMessageUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, now that fields hold them.
        this.layout1.setTag(null);
        this.textContentUser.setTag(null);
        this.timecontent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, as a full refresh covers any pending model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, and after each
            // setModel or invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((com.alvelix.model.chat.ChatDetails.Data) variable);
        }
        else {
            // Ids other than the model are not bound by this layout and are reported as unset.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.alvelix.model.chat.ChatDetails.Data Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs the bit so a pending full-refresh bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that the model property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags in one locked step lets a setModel during the pass
            // set a new bit and schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelCreatedDate = null;
        com.alvelix.model.chat.ChatDetails.Data model = mModel;
        java.lang.String modelMessage = null;

        // A new model (0x1) or a full refresh (0x2) refreshes both views; if neither bit is set,
        // nothing changes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null and are still pushed, clearing whatever
                // a recycled row showed before.
                if (model != null) {
                    // read model.createdDate
                    modelCreatedDate = model.getCreatedDate();
                    // read model.message
                    modelMessage = model.getMessage();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textContentUser, modelMessage);
            // The raw created-date string goes through the app's adapter, which decides what
            // timecontent shows.
            com.alvelix.binding_adapter.ChatBindingAdapter.setData(this.timecontent, modelCreatedDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
