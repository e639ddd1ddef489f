/*
 * Binds the chat screen. It two-way links editWriteMessage to a ChatViewModel's messageContent
 * field, shows or hides messagingLayout from its chatViewVisible field, and sends btnSend clicks
 * to the ChatActivity handler's sendMessage. Setters and field notifications only add bits to
 * mDirtyFlags and request a rebind. executeBindings later consumes those bits and updates only the
 * views they cover. Edits flow back through editWriteMessageandroidTextAttrChanged, and clicks go
 * through a reused OnClickListenerImpl that holds the current handler.
 */
package com.alvelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvelix.BR;
import com.alvelix.R;

public class ContentChatBindingImpl extends ContentChatBinding {

    /**
     * Only recyclerChat is found by id, at index 4 of the bindings array; the other bound views
     * are located through their binding tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerChat, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlersSendMessageAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editWriteMessageandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies editWriteMessage's text into model.messageContent when both the model and that
        // field are non-null; otherwise the edit is dropped. The field's notification then returns
        // through onChangeModelMessageContent as bit 0x2.
        @Override
        public void onChange() {
            // Inverse of model.messageContent.get()
            //         is model.messageContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editWriteMessage);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.alvelix.activity.chat.ChatViewModel model = mModel;
            // model.messageContent != null
            boolean modelMessageContentJavaLangObjectNull = false;
            // model.messageContent
            androidx.databinding.ObservableField<java.lang.String> modelMessageContent = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelMessageContent = model.getMessageContent();

                modelMessageContentJavaLangObjectNull = (modelMessageContent) != (null);
                if (modelMessageContentJavaLangObjectNull) {




                    modelMessageContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings collects 5 views at indices 0 to 4: the root RelativeLayout, messagingLayout,
     * editWriteMessage, btnSend and recyclerChat.
     */
    public ContentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable-field slots are reserved: 0 for chatViewVisible and 1 for messageContent.
        // recyclerChat's tag is not cleared, because it was found by id.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.btnSend.setTag(null);
        this.editWriteMessage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messagingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. It belongs to every mask in executeBindings (0x15,
                // 0x16, 0x18 and 0x10), so the first pass sets the visibility, the text, the text
                // watcher and the send listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the model and id 2 the handlers; any other id returns false.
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

    @Override
    public void setModel(@Nullable com.alvelix.activity.chat.ChatViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 lies in both field masks, 0x15 and 0x16. A new model therefore re-reads
            // chatViewVisible and messageContent and re-registers both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setHandlers(@Nullable com.alvelix.activity.chat.ChatActivity Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x18, so a new handler only rebuilds the send button's
            // click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow updateRegistration: 0 for chatViewVisible and 1 for messageContent. Each
        // handler accepts only BR._all, the id sent by ObservableField.set, and marks bit 0x1 or
        // 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeModelChatViewVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMessageContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelChatViewVisible(androidx.databinding.ObservableField<java.lang.Boolean> ModelChatViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMessageContent(androidx.databinding.ObservableField<java.lang.String> ModelMessageContent, int fieldId) {
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelChatViewVisibleViewVISIBLEViewGONE = 0;
        boolean modelChatViewVisibleGet = false;
        java.lang.Boolean modelChatViewVisibleGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelChatViewVisible = null;
        androidx.databinding.ObservableField<java.lang.String> modelMessageContent = null;
        java.lang.String modelMessageContentGet = null;
        com.alvelix.activity.chat.ChatViewModel model = mModel;
        com.alvelix.activity.chat.ChatActivity handlers = mHandlers;
        // android:onClick
        OnClickListenerImpl androidViewViewOnClickListenerInHandlers = null;

        // 0x17 joins the visibility mask 0x15 and the text mask 0x16, so the model is read only
        // when at least one of them is dirty.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {

                    if (model != null) {
                        // read model.chatViewVisible
                        modelChatViewVisible = model.getChatViewVisible();
                    }
                    // Slot 0 now listens on the current chatViewVisible field, or on nothing if
                    // that field or the model is null.
                    updateRegistration(0, modelChatViewVisible);


                    if (modelChatViewVisible != null) {
                        // read model.chatViewVisible.get()
                        modelChatViewVisibleGetJavaLangObjectNull = modelChatViewVisible.get();
                    }

                    // read safeUnbox(model.chatViewVisible.get()), null counts as false
                    modelChatViewVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(modelChatViewVisibleGetJavaLangObjectNull);
                    if ((dirtyFlags & 0x15L) != 0) {
                        if (modelChatViewVisibleGet) {
                            dirtyFlags |= 0x40L;
                        } else {
                            dirtyFlags |= 0x20L;
                        }
                    }

                    // Example: a chatViewVisible field holding true gives View.VISIBLE. False, a
                    // null value, a null field and a null model all unbox to false and give
                    // View.GONE, which hides messagingLayout.
                    modelChatViewVisibleViewVISIBLEViewGONE = (modelChatViewVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (model != null) {
                        // read model.messageContent
                        modelMessageContent = model.getMessageContent();
                    }
                    // Slot 1 follows the current messageContent field, so a set on it marks bit
                    // 0x2 and rewrites the message text.
                    updateRegistration(1, modelMessageContent);


                    if (modelMessageContent != null) {
                        // read model.messageContent.get()
                        modelMessageContentGet = modelMessageContent.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null handler the listener stays null, so btnSend ends up with no click
            // listener. Otherwise the single cached OnClickListenerImpl is reused and pointed at
            // the new handler; setValue returns it only when that handler is non-null.
            if (handlers != null) {
                // read (handlers::sendMessage)
                androidViewViewOnClickListenerInHandlers = (((mHandlersSendMessageAndroidViewViewOnClickListener == null) ? (mHandlersSendMessageAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersSendMessageAndroidViewViewOnClickListener).setValue(handlers));
            }


            this.btnSend.setOnClickListener(androidViewViewOnClickListenerInHandlers);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editWriteMessage, modelMessageContentGet);
        }
        // The text watcher is attached only on a full rebind. It reads mModel on each change, so a
        // later model swap needs no new watcher.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editWriteMessage, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editWriteMessageandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.messagingLayout.setVisibility(modelChatViewVisibleViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * value is the handler each click goes to. onClick calls it without a null check, so the
         * listener must only be attached after setValue has stored a non-null handler, which the
         * null return of setValue ensures.
         */
        private com.alvelix.activity.chat.ChatActivity value;
        public OnClickListenerImpl setValue(com.alvelix.activity.chat.ChatActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sendMessage(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
