/*
 * Concrete binding for card_title_layout that puts the title from the item's TitleCardData into
 * titleView. Setting the item view model marks bit 0x1 and requests a rebind. executeBindings
 * takes and clears the flags and, when bit 0x1 or the invalidate-all bit 0x4 is set, writes the
 * title through bindTextString. The layout has no observable fields, so nothing else triggers a
 * pass.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.BR;

public class CardTitleLayoutBindingImpl extends CardTitleLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CardTitleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root ConstraintLayout and the title TextView. No views are looked up by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardTitleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable-field slots, which is why onFieldChange has nothing to handle and
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value; 0x4 alone hits the 0x5 mask, so the first
                // pass writes the title.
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
            setItemViewModel((com.ns.module.card.holder.item.TitleCardViewModel) variable);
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
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.TitleCardViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask, so the next pass rereads the title from the new
            // item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value. It sets no dirty bit, requests no rebind, and executeBindings
        // never reads it, so a position change leaves the view as it is.
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change during the pass sets fresh
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callbackContentTitle = null;
        com.ns.module.card.holder.item.TitleCardViewModel itemViewModel = mItemViewModel;

        if ((dirtyFlags & 0x5L) != 0) {


                // A null item or data model leaves the title null, and that null is still passed
                // to bindTextString.
                if (itemViewModel != null) {
                    // read itemViewModel.dataModel
                    com.ns.module.card.holder.data.TitleCardData dataModel = itemViewModel.getDataModel();

                        if (dataModel != null) {
                            // read itemViewModel.dataModel.title
                            callbackContentTitle = dataModel != null ? dataModel.getTitle() : null;
                        }
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.titleView, callbackContentTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
