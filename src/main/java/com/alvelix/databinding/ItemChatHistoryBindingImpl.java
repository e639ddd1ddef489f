/*
 * Keeps the chat-history item views in step with a ChatHistoryDetails.Data entry. setModel, or
 * setVariable with the model id, stores the entry, sets bit 0x1 in mDirtyFlags under the object
 * lock and asks for a rebind. invalidateAll does the same with bit 0x2. executeBindings later
 * takes and clears the flags under the lock, reads the name and unread count once, and then
 * updates all three bound views outside the lock. The constructor ends with invalidateAll, so the
 * first pass binds every view even if no model was ever set.
 */
package com.alvelix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemChatHistoryBindingImpl extends ItemChatHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemChatHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views from the tagged views of the layout; there are no included layouts
        // and no id-only views, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChatHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, now that the views are held
        // in fields.
        this.chatCount.setTag(null);
        this.chatItem.setTag(null);
        this.nameletter.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with only the full-refresh bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full refresh already covers any pending model
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setModel or invalidateAll.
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
            setModel((com.alvelix.model.chat.ChatHistoryDetails.Data) variable);
        }
        else {
            // Other ids are left alone and reported as unset, so the caller can tell the variable
            // belongs to no view here.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.alvelix.model.chat.ChatHistoryDetails.Data Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs the bit so that a pending full-refresh bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding that the model changed,
        // before the views are refreshed.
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
            // Reading and zeroing the flags in one locked step means a setModel arriving during
            // the pass sets a fresh bit and causes another pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.Integer modelCountUnread = null;
        com.alvelix.model.chat.ChatHistoryDetails.Data model = mModel;
        boolean modelCountUnreadGreaterThan0 = false;
        java.lang.String modelName = null;

        // Bit 0x1 (new model) or bit 0x2 (full refresh) triggers a refresh of every view; with
        // neither bit set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the name stays null and the count stays null, so the badge
                // ends up hidden.
                if (model != null) {
                    // read model.countUnread
                    modelCountUnread = model.getCountUnread();
                    // read model.name
                    modelName = model.getName();
                }


                // read ViewDataBinding.safeUnbox(model.countUnread) > 0
                modelCountUnreadGreaterThan0 = (ViewDataBinding.safeUnbox(modelCountUnread)) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelCountUnreadGreaterThan0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // For example, countUnread 5 makes the badge VISIBLE, while 0, a negative value or
            // null makes it GONE and removes its space from the layout; safeUnbox turns null into
            // 0.
            this.chatCount.setVisibility(modelCountUnreadGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE);
            // The same name feeds both the letter view, through the app's adapter, and the
            // full-name view.
            com.alvelix.binding_adapter.ChatBindingAdapter.setNameAlphaData(this.nameletter, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): model.countUnread > 0 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): model.countUnread > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
