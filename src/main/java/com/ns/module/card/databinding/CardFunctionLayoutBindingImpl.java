/*
 * Binds a function-list card. The bound FunctionListItemViewModel is read for its data model's
 * function list and for its fromData, and both go with the RecyclerView to
 * CardBindingAdapterKt.bindFunctions. Setters record a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, and it calls the adapter only when the
 * view-model bit (0x1) or the invalidate-all bit (0x4) is set. The constructor ends with
 * invalidateAll so that the first pass always pushes data, even for a null view model.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.card.BR;

public class CardFunctionLayoutBindingImpl extends CardFunctionLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public CardFunctionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, and slot 0 is the root RecyclerView. There are no
        // included layouts and no id-only views, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CardFunctionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // Clears the tag used to find the view during mapping, now that the field holds it.
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops the all-ones value from the field initializer
                // and leaves only 0x4, which the 0x5 mask in executeBindings accepts.
                mDirtyFlags = 0x4L;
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
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.FunctionListItemViewModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.FunctionListItemViewModel ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under one lock means a setter that runs after this point
        // keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ns.module.card.holder.item.FunctionListItemViewModel itemViewModel = this.itemViewModel;
        com.ns.module.card.holder.data.FunctionListData itemViewModelDataModel = null;
        java.util.List<com.ns.module.common.bean.FunctionBean> itemViewModelDataModelFunctions = null;
        com.ns.module.common.bean.CardFromData itemViewModelFromData = null;

        // 0x5 means the view model (0x1) or invalidate all (0x4). For example, flags of 0x1 after
        // setItemViewModel give 0x1 & 0x5 = 1, so the list is rebound.
        if ((dirtyFlags & 0x5L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.fromData
                    itemViewModelFromData = itemViewModel.getFromData();
                    // read itemViewModel.dataModel
                    itemViewModelDataModel = itemViewModel.getDataModel();
                }


                if (itemViewModelDataModel != null) {
                    // read itemViewModel.dataModel.functions
                    itemViewModelDataModelFunctions = itemViewModelDataModel.getFunctions();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null view model or a null data model, functions and fromData reach the
            // adapter as null.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindFunctions(this.list, itemViewModelDataModelFunctions, itemViewModelFromData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
