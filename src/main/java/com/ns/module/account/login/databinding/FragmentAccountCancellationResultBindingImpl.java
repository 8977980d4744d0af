/*
 * Ties the cancellation-result layout to an AccountCancellationModel, observing two of its values:
 * the refreshData LiveData and the selected ObservableBoolean. The model setter and the two change
 * callbacks each set their own bit in mDirtyFlags and request a rebind. executeBindings splits the
 * work by mask: the refreshData branch updates the title through bindUserCloseProtocol, and the
 * selected branch enables the confirm button and updates the close icon through bindSelected. Both
 * branches run after a model change or a full invalidation.
 */
package com.ns.module.account.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.account.login.BR;
import com.ns.module.common.utils.SingleLiveData;

public class FragmentAccountCancellationResultBindingImpl extends FragmentAccountCancellationResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Views with ids but no expressions: xpc_close_protocols goes to slot 8 and tip to slot 9,
        // and both are passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.account.login.R.id.xpc_close_protocols, 8);
        sViewsWithIds.put(com.ns.module.account.login.R.id.tip, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.FrameLayout protocolsFrame;
    // included error layout binding
        @Nullable
        private final com.ns.module.common.databinding.GlobalErrorBinding errorBinding;
    // included empty layout binding
        @Nullable
        private final com.ns.module.common.databinding.GlobalEmptyBinding emptyBinding;
    // included loading layout binding
        @Nullable
        private final com.ns.module.common.databinding.GlobalLoadingBinding loadingBinding;

    public FragmentAccountCancellationResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots (0 to 9) cover the expression views, the includes at 5 to 7 and the id-only
        // views at 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAccountCancellationResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes refreshData and slot 1 observes selected. The slot
        // indices must follow the superclass's parameter order, so bindings[1] is the title and
        // bindings[9] is the tip.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the layout's locating tag on each view that takes a bound expression; the id-only
        // tip and protocols views keep theirs.
        this.titleView.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.protocolsFrame = (android.widget.FrameLayout) bindings[4];
        this.protocolsFrame.setTag(null);
        // Each include slot may be empty, which leaves its binding null.
        Object childBinding_5 = bindings[5];
        this.errorBinding = childBinding_5 != null ? com.ns.module.common.databinding.GlobalErrorBinding.bind((android.view.View)childBinding_5) : null;
        Object childBinding_6 = bindings[6];
        this.emptyBinding = childBinding_6 != null ? com.ns.module.common.databinding.GlobalEmptyBinding.bind((android.view.View)childBinding_6) : null;
        Object childBinding_7 = bindings[7];
        this.loadingBinding = childBinding_7 != null ? com.ns.module.common.databinding.GlobalLoadingBinding.bind((android.view.View)childBinding_7) : null;
        this.confirmButton.setTag(null);
        this.closeIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is set only here and lies inside both 0xd and 0xe, so a full
                // invalidation runs both branches.
                mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is handled, and it must be an AccountCancellationModel or null, or the
        // cast throws; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.ns.module.account.cancellation.AccountCancellationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ns.module.account.cancellation.AccountCancellationModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is also in both masks, so a new model re-reads and re-registers refreshData
            // and selected.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number passed to updateLiveDataRegistration or
        // updateRegistration: 0 is refreshData and 1 is selected.
        switch (localFieldId) {
            case 0 :
                return onRefreshDataChanged((SingleLiveData<String>) object, fieldId);
            case 1 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshDataChanged(SingleLiveData<String> RefreshData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks bit 0x2, so any change of the ObservableBoolean value rebinds the
            // button and icon.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes during the pass schedule another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangObjectNullableJavaLangStringNullableRefreshDataGet = null;
        boolean selected = false;
        com.ns.module.account.cancellation.AccountCancellationModel viewModel = mViewModel;
        SingleLiveData<String> refreshData = null;
        androidx.databinding.ObservableBoolean selected1 = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 combined: refreshData changed, the model changed, or a full
            // invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshData
                        refreshData = viewModel.getRefreshData();
                    }
                    // Moves observer slot 0 to the current model's LiveData; a null model passes
                    // null.
                    updateLiveDataRegistration(0, refreshData);

                    if (refreshData != null) {
                        // read viewModel.refreshData.getValue()
                        javaLangObjectNullableJavaLangStringNullableRefreshDataGet = refreshData.getValue();
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8 combined. For example, if only selected toggles, the flags
            // are 0x2: 0x2 & 0xd is 0, so the title is left alone, and 0x2 & 0xe is non-zero, so
            // the button and icon update.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        selected1 = viewModel.getSelected();
                    }
                    updateRegistration(1, selected1);

                    if (selected1 != null) {
                        // read viewModel.selected.get()
                        selected = selected1.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes the LiveData object itself, which is null when there is no model.
            com.ns.module.account.cancellation.CancellationBindingAdapters.bindUserCloseProtocol(this.titleView, refreshData);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.confirmButton.setEnabled(selected);
            com.ns.module.account.cancellation.CancellationBindingAdapters.bindSelected(this.closeIcon, selected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshData
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
