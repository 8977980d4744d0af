/*
 * Connects the cancellation-reason screen's layout to an AccountCancellationReasonModel and keeps
 * its list in sync with the model's refreshData LiveData. The constructor collects the views,
 * binds the optional error, empty and loading includes, and schedules a first pass. setReasonModel
 * and LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * reads those bits once, re-observes the model's LiveData and pushes its list value into the
 * reason list through CancellationBindingAdapters.
 */
package com.ns.module.account.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.account.login.BR;

public class FragmentAccountCancellationReasonBindingImpl extends FragmentAccountCancellationReasonBinding {

    /**
     * Null because no include table is declared; the included error, empty and loading views are
     * still found as plain views in slots 3 to 5 and bound one by one in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps view ids to slots in the bindings array; the view with id next goes to index 6,
        // which the constructor casts to TextView for the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.account.login.R.id.next, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.FrameLayout listFrame;
    // included error layout binding
        @Nullable
        private final com.ns.module.common.databinding.GlobalErrorBinding errorBinding;
    // included empty layout binding
        @Nullable
        private final com.ns.module.common.databinding.GlobalEmptyBinding emptyBinding;
    // included loading layout binding
        @Nullable
        private final com.ns.module.common.databinding.GlobalLoadingBinding loadingBinding;

    public FragmentAccountCancellationReasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 7 slots (indices 0 to 6), so
        // the size must stay above the largest index used here or in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAccountCancellationReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observable slot 0 that executeBindings
        // registers for refreshData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the layout used to locate this view, so the view keeps no leftover
        // binding tag.
        this.rootFrame.setTag(null);
        this.listFrame = (android.widget.FrameLayout) bindings[2];
        this.listFrame.setTag(null);
        // Slots 3 to 5 may be empty, and an absent include leaves its binding null rather than
        // failing.
        Object childBinding_3 = bindings[3];
        this.errorBinding = childBinding_3 != null ? com.ns.module.common.databinding.GlobalErrorBinding.bind((android.view.View)childBinding_3) : null;
        Object childBinding_4 = bindings[4];
        this.emptyBinding = childBinding_4 != null ? com.ns.module.common.databinding.GlobalEmptyBinding.bind((android.view.View)childBinding_4) : null;
        Object childBinding_5 = bindings[5];
        this.loadingBinding = childBinding_5 != null ? com.ns.module.common.databinding.GlobalLoadingBinding.bind((android.view.View)childBinding_5) : null;
        this.reasonList.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the adapters run once with the initial state even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with only bit 0x4,
                // which both masks in executeBindings include, so everything is rebound.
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
        // Only BR.viewModel is accepted, and it must be an AccountCancellationReasonModel or null,
        // or the cast throws; any other id returns false.
        if (BR.viewModel == variableId) {
            setReasonModel((com.ns.module.account.cancellation.AccountCancellationReasonModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReasonModel(@Nullable com.ns.module.account.cancellation.AccountCancellationReasonModel ReasonModel) {
        this.mReasonModel = ReasonModel;
        synchronized(this) {
            // ORs in bit 0x2, so bits already pending stay set until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRefreshDataChanged((com.ns.module.common.utils.SingleLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshDataChanged(com.ns.module.common.utils.SingleLiveData RefreshData, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks bit 0x1 and returns true; any other field
            // id returns false and queues nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change that arrives during binding sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List refreshDataValue = null;
        androidx.lifecycle.LiveData refreshData = null;
        com.ns.module.account.cancellation.AccountCancellationReasonModel reasonModel = mReasonModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (reasonModel != null) {
                        // read viewModel.refreshData
                        refreshData = reasonModel.getRefreshData();
                    }
                    // Re-registers slot 0 on every matching pass, so a new model moves observation
                    // to its own LiveData, and a null model passes null.
                    updateLiveDataRegistration(0, refreshData);

                    if (refreshData != null) {
                        // read viewModel.refreshData.getValue()
                        refreshDataValue = (java.util.List) refreshData.getValue();
                    }
        }
        // Only invalidateAll sets 0x4. For example, after setReasonModel the flags are 0x2, and
        // 0x2 & 0x4 is 0, so this call is skipped and only bindRefresh runs.
        if ((dirtyFlags & 0x4L) != 0) {
            com.ns.module.account.cancellation.CancellationBindingAdapters.bindCancellationReason(this.reasonList, 2022);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // refreshDataValue is null when the model or its LiveData is null or has no value, and
            // bindRefresh receives that null.
            com.ns.module.account.cancellation.CancellationBindingAdapters.bindRefresh(this.reasonList, refreshDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
