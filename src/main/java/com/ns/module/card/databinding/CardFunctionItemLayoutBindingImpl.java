/*
 * Shows one function entry. setItemViewModel stores a FunctionItemViewModel, marks bit 0x1 dirty
 * and requests a rebind. executeBindings then reads the item's FunctionCardData and sends its icon
 * URL to iconView and its title to titleView through CardBindingAdapterKt. The dirty-bit long is
 * shared under synchronized(this) by the setter, invalidateAll, hasPendingBindings and
 * executeBindings. A click on the root ConstraintLayout goes to _internalCallbackOnClick, which
 * reports it to the current item.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.BR;

public class CardFunctionItemLayoutBindingImpl extends CardFunctionItemLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing extra is declared, so mapBindings resolves just the three views the constructor
        // reads.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CardFunctionItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: index 0 is the root layout, 1 is iconView and 2 is titleView;
        // they are private fields because the base class exposes no views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardFunctionItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 exists, so the first pass, with bit 0x2, installs a non-null click
        // listener on the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes both the 0x2 and 0x3 checks, so every view is rebound.
                mDirtyFlags = 0x2L;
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
        // Any id other than itemViewModel returns false, since that is the only variable this
        // layout declares.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.FunctionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.FunctionItemViewModel ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // ORing keeps a pending 0x2: an item set right after construction yields 0x3, so both
            // the listener step and the content step run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock before reading the item means a setter racing with
            // this pass leaves new bits and a further rebind, rather than being dropped.
            mDirtyFlags = 0;
        }
        com.ns.module.card.holder.item.FunctionItemViewModel itemViewModel = this.itemViewModel;
        java.lang.String dataModelTitle = null;
        java.lang.String dataModelIconUrl = null;
        com.ns.module.card.holder.data.FunctionCardData dataModel = null;

        // For example, a later item change gives 0x1 & 0x3 != 0, so the icon and title refresh
        // while the 0x2-only listener step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.dataModel
                    dataModel = itemViewModel.getDataModel();
                }


                // With no item or no data model, both strings stay null and are passed to the
                // adapters as null.
                if (dataModel != null) {
                    // read dataModel.iconUrl
                    dataModelIconUrl = dataModel.getIcon();
                    // read dataModel.title
                    dataModelTitle = dataModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Set only on full invalidation; the listener reads the current item when clicked, so
            // it never needs replacing.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindIconUrl(this.iconView, dataModelIconUrl);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.titleView, dataModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemViewModel
        com.ns.module.card.holder.item.FunctionItemViewModel itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // A local copy makes the check and the call use the same item; a click with no item bound
        // is ignored.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {


            itemViewModel.reportClick();
        }
    }
}
