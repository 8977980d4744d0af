/*
 * Implements the vertical article binding by mapping the layout's views into a 16-slot array and
 * tracking changes in a six-bit dirty mask. The three setters and the two LiveData observers
 * (refreshData and loadMoreData of the view model) each set their own bit and request a rebind.
 * executeBindings then takes and clears the mask under the lock. It reads the view model's
 * LiveData values and passes them, together with the listeners, to the HomeListBindingAdapterKt
 * functions for the refresh layout and recycler view. Every branch mask includes the full-rebind
 * bit 0x20, so invalidateAll alone makes the next pass update everything.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bralalix.newstudios.R;

public class FragmentVerticalArticleBindingImpl extends FragmentVerticalArticleBinding  {

    /**
     * No layouts are resolved through the include table; the navigation bar is bound from slot 4
     * in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array; slots 0 to 3 are not listed here and are
     * the views whose tags the constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 4);
        sViewsWithIds.put(R.id.original_container, 5);
        sViewsWithIds.put(R.id.status_bar_placeholder, 6);
        sViewsWithIds.put(R.id.video_detail_share_layout, 7);
        sViewsWithIds.put(R.id.error_layout, 8);
        sViewsWithIds.put(R.id.global_error_icon, 9);
        sViewsWithIds.put(R.id.global_error_text, 10);
        sViewsWithIds.put(R.id.global_error_try, 11);
        sViewsWithIds.put(R.id.empty_layout, 12);
        sViewsWithIds.put(R.id.empty_text, 13);
        sViewsWithIds.put(R.id.loading_layout, 14);
        sViewsWithIds.put(R.id.loading_logo, 15);
    }
    /**
     * Slot 0 of the bindings array; only used to clear its tag.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.FrameLayout detailFrame;

    public FragmentVerticalArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, covering slots 0 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentVerticalArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 observable slots: slot 0 for refreshData and slot 1 for loadMoreData, matching
        // the ids used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.libs.dorrono.refresh.MagicRefreshLayout) bindings[2]
            , (com.libs.dorrono.refresh.LoadMoreRecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , bindings[4] != null ? com.ns.module.common.databinding.NavigationBarPlaceholderDarkBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            );
        // The tags these views carried are cleared once they are mapped into fields.
        this.homeRefreshLayout.setTag(null);
        this.homeRefreshView.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.detailFrame = (android.widget.FrameLayout) bindings[1];
        this.detailFrame.setTag(null);
        // Stores this binding on the root view so a later bind of the same view can find it.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass also runs the one-time layout setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing earlier bits; 0x20 alone is enough because
                // 0x33, 0x31, 0x32 and 0x2c all contain it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the three handled, signalling the variable is not
        // part of this layout; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 14: checkMoreContentListener
        if (14 == variableId) {
            setCheckMoreContentListener((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        // 15: loadingListener
        else if (15 == variableId) {
            setLoadingListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        // 29: viewModel
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.main.home.vertical.VerticalArticleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckMoreContentListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener CheckMoreContentListener) {
        // The field is written before the bit is set, so a pass started by this change reads the
        // new listener.
        this.mCheckMoreContentListener = CheckMoreContentListener;
        synchronized(this) {
            // Bit 0x4 is in mask 0x2c, so the next pass rebinds both load listeners together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLoadingListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener LoadingListener) {
        this.mLoadingListener = LoadingListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.main.home.vertical.VerticalArticleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in both 0x31 and 0x32, so a new view model makes the next pass re-read
            // and re-register both LiveData objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is refreshData and 1 is
        // loadMoreData; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onRefreshDataChanged((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 1 :
                return onLoadMoreDataChanged((com.ns.module.common.utils.SingleLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshDataChanged(com.ns.module.common.utils.SingleLiveData ViewModelRefreshData, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadMoreDataChanged(com.ns.module.common.utils.SingleLiveData ViewModelLoadMoreData, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed inside the lock, so a change that arrives while binding
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelRefreshDataGetValue = null;
        com.bralalix.newstudios.main.home.vertical.VerticalArticleListViewModel viewModel = mViewModel;
        java.util.List viewModelLoadMoreDataGetValue = null;
        com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreContentListener = mCheckMoreContentListener;
        com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener loadingListener = mLoadingListener;
        LiveData viewModelRefreshData = null;
        LiveData viewModelLoadMoreData = null;

        // 0x33 is refreshData, loadMoreData, viewModel and full rebind; either LiveData branch
        // below needs one of these.
        if ((dirtyFlags & 0x33L) != 0) {
                // Example: after setViewModel sets 0x10, 0x10 & 0x31 is 0x10, so refreshData is
                // fetched again.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.refreshData
                            viewModelRefreshData = viewModel.getRefreshData();
                        }
                        // Called even with null, so the observer in slot 0 moves to the new
                        // LiveData or is dropped when there is none.
                        updateLiveDataRegistration(0, viewModelRefreshData);

                            // The value stays null when the view model or its LiveData is null,
                            // and bindRefresh then receives null.
                            if (viewModelRefreshData != null) {
                                // read viewModel.refreshData.getValue()
                                viewModelRefreshDataGetValue = (java.util.List) viewModelRefreshData.getValue();
                            }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loadMoreData
                            viewModelLoadMoreData = viewModel.getLoadMoreData();
                        }
                        updateLiveDataRegistration(1, viewModelLoadMoreData);

                            if (viewModelLoadMoreData != null) {
                                // read viewModel.loadMoreData.getValue()
                                viewModelLoadMoreDataGetValue = (java.util.List) viewModelLoadMoreData.getValue();
                            }
                }
        }
        // Runs only when the full-rebind bit is set, normally just after invalidateAll, applying
        // the fixed style flag true and layout value 2.
        if ((dirtyFlags & 0x20L) != 0) {
                com.libs.dorrono.refresh.MagicRefreshLayout viewmodelHomeRefreshLayoutVar = homeRefreshLayout;
                com.ns.module.home.HomeListBindingAdapterKt.setRefreshLayoutStyle(viewmodelHomeRefreshLayoutVar, true);
                com.libs.dorrono.refresh.LoadMoreRecyclerView viewmodelHomeRefreshViewVar = homeRefreshView;
                com.ns.module.home.HomeListBindingAdapterKt.setHomeListLayout(viewmodelHomeRefreshViewVar, 2);
        }
        // 0x2c is 0x4 | 0x8 | 0x20; both listeners are always passed together, so changing one
        // rebinds it with the current value of the other.
        if ((dirtyFlags & 0x2cL) != 0) {
            com.ns.module.home.HomeListBindingAdapterKt.bindLoadListeners(homeRefreshLayout, loadingListener, checkMoreContentListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // When both LiveData branches are due in one pass, loadMore is applied before refresh.
            com.ns.module.home.HomeListBindingAdapterKt.bindLoadMore(homeRefreshView, viewModelLoadMoreDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.ns.module.home.HomeListBindingAdapterKt.bindRefresh(homeRefreshView, viewModelRefreshDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshData
        flag 1 (0x2L): viewModel.loadMoreData
        flag 2 (0x4L): checkMoreContentListener
        flag 3 (0x8L): loadingListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
