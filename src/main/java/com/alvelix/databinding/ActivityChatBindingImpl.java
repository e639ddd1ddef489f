/*
 * Binds the activity_chat views to a ChatViewModel and a ChatActivity. Setters and observable
 * callbacks only add bits to mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits, then does three things: it passes the model and handlers into the included
 * content binding, sets mCallback1 as the chat button's click listener, and shows or hides the
 * button from the model's chatViewVisible field. On a click, _internalCallbackOnClick calls
 * model.startChat().
 */
package com.alvelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityChatBindingImpl extends ActivityChatBinding implements com.alvelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include content_chat sits under slot 0 and its binding fills slot 2 of a four-slot
        // array. Slot 1 holds the chat button and slot 3 holds the toolbar, which is found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"content_chat"},
            new int[] {2},
            new int[] {com.alvelix.R.layout.content_chat});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alvelix.R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton chatButton;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable ids are reserved: 0 for content and 1 for model.chatViewVisible, as
        // onFieldChange expects.
        super(bindingComponent, root, 2
            , (com.alvelix.databinding.ContentChatBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chatButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1];
        this.chatButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag bits are 0x1 for content changed, 0x2 for chatViewVisible changed, 0x4
                // for model set, 0x8 for handlers set and 0x10 for full refresh. Every mask in
                // executeBindings includes 0x10, so a full refresh redoes all the work.
                mDirtyFlags = 0x10L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 2 are the same ones setModel and setHandlers pass to notifyPropertyChanged;
        // any other id returns false.
        if (3 == variableId) {
            setModel((com.alvelix.activity.chat.ChatViewModel) variable);
        }
        else if (2 == variableId) {
            setHandlers((com.alvelix.activity.chat.ChatActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.alvelix.activity.chat.ChatViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only bit 0x4 is added, so the next pass redoes the model-dependent work but does not
            // reattach the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setHandlers(@Nullable com.alvelix.activity.chat.ChatActivity Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to request a rebind; returning false leaves the
        // change ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.alvelix.databinding.ContentChatBinding) object, fieldId);
            case 1 :
                return onChangeModelChatViewVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.alvelix.databinding.ContentChatBinding Content, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelChatViewVisible(androidx.databinding.ObservableField<java.lang.Boolean> ModelChatViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes arriving mid-pass set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvelix.activity.chat.ChatViewModel model = mModel;
        com.alvelix.activity.chat.ChatActivity handlers = mHandlers;
        int modelChatViewVisibleViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> modelChatViewVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelChatViewVisibleGet = false;

        // Mask 0x16 covers a full refresh, a new model and a chatViewVisible change, the three
        // cases that can alter the button's visibility.
        if ((dirtyFlags & 0x16L) != 0) {


                if (model != null) {
                    // read model.chatViewVisible
                    modelChatViewVisible = model.getChatViewVisible();
                }
                // Registers whatever field the current model returns under local id 1, replacing
                // the earlier registration, so a replaced model's field is no longer watched.
                updateRegistration(1, modelChatViewVisible);


                if (modelChatViewVisible != null) {
                    // read model.chatViewVisible.get()
                    androidxDatabindingViewDataBindingSafeUnboxModelChatViewVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(modelChatViewVisible.get());
                }
            if((dirtyFlags & 0x16L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelChatViewVisibleGet) {
                        // Bits 0x40 and 0x20 are set only on the local copy, to record which
                        // visibility branch ran.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.chatViewVisible.get())
                modelChatViewVisibleViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelChatViewVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Handlers are pushed on a full refresh or after setHandlers (0x18), and the model on a
        // full refresh or after setModel (0x14).
        if ((dirtyFlags & 0x18L) != 0) {
            this.content.setHandlers(handlers);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.content.setModel(model);
        }
        // The listener is attached only on a full refresh. It reads mModel at click time, so a
        // later setModel needs no reattach.
        if ((dirtyFlags & 0x10L) != 0) {
            this.chatButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.chatButton.setVisibility(modelChatViewVisibleViewGONEViewVISIBLE);
        }
        executeBindingsOn(content);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId and the clicked view are not used. With no model set, a click does nothing.
        com.alvelix.activity.chat.ChatViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.startChat();
        }
    }
}
