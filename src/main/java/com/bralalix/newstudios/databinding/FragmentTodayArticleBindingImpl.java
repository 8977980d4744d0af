/*
 * Binds the today-article fragment layout to a view model and two listeners, tracking which inputs
 * have changed as bits in mDirtyFlags. The setters and onFieldChange only set bits and request a
 * rebind. executeBindings later copies and clears the mask and updates only the views whose inputs
 * changed. The view model's refreshData LiveData is observed as local field 0, so a new value
 * marks bit 0x1 and its list is pushed to the recycler view on the next pass. The bit 0x10 is set
 * only by invalidateAll and forces every branch, including the one-time layout styling.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class FragmentTodayArticleBindingImpl extends FragmentTodayArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to slots 7, 8 and 9 of the 10-entry array that mapBindings fills;
        // the constructor casts those slots to the navigation bar placeholder, the share layout
        // and the tips text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 7);
        sViewsWithIds.put(R.id.video_detail_share_layout, 8);
        sViewsWithIds.put(R.id.dorrono_video_tips, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout contentLayout;
    @Nullable
    private final com.ns.module.common.databinding.GlobalErrorBinding errorLayout;
    @Nullable
    private final com.ns.module.common.databinding.GlobalEmptyBinding emptyLayout;
    @Nullable
    private final com.ns.module.common.databinding.GlobalLoadingBinding loadingLayout;

    public FragmentTodayArticleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the bindings array, covering slots 0 to 9 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTodayArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; the only one is refreshData, registered
        // under id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (com.libs.dorrono.refresh.MagicRefreshLayout) bindings[1]
            , (com.libs.dorrono.refresh.LoadMoreRecyclerView) bindings[2]
            , (bindings[7] != null) ? com.ns.module.common.databinding.NavigationBarPlaceholderBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // mapBindings has already located these views, so their tags are cleared.
        this.homeRefreshLayout.setTag(null);
        this.homeRefreshView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.FrameLayout) bindings[3];
        this.contentLayout.setTag(null);
        // Slots 4 to 6 hold included layouts, and each is wrapped in its own binding only if
        // present.
        this.errorLayout = (bindings[4] != null) ? com.ns.module.common.databinding.GlobalErrorBinding.bind((android.view.View) bindings[4]) : null;
        this.emptyLayout = (bindings[5] != null) ? com.ns.module.common.databinding.GlobalEmptyBinding.bind((android.view.View) bindings[5]) : null;
        this.loadingLayout = (bindings[6] != null) ? com.ns.module.common.databinding.GlobalLoadingBinding.bind((android.view.View) bindings[6]) : null;
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the first pass as a full one, so every view is set up before the first frame that
        // uses this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing because 0x10 alone already satisfies every branch
                // mask in executeBindings: 0x10 & 0x19 and 0x10 & 0x16 are both nonzero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 14, 15 and 29 match the ids each setter passes to notifyPropertyChanged; any
        // other id returns false to show that this layout has no such variable.
        if (14 == variableId) {
            setCheckMoreListener((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        else if (15 == variableId) {
            setLoadingListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.today.TodayArticleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckMoreListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener CheckMoreListener) {
        // The field is written before its bit is set, so a rebind triggered by the bit reads the
        // new listener.
        this.mCheckMoreListener = CheckMoreListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLoadingListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener LoadingListener) {
        this.mLoadingListener = LoadingListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.today.TodayArticleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so changes reported for any other field id are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRefreshData(com.ns.module.common.utils.SingleLiveData ViewModelRefreshData, int fieldId) {
        // A fieldId of 0 means the observed value itself changed; returning true marks this
        // binding as needing a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so every branch in this pass sees the same values.
        com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreListener = mCheckMoreListener;
        java.util.List viewModelGetRefreshDataValue = null;
        com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener loadingListener = mLoadingListener;
        com.bralalix.newstudios.today.TodayArticleViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData viewModelRefreshData = null;

        // Runs when refreshData changed (0x1), the view model was replaced (0x8) or on the full
        // pass (0x10).
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.refreshData
                    viewModelRefreshData = viewModel.getRefreshData();
                }
            // Moves the observer to the current LiveData; when viewModel is null, passing null
            // drops the old registration.
            updateLiveDataRegistration(0, viewModelRefreshData);


                // The list stays null if there is no view model or LiveData, and bindRefresh below
                // receives that null.
                if (viewModelRefreshData != null) {
                    // read viewModel.refreshData.getValue()
                    viewModelGetRefreshDataValue = (java.util.List) viewModelRefreshData.getValue();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only invalidateAll sets 0x10, so styling happens on full passes and not on each data
            // change.
            com.ns.module.home.HomeListBindingAdapterKt.setRefreshLayoutStyle(this.homeRefreshLayout, true);
            com.ns.module.home.HomeListBindingAdapterKt.setHomeListLayout(this.homeRefreshView, 2);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Both listeners go in together, so changing either one (0x2 or 0x4) rebinds both;
            // either may be null.
            com.ns.module.home.HomeListBindingAdapterKt.bindLoadListeners(this.homeRefreshLayout, loadingListener, checkMoreListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Uses the same mask as the read above, so viewModelGetRefreshDataValue has been
            // computed whenever this runs.
            com.ns.module.home.HomeListBindingAdapterKt.bindRefresh(this.homeRefreshView, viewModelGetRefreshDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshData
        flag 1 (0x2L): checkMoreListener
        flag 2 (0x4L): loadingListener
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
