/*
 * Binds activity_chat_history to a ChatHistoryViewModel by passing the model into the private
 * included ContentChatHistoryBinding. The bindings array has three slots: the root coordinator
 * layout at 0, the included binding at 1 and the toolbar at 2. Setters and invalidation add bits
 * to mDirtyFlags and request a rebind. executeBindings consumes those bits and also runs the
 * included binding's own pending work.
 */
package com.alvelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityChatHistoryBindingImpl extends ActivityChatHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_chat_history"},
            new int[] {1},
            new int[] {com.alvelix.R.layout.content_chat_history});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alvelix.R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final com.alvelix.databinding.ContentChatHistoryBinding mboundView01;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChatHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityChatHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView01 = (com.alvelix.databinding.ContentChatHistoryBinding) bindings[1];
        // Makes mboundView01 a child binding, so its rebind requests go through this one.
        setContainedBinding(this.mboundView01);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and 0x1 means a new model; executeBindings acts
                // when either is set (mask 0x3).
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted, the same id setModel passes to notifyPropertyChanged; any other
        // id returns false.
        if (3 == variableId) {
            setModel((com.alvelix.activity.history.ChatHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.alvelix.activity.history.ChatHistoryViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
            // Copying and clearing under the lock lets a setModel that arrives mid-pass set fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        com.alvelix.activity.history.ChatHistoryViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView01.setModel(model);
        }
        // Runs even when no bit was set, so the included binding's own pending changes are flushed
        // here.
        executeBindingsOn(mboundView01);
    }
}
