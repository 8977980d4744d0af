/*
 * Keeps the bookmark list view in step with the view model's three LiveData sources through a bit
 * mask of dirty flags. Setting the view model, or a change in a registered LiveData, sets bits and
 * requests a rebind. executeBindings then copies and clears the mask under the lock, re-reads only
 * the sources whose bits are set, and registers them as observed fields 0 to 2. It then calls the
 * home-list adapter functions on homeRefreshView. The two listener variables are only stored.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.bralalix.newstudios.R;

import java.util.List;

public class FragmentSearchBookmarkBindingImpl extends FragmentSearchBookmarkBinding {

    /**
     * No included-layout table; the error and loading children are instead bound by slot index in
     * the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slots 5 to 10 come
        // from this table; slots 0 to 4, read in the constructor, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.filter_view, 6);
        sViewsWithIds.put(R.id.bookmark_count, 7);
        sViewsWithIds.put(R.id.empty_layout, 8);
        sViewsWithIds.put(R.id.search_empty_state_icon, 9);
        sViewsWithIds.put(R.id.empty_text, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * Slot 2 of the bindings array; the root occupies slot 0.
     */
    @NonNull
    private final android.widget.FrameLayout stateLayout;
    /**
     * Nullable: built only when mapBindings put a view in slot 3 (slot 4 for the loading state
     * below); otherwise left null.
     */
    @Nullable
    private final com.ns.module.common.databinding.GlobalErrorBinding errorState;
    @Nullable
    private final com.ns.module.common.databinding.GlobalLoadingBinding loadingState;

    public FragmentSearchBookmarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBookmarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching slots 0 to 2 used by onFieldChange
        // and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.bralalix.newstudios.search.bookmark.SearchBookmarkFilterView) bindings[6]
            , (com.ns.module.common.views.MagicLoadMoreRecyclerView) bindings[1]
            , (com.libs.dorrono.refresh.MagicRefreshLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            );
        // Tags on these views are cleared once mapBindings has located them.
        this.homeRefreshView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateLayout = (android.widget.FrameLayout) bindings[2];
        this.stateLayout.setTag(null);
        this.errorState = bindings[3] != null ? com.ns.module.common.databinding.GlobalErrorBinding.bind((android.view.View) bindings[3]) : null;
        this.loadingState = bindings[4] != null ? com.ns.module.common.databinding.GlobalLoadingBinding.bind((android.view.View) bindings[4]) : null;
        // Links the root view to this binding; invalidateAll then sets flag 6 and requests the
        // first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing. 0x40 alone is enough because every mask tested in
                // executeBindings (0x67, 0x61, 0x62, 0x64) includes it, so all three sources are
                // read on the next pass. This also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains in the mask, that is, from construction until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id routes to its typed setter, and an unknown id returns false without
        // changing anything. A value of the wrong type for a known id throws ClassCastException at
        // the cast.
        if (14 == variableId) {
            setOnCheckMoreContentListener((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        else if (15 == variableId) {
            setOnLoadingListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.search.bookmark.SearchBookmarkListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnCheckMoreContentListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener OnCheckMoreContentListener) {
        // Only stores the listener: no dirty bit is set and no rebind is requested, and
        // executeBindings does not read this field.
        this.mOnCheckMoreContentListener = OnCheckMoreContentListener;
    }
    @Override
    public void setOnLoadingListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener OnLoadingListener) {
        this.mOnLoadingListener = OnLoadingListener;
    }
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.search.bookmark.SearchBookmarkListViewModel ViewModel) {
        // Setting flag 5 (0x20), which is part of every source mask, makes the next pass re-read
        // and re-register all three LiveData sources from the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Reports the change under id 29, the same id that setVariable routes to this setter.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is refresh data, 1 is
        // load-more data and 2 is show-filter. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onRefreshDataChanged((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 1 :
                return onLoadMoreDataChanged((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 2 :
                return onShowFilterChanged((com.ns.module.common.utils.SingleLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshDataChanged(com.ns.module.common.utils.SingleLiveData RefreshData, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which tells the caller the binding must
        // run again; other field ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadMoreDataChanged(com.ns.module.common.utils.SingleLiveData LoadMoreData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShowFilterChanged(com.ns.module.common.utils.SingleLiveData<java.lang.Boolean> ShowFilter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local stays null unless its section runs. With a null viewModel every source and
        // value is null, and the adapters receive null.
        LiveData viewModelRefreshData = null;
        List viewModelRefreshDataGetValue = null;
        LiveData viewModelLoadMoreData = null;
        List viewModelLoadMoreDataGetValue = null;
        com.bralalix.newstudios.search.bookmark.SearchBookmarkListViewModel viewModel = mViewModel;
        com.ns.module.common.utils.SingleLiveData<java.lang.Boolean> viewModelShowFilter = null;
        java.lang.Boolean viewModelShowFilterGetValue = null;

        // 0x67 is the union of flags 0, 1, 2, 5 and 6; if none of them is set, no source is read.
        if ((dirtyFlags & 0x67L) != 0) {



                // Example: a refresh-data change sets only 0x1, so 0x61 matches while 0x62 and
                // 0x64 do not. Only the refresh list is re-read, and only bindRefresh runs below.
                if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel != null ? viewModel.getRefreshData() : null
                    viewModelRefreshData = ((viewModel) != (null)) ? viewModel.getRefreshData() : null;
                    // Registers the current source in slot 0, so its later changes reach
                    // onRefreshDataChanged. A null source leaves the slot with nothing observed.
                    updateLiveDataRegistration(0, viewModelRefreshData);


                    if (viewModelRefreshData != null) {
                        // read viewModel.getRefreshData().getValue()
                        viewModelRefreshDataGetValue = (List) viewModelRefreshData.getValue();
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel != null ? viewModel.getLoadMoreData() : null
                    viewModelLoadMoreData = ((viewModel) != (null)) ? viewModel.getLoadMoreData() : null;
                    // Slot 1 routes later load-more changes to onLoadMoreDataChanged.
                    updateLiveDataRegistration(1, viewModelLoadMoreData);


                    if (viewModelLoadMoreData != null) {
                        // read viewModel.getLoadMoreData().getValue()
                        viewModelLoadMoreDataGetValue = (List) viewModelLoadMoreData.getValue();
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel != null ? viewModel.getValidState() : null
                    viewModelShowFilter = ((viewModel) != (null)) ? viewModel.getValidState() : null;
                    // Slot 2 routes later changes of this source to onShowFilterChanged.
                    updateLiveDataRegistration(2, viewModelShowFilter);


                    if (viewModelShowFilter != null) {
                        // read viewModel.getValidState().getValue()
                        viewModelShowFilterGetValue = viewModelShowFilter.getValue();
                    }
                }
        }
        // The adapters run in this order: filter, load-more, refresh. Each is guarded by the same
        // mask used when its source was read.
        if ((dirtyFlags & 0x64L) != 0) {

            // Receives the LiveData object itself rather than its current value.
            com.ns.module.home.HomeListBindingAdapterKt.bindHomeListFilter(this.homeRefreshView, viewModelShowFilter);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Receives the list value, or null when the source or the view model is absent.
            com.ns.module.home.HomeListBindingAdapterKt.bindLoadMore(this.homeRefreshView, viewModelLoadMoreDataGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindRefresh(this.homeRefreshView, viewModelRefreshDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshData
        flag 1 (0x2L): viewModel.loadMoreData
        flag 2 (0x4L): viewModel.validState
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
