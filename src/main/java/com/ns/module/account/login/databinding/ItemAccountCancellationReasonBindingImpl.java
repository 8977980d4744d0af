/*
 * Binds one selectable reason row. The icon follows the row's selected flag, the text shows the
 * reason value, and a click anywhere on the row calls submitCode on the view model. Pending work
 * is kept in dirtyFlags, a bit set guarded by synchronized(this). setItemViewModel sets bit 1, a
 * change to the observed ObservableBoolean sets bit 0, and invalidateAll sets bit 2.
 * executeBindings takes and clears the bits under the lock, walks the view model chain once and
 * updates only the views whose bits are set.
 */
package com.ns.module.account.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ns.module.account.login.ViewIds;
import com.ns.module.account.login.generated.callback.OnClickListener;

public class ItemAccountCancellationReasonBindingImpl extends ItemAccountCancellationReasonBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * One wrapper with source id 1 that routes clicks to _internalCallbackOnClick; it is attached
     * to the root only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // bit 0: selected state, bit 1: itemViewModel, bit 2: full rebind
    private long dirtyFlags = -1;

    public ItemAccountCancellationReasonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: index 0 is the root layout, 1 the reason text and 2 the
        // icon, as the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemAccountCancellationReasonBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One local field: the selected ObservableBoolean, registered in slot 0 during
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // These views are already held in fields, so the tags used to find them during mapping are
        // cleared.
        this.iconView.setTag(null);
        this.reasonText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Replaces the initial -1 with bit 2 alone; every mask tested in executeBindings includes
        // bit 2, so the first pass updates all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the itemViewModel id is accepted; any other id returns false so the caller knows
        // the variable is not used here, and a value of the wrong type fails the cast.
        if (ViewIds.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.account.cancellation.ReasonItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.account.cancellation.ReasonItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized(this) {
            // Bit 1 lies inside both 0x6 and 0x7, so a new view model refreshes the text and the
            // icon.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ns.module.account.login.ViewIds.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so every other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onSelectedChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChange(androidx.databinding.ObservableBoolean itemViewModelDataModelSelected, int fieldId) {
        // Only the _all field id marks the selected bit; any other property id returns false and
        // schedules nothing.
        if (fieldId == ViewIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a change that arrives during this pass sets fresh bits
            // for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String itemViewModelDataModelValue = null;
        com.ns.module.common.bean.UserCloseReasonBean itemViewModelDataModel = null;
        androidx.databinding.ObservableBoolean itemViewModelDataModelSelected = null;
        com.ns.module.account.cancellation.ReasonItemViewModel itemViewModel = this.itemViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelSelectedItemViewModel = false;

        // 0x7 covers all three bits, so any pending change reads the view model chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.dataModel
                    itemViewModelDataModel = itemViewModel.getDataModel();
                }


                // The reason text is read only for bit 1 or 2. With flags 0x1 (selected changed),
                // 0x1 & 0x6 is 0, so the value is not read and reasonText is left alone.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (itemViewModelDataModel != null) {
                            // read itemViewModel.dataModel.value
                            itemViewModelDataModelValue = itemViewModelDataModel.getValue();
                        }
                }
                if (itemViewModelDataModel != null) {
                    // read itemViewModel.dataModel.selected
                    itemViewModelDataModelSelected = itemViewModelDataModel.getSelected();
                }

                // Re-registering on each pass moves the listener to the current ObservableBoolean;
                // passing null drops the old one, so a replaced or null view model stops sending
                // changes.
                updateRegistration(0, itemViewModelDataModelSelected);


                // If there is no selected flag the value stays false, and the icon is bound as
                // unselected.
                if (itemViewModelDataModelSelected != null) {
                    // read itemViewModel.dataModel.selected.get()
                    androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelSelectedItemViewModel = itemViewModelDataModelSelected.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.ns.module.account.cancellation.CancellationBindingAdapters.bindSelected(this.iconView, androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelSelectedItemViewModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonText, itemViewModelDataModelValue);
        }
        // The listener does not depend on the view model, which is read at click time, so it is
        // set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.ns.module.account.cancellation.ReasonItemViewModel itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // A click while no view model is set does nothing.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {


            itemViewModel.submitCode();
        }
    }
}
