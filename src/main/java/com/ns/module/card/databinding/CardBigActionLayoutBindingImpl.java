/*
 * Fills the three action rows of the card from a VideoCardItem2 and sends taps on them back to it.
 * Setting the item, or a change to an observed field, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits, reads item.dataModel, re-registers
 * listeners on the five ObservableFields it uses, and updates only the views whose bits are set.
 * Bit meanings: 0x1 collected, 0x2 commentText, 0x4 approved, 0x8 collectText, 0x10 likeText, 0x40
 * item replaced, 0x80 full rebind.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.BR;

/**
 * Acts as the target of all three row callbacks, so each callback only needs to carry an integer
 * id.
 */
public class CardBigActionLayoutBindingImpl extends CardBigActionLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression are still collected; the divider, with id line,
        // lands in slot 7 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.card.CardResources.id.line, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Like mCallback2 and mCallback1, it is created once in the constructor and attached on the
     * first full rebind. The number given to each is the sourceId later passed to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CardBigActionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills eight slots: the root ConstraintLayout at 0, the
        // rows and labels at 1 to 6, and the divider at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardBigActionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local observable slots, one for each ObservableField read in executeBindings
        // through updateRegistration 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // The binding tags used while looking up views are cleared once the views are found.
        this.firstActionLayout.setTag(null);
        this.firstActionText.setTag(null);
        this.secondActionLayout.setTag(null);
        this.secondActionText.setTag(null);
        this.thirdActionLayout.setTag(null);
        this.thirdActionText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so DataBindingUtil.getBinding and later bind
        // calls on that view return this instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.ns.module.card.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        // Must run after the callbacks exist, because the first pass attaches them under bit 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them. Every mask in executeBindings
                // includes 0x80, so this bit alone refreshes all views and attaches the click
                // listeners.
                mDirtyFlags = 0x80L;
        }
        // Schedules a binding pass rather than running executeBindings right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x80 set during construction, means a pass is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so callers can tell the
        // value was ignored.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.VideoCardItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value for getPosition. executeBindings never reads it, so no bit is set
        // and no rebind is requested.
        this.position = Position;
    }
    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.VideoCardItem2 ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x40 is in every field mask, so a new item refreshes all five fields. The click
            // listeners are left as they are, since those need 0x80.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that the variable changed before the views are
        // updated.
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 to 4 match collected,
        // commentText, approved, collectText and likeText. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onField1Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onField2Changed((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onField3Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onField4Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onField0Changed(androidx.databinding.ObservableField<java.lang.Boolean> itemViewModelDataModelCollectedObj, int fieldId) {
        // Only a whole-field change (BR._all, which ObservableField.set sends) counts. Returning
        // true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onField1Changed(androidx.databinding.ObservableField<java.lang.String> itemViewModelDataModelCommentTextObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 selects only the commentText read and the second label's text.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onField2Changed(androidx.databinding.ObservableField<java.lang.Boolean> itemViewModelDataModelApprovedObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x4 selects only the approved read and the third label's selected state.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onField3Changed(androidx.databinding.ObservableField<java.lang.String> itemViewModelDataModelCollectTextObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x8 selects only the collectText read and the first label's text.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onField4Changed(androidx.databinding.ObservableField<java.lang.String> itemViewModelDataModelLikeTextObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x10 selects only the likeText read and the third label's text.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives during the
            // pass therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelApprovedGetItemViewModelDataModelApprovedObjGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelCollectedGetItemViewModelDataModelCollectedObjGet = false;
        com.ns.module.card.holder.item.VideoCardItem2 itemViewModel = this.itemViewModel;
        com.ns.module.card.holder.data.VideoCardViewModel itemViewModelDataModel = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemViewModelDataModelCollected = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelDataModelCommentText = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelDataModelLikeText = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelDataModelCollectText = null;
        java.lang.Boolean itemViewModelDataModelCollectedObjGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemViewModelDataModelApproved = null;
        java.lang.String itemViewModelDataModelCommentTextObjGet = null;
        java.lang.String itemViewModelDataModelLikeTextObjGet = null;
        java.lang.String itemViewModelDataModelCollectTextObjGet = null;
        java.lang.Boolean itemViewModelDataModelApprovedObjGet = null;

        // 0xdf joins bits 0x1 to 0x10, 0x40 and 0x80. When none of them is set, no model value is
        // read.
        if ((dirtyFlags & 0xdfL) != 0) {


            // With a null item the data model stays null. Each group below then unregisters its
            // slot and binds null or false.
            if (itemViewModel != null) {
                // read itemViewModel.dataModel
                itemViewModelDataModel = itemViewModel.getDataModel();
            }


            // Example: a set on collected gives dirtyFlags 0x1. Then 0x1 & 0xc1 is nonzero while
            // 0x1 & 0xc2 is zero, so only this group runs.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (itemViewModelDataModel != null) {
                        // read itemViewModel.dataModel.collected
                        itemViewModelDataModelCollected = itemViewModelDataModel.getCollected();
                    }
                    // Runs even when the field is null, so the listener on a previous item's field
                    // is dropped and that field's changes no longer set bits.
                    updateRegistration(0, itemViewModelDataModelCollected);


                    // A null field or a null Boolean ends up as false through safeUnbox, so the
                    // first label is bound as not selected.
                    if (itemViewModelDataModelCollected != null) {
                        // read itemViewModel.dataModel.collected.get()
                        itemViewModelDataModelCollectedObjGet = itemViewModelDataModelCollected.get();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.dataModel.collected.get())
                    androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelCollectedGetItemViewModelDataModelCollectedObjGet = androidx.databinding.ViewDataBinding.safeUnbox(itemViewModelDataModelCollectedObjGet);
                }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (itemViewModelDataModel != null) {
                        // read itemViewModel.dataModel.commentText
                        itemViewModelDataModelCommentText = itemViewModelDataModel.getCommentText();
                    }
                    // Slot 1 must match onField1Changed, which sets 0x2.
                    updateRegistration(1, itemViewModelDataModelCommentText);


                    if (itemViewModelDataModelCommentText != null) {
                        // read itemViewModel.dataModel.commentText.get()
                        itemViewModelDataModelCommentTextObjGet = itemViewModelDataModelCommentText.get();
                    }
                }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (itemViewModelDataModel != null) {
                        // read itemViewModel.dataModel.approved
                        itemViewModelDataModelApproved = itemViewModelDataModel.getApproved();
                    }
                    // Slot 2. approved feeds the third label's selected state, not the first
                    // label's.
                    updateRegistration(2, itemViewModelDataModelApproved);


                    if (itemViewModelDataModelApproved != null) {
                        // read itemViewModel.dataModel.approved.get()
                        itemViewModelDataModelApprovedObjGet = itemViewModelDataModelApproved.get();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.dataModel.approved.get())
                    androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelApprovedGetItemViewModelDataModelApprovedObjGet = androidx.databinding.ViewDataBinding.safeUnbox(itemViewModelDataModelApprovedObjGet);
                }
            // collectText shares firstActionText with collected, and both groups run on a full
            // rebind or a new item.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (itemViewModelDataModel != null) {
                        // read itemViewModel.dataModel.collectText
                        itemViewModelDataModelCollectText = itemViewModelDataModel.getCollectText();
                    }
                    updateRegistration(3, itemViewModelDataModelCollectText);


                    if (itemViewModelDataModelCollectText != null) {
                        // read itemViewModel.dataModel.collectText.get()
                        itemViewModelDataModelCollectTextObjGet = itemViewModelDataModelCollectText.get();
                    }
                }
            // 0xd0 is 0x80, 0x40 and 0x10 combined.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (itemViewModelDataModel != null) {
                        // read itemViewModel.dataModel.likeText
                        itemViewModelDataModelLikeText = itemViewModelDataModel.getLikeText();
                    }
                    updateRegistration(4, itemViewModelDataModelLikeText);


                    if (itemViewModelDataModelLikeText != null) {
                        // read itemViewModel.dataModel.likeText.get()
                        itemViewModelDataModelLikeTextObjGet = itemViewModelDataModelLikeText.get();
                    }
                }
        }
        // Views are updated only after all reads, using the values gathered above for the same
        // bits.
        if ((dirtyFlags & 0xc1L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindSelected(this.firstActionText, androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelCollectedGetItemViewModelDataModelCollectedObjGet);
        }
        // Listeners are attached only on a full rebind. They read itemViewModel at tap time, so a
        // new item needs no reattach.
        if ((dirtyFlags & 0x80L) != 0) {

            this.firstActionLayout.setOnClickListener(mCallback1);
            this.secondActionLayout.setOnClickListener(mCallback2);
            this.thirdActionLayout.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Passes null text when the item, its data model or the field is null.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.secondActionText, itemViewModelDataModelCommentTextObjGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The third label's selected state comes from approved, while its text comes from
            // likeText below.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindSelected(this.thirdActionText, androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelApprovedGetItemViewModelDataModelApprovedObjGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.firstActionText, itemViewModelDataModelCollectTextObjGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The third label's text is set here; its selected state was set above from approved.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.thirdActionText, itemViewModelDataModelLikeTextObjGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the OnClickListener in the constructor. Case 1 calls
        // postCardEvent, case 2 calls playInPlace and case 3 calls toggleLike. Any other id does
        // nothing.
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        com.ns.module.card.holder.item.VideoCardItem2 itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        // A tap while no item is set is ignored.
        if (itemViewModelJavaLangObjectNull) {


            itemViewModel.postCardEvent();
        }
            break;
        }
        case 2: {
        // localize variables for thread safety
        com.ns.module.card.holder.item.VideoCardItem2 itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {


            itemViewModel.playInPlace();
        }
            break;
        }
        case 3: {
        // localize variables for thread safety
        com.ns.module.card.holder.item.VideoCardItem2 itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {


            itemViewModel.toggleLike();
        }
            break;
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
