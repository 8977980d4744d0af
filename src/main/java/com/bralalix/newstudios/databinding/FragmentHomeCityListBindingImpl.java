/*
 * Binds the home city list layout to a HomeCityArticleListViewModel2, feeding refresh and
 * load-more lists into one recycler view. Construction maps 18 view slots, wraps the optional
 * error and loading includes when present, and calls invalidateAll so the first pass applies the
 * list layout. Changes to the view model or to either observed LiveData OR a bit into mDirtyFlags
 * under this object's lock. executeBindings takes and clears those bits, re-reads only the changed
 * LiveData and calls the matching adapter. The two listener setters only store their value and set
 * no bit.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.bralalix.newstudios.R;

import java.util.List;

public class FragmentHomeCityListBindingImpl extends FragmentHomeCityListBinding  {

    /**
     * Null because the error and loading includes are wrapped by hand from slots 3 and 4 rather
     * than through this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots 5 to 17; slots 0 to 4 are absent here and are filled by mapBindings
        // from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_list_content, 5);
        sViewsWithIds.put(R.id.video_detail_share_layout, 6);
        sViewsWithIds.put(R.id.empty_layout, 7);
        sViewsWithIds.put(R.id.search_empty_state_icon, 8);
        sViewsWithIds.put(R.id.search_empty_state_text, 9);
        sViewsWithIds.put(R.id.other_list_content, 10);
        sViewsWithIds.put(R.id.home_filter_layout, 11);
        sViewsWithIds.put(R.id.filter_container, 12);
        sViewsWithIds.put(R.id.article_tab, 13);
        sViewsWithIds.put(R.id.creator_tab, 14);
        sViewsWithIds.put(R.id.enterprise_tab, 15);
        sViewsWithIds.put(R.id.filter_click, 16);
        sViewsWithIds.put(R.id.article_filter_view, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout errorContainer;
    @Nullable
    private final com.ns.module.common.databinding.GlobalErrorBinding globalError;
    @Nullable
    private final com.ns.module.common.databinding.GlobalLoadingBinding globalLoading;

    public FragmentHomeCityListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length, one past the highest slot 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentHomeCityListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching updateLiveDataRegistration slots
        // 0 and 1.
        super(bindingComponent, root, 2
            , (com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[10]
            , (com.libs.dorrono.refresh.LoadMoreRecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorContainer = (android.widget.FrameLayout) bindings[2];
        this.errorContainer.setTag(null);
        // Either include may be absent from the layout, in which case its field stays null.
        this.globalError = bindings[3] != null ? com.ns.module.common.databinding.GlobalErrorBinding.bind((android.view.View) bindings[3]) : null;
        this.globalLoading = bindings[4] != null ? com.ns.module.common.databinding.GlobalLoadingBinding.bind((android.view.View) bindings[4]) : null;
        // Clears the binding tag the recycler view carried so mapBindings could place it.
        this.recycleView.setTag(null);
        setRootTag(root);
        // Field initializers have already run, so this sets mDirtyFlags to exactly 0x20 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards pending bits; 0x20 matches every mask in executeBindings, so
                // a full pass follows.
                mDirtyFlags = 0x20L;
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
        // Ids 14, 15 and 29 go to the listener and view model setters; any other id returns false.
        if (14 == variableId) {
            setCheckMoreListener((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        else if (15 == variableId) {
            setLoadingListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.main.home.city.article.HomeCityArticleListViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckMoreListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener CheckMoreListener) {
        // Only stores the listener; with no dirty bit or rebind, executeBindings never reads it.
        this.checkMoreListener = CheckMoreListener;
    }
    @Override
    public void setLoadingListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener LoadingListener) {
        // Same as the check-more listener: stored only, and not read during binding.
        this.loadingListener = LoadingListener;
    }
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.main.home.city.article.HomeCityArticleListViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in both 0x31 and 0x32, so both LiveData fields are re-read and
            // re-registered against the new view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is refreshData and slot 1 is loadMoreData, the same indices used in
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoadMoreData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRefreshData(com.ns.module.common.utils.SingleLiveData ViewModelRefreshData, int fieldId) {
        // Returning true makes the base class schedule a rebind for this change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadMoreData(com.ns.module.common.utils.SingleLiveData ViewModelLoadMoreData, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps changes made during the pass for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelLoadMoreDataGetValue = null;
        LiveData viewModelRefreshDataGetValue = null;
        com.bralalix.newstudios.main.home.city.article.HomeCityArticleListViewModel2 viewModel = this.viewModel;
        List viewModelLoadMoreDataValue = null;
        List viewModelRefreshDataValue = null;

        // 0x33 covers the two LiveData bits, the view model bit and full invalidation.
        if ((dirtyFlags & 0x33L) != 0) {



                if ((dirtyFlags & 0x31L) != 0) {
                        // read viewModel.refreshData
                        viewModelRefreshDataGetValue = viewModel != null ? viewModel.getRefreshData() : null;
                        // A null view model passes null here, which drops the slot 0 observer, and
                        // leaves the refresh list null.
                        updateLiveDataRegistration(0, viewModelRefreshDataGetValue);


                        if (viewModelRefreshDataGetValue != null) {
                            // read viewModel.refreshData.getValue()
                            viewModelRefreshDataValue = (List) viewModelRefreshDataGetValue.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        // read viewModel.loadMoreData
                        viewModelLoadMoreDataGetValue = viewModel != null ? viewModel.getLoadMoreData() : null;
                        // Registration in slot 1 is what later routes changes into
                        // onChangeViewModelLoadMoreData.
                        updateLiveDataRegistration(1, viewModelLoadMoreDataGetValue);


                        if (viewModelLoadMoreDataGetValue != null) {
                            // read viewModel.loadMoreData.getValue()
                            viewModelLoadMoreDataValue = (List) viewModelLoadMoreDataGetValue.getValue();
                        }
                }
        }
        // Runs only on full invalidation, so setHomeList4Layout is applied once per invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.setHomeList4Layout(this.recycleView, 2);
        }
        // Example: loadMoreData changes and sets 0x2; 0x2 & 0x32 is nonzero so bindLoadMore runs,
        // while 0x2 & 0x31 is zero and the refresh adapter is skipped.
        if ((dirtyFlags & 0x32L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindLoadMore(this.recycleView, viewModelLoadMoreDataValue);
        }
        // Refresh data goes through bindRefreshAndScrollTop here, unlike the load-more path above.
        if ((dirtyFlags & 0x31L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindRefreshAndScrollTop(this.recycleView, viewModelRefreshDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshData
        flag 1 (0x2L): viewModel.loadMoreData
        flag 2 (0x4L): checkMoreListener
        flag 3 (0x8L): loadingListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
