/*
 * Binds a heading row by copying the dataModel string of SecondTitleViewModel into titleView.
 * onFieldChange has no cases and nothing is registered, so the title changes only after
 * setItemViewModel or invalidateAll. dirtyFlags has two bits: bit 0 for a new view model and bit 1
 * for a full rebind. Each pass takes and clears both under the lock before writing the text.
 */
package com.ns.module.account.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ns.module.account.login.ViewIds;

public class ItemAccountCancellationReasonSecondTitleBindingImpl extends ItemAccountCancellationReasonSecondTitleBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the prefix id to binding index 2, so mapBindings finds that view by id; it becomes
        // hintView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ns.module.account.login.LoginResources.Id.prefix, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // bit 0: itemViewModel, bit 1: full rebind
    private long dirtyFlags = -1;

    public ItemAccountCancellationReasonSecondTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 the root layout, 1 the title and 2 the view found by the prefix id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemAccountCancellationReasonSecondTitleBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // titleView was found by its tag, so that tag is cleared; hintView was found by id and
        // keeps its tag.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 falls within mask 0x3, so the first pass writes the title.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (ViewIds.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.account.cancellation.SecondTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.account.cancellation.SecondTitleViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized(this) {
            // Bit 0 also falls within 0x3, so any new view model rewrites the title.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ns.module.account.login.ViewIds.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemViewModelDataModel = null;
        com.ns.module.account.cancellation.SecondTitleViewModel itemViewModel = this.itemViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves the string null, and the title is bound to null text.
                if (itemViewModel != null) {
                    // read itemViewModel.dataModel
                    itemViewModelDataModel = itemViewModel.getDataModel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemViewModelDataModel);
        }
    }
}
