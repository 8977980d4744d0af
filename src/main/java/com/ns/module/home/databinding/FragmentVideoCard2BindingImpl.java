/*
 * Fills in the video card fragment binding. It maps the layout's views into a sixteen-slot array,
 * keeps three LiveData objects from the view model under observation, and forwards their state to
 * the ScaleGestureDetectorView through three binding adapters. State travels as bits in
 * mDirtyFlags: setViewModel, invalidateAll and the LiveData change callbacks set bits under the
 * object's lock. executeBindings takes and clears those bits, then runs only the steps whose masks
 * overlap them. The two listener setters only store their values and set no bit, so they never
 * trigger a rebind on their own.
 */
package com.ns.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.ns.module.home.BindingVariables;
import com.ns.module.home.HomeResources;

public class FragmentVideoCard2BindingImpl extends FragmentVideoCard2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views picked out by id go into slots 7 to 15 of the bindings array; slots 0 to 6 are
        // filled from the layout's binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(HomeResources.ContainerIds.navigation_bar, 7);
        sViewsWithIds.put(HomeResources.ContainerIds.video_detail_share_layout, 8);
        sViewsWithIds.put(HomeResources.ContainerIds.refreshLayout, 9);
        sViewsWithIds.put(HomeResources.ContainerIds.homeRefreshViewContent, 10);
        sViewsWithIds.put(HomeResources.ContainerIds.dorrono_video_tips, 11);
        sViewsWithIds.put(HomeResources.ContainerIds.other_list_content, 12);
        sViewsWithIds.put(HomeResources.ContainerIds.home_filter_layout, 13);
        sViewsWithIds.put(HomeResources.ContainerIds.filter_scroll, 14);
        sViewsWithIds.put(HomeResources.ContainerIds.filter_container, 15);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout bodyLayout;
    @Nullable
    private final com.ns.module.common.databinding.GlobalErrorBinding errorLayout;
    @Nullable
    private final com.ns.module.common.databinding.GlobalEmptyBinding emptyLayout;
    @Nullable
    private final com.ns.module.common.databinding.GlobalLoadingBinding loadingLayout;

    public FragmentVideoCard2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentVideoCard2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed fields, matching onFieldChange cases 0 to 2. Slots 4, 5,
        // 6 and 7 hold the roots of included layouts. Each is wrapped with its own bind only when
        // present; otherwise its field is null.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.HorizontalScrollView) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (com.ns.module.common.views.ScaleGestureDetectorView) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (bindings[7] != null) ? com.ns.module.common.databinding.NavigationBarPlaceholderBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.FrameLayout) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Only the tag-mapped slots 0 to 3 are cleared here; the views found by id are left as
        // they are.
        this.homeRefreshView.setTag(null);
        this.mainListContent.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (android.widget.FrameLayout) bindings[3];
        this.bodyLayout.setTag(null);
        this.errorLayout = (bindings[4] != null) ? com.ns.module.common.databinding.GlobalErrorBinding.bind((android.view.View) bindings[4]) : null;
        this.emptyLayout = (bindings[5] != null) ? com.ns.module.common.databinding.GlobalEmptyBinding.bind((android.view.View) bindings[5]) : null;
        this.loadingLayout = (bindings[6] != null) ? com.ns.module.common.databinding.GlobalLoadingBinding.bind((android.view.View) bindings[6]) : null;
        setRootTag(root);
        // Sets the single invalidateAll bit 0x40, which every mask in executeBindings includes.
        // The first pass therefore registers all three LiveData objects and runs all three
        // adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (BindingVariables.onCheckMoreContentListener == variableId) {
            setOnLoadMoreCheck((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        else if (BindingVariables.onLoadMoreListener == variableId) {
            setOnLoadMoreListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((com.ns.module.home.HomeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnLoadMoreCheck(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener OnLoadMoreCheck) {
        this.onLoadMoreCheck = OnLoadMoreCheck;
    }
    @Override
    public void setOnLoadMoreListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener OnLoadMoreListener) {
        this.onLoadMoreListener = OnLoadMoreListener;
    }
    @Override
    public void setViewModel(@Nullable com.ns.module.home.HomeListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in the masks 0x61, 0x62 and 0x64, so a new view model causes all three
            // LiveData sources to be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for refresh data, 1 for
        // load-more data and 2 for pending state.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 1 :
                return onChangeLoadMoreData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 2 :
                return onChangeLoadingData((com.ns.module.common.utils.SingleLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshData(com.ns.module.common.utils.SingleLiveData RefreshData, int fieldId) {
        // Only a whole-object change (_all) marks the refresh bit 0x1. A true result tells the
        // base binding that a rebind is needed.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadMoreData(com.ns.module.common.utils.SingleLiveData LoadMoreData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingData(com.ns.module.common.utils.SingleLiveData<java.lang.Boolean> LoadingData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData RefreshData = null;
        java.util.List refreshDataValue = null;
        LiveData LoadMoreData = null;
        java.lang.Boolean loadingDataValue = null;
        com.ns.module.common.utils.SingleLiveData<java.lang.Boolean> LoadingData = null;
        java.util.List loadMoreDataValue = null;
        com.ns.module.home.HomeListViewModel viewModel = this.viewModel;

        // 0x67 is the union of the three read masks, and each read mask adds its own LiveData bit
        // to 0x60 (viewModel 0x20 plus invalidateAll 0x40). For example, a refresh data change
        // sets only 0x1: 0x1 & 0x61 is nonzero, but 0x1 & 0x62 and 0x1 & 0x64 are zero, so only
        // bindRefresh runs.
        if ((dirtyFlags & 0x67L) != 0) {

                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.refreshData
                            RefreshData = viewModel.getRefreshData();
                        }
                        // Registers slot 0 on the current LiveData, replacing any earlier one. A
                        // null view model passes null, which drops the observation and leaves
                        // refreshDataValue null.
                        updateLiveDataRegistration(0, RefreshData);


                        if (RefreshData != null) {
                            // The raw List cast is unchecked; the adapter receives whatever list
                            // the LiveData currently holds, or null.
                            refreshDataValue = (java.util.List) RefreshData.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loadMoreData
                            LoadMoreData = viewModel.getLoadMoreData();
                        }
                        updateLiveDataRegistration(1, LoadMoreData);


                        if (LoadMoreData != null) {
                            loadMoreDataValue = (java.util.List) LoadMoreData.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pendingState
                            LoadingData = viewModel.getPendingState();
                        }
                        updateLiveDataRegistration(2, LoadingData);


                        if (LoadingData != null) {
                            loadingDataValue = LoadingData.getValue();
                        }
                }
        }
        // The adapters run in a fixed order, each only when its mask matched: filter state, then
        // load-more, then refresh.
        if ((dirtyFlags & 0x64L) != 0) {

            // This adapter receives the pending-state LiveData itself rather than its current
            // value.
            com.ns.module.home.HomeListBindingAdapterKt.bindHomeListFilter(this.homeRefreshView, LoadingData);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The load-more and refresh adapters get the current list values, which are null when
            // the view model or its LiveData is absent.
            com.ns.module.home.HomeListBindingAdapterKt.bindLoadMore(this.homeRefreshView, loadMoreDataValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindRefresh(this.homeRefreshView, refreshDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshData
        flag 1 (0x2L): loadMoreData
        flag 2 (0x4L): pendingState
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
