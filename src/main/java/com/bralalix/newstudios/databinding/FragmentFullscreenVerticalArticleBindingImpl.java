/*
 * Binds the fullscreen vertical article layout to a FullscreenVerticalArticleListViewModel and two
 * loading listeners, and pushes the view model's list data into a refresh layout and its recycler
 * view. Construction maps the layout's views into a 15-slot array, hands them to the parent class
 * and calls invalidateAll, so the first pass also applies the fixed list styling. Setters and the
 * two observed LiveData slots each OR a bit into mDirtyFlags under this object's lock.
 * executeBindings takes and clears those bits in one locked step, then calls only the binding
 * adapters whose inputs changed.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.ns.module.common.databinding.NavigationBarPlaceholderDarkBinding;
import com.bralalix.newstudios.R;

import java.util.List;

public class FragmentFullscreenVerticalArticleBindingImpl extends FragmentFullscreenVerticalArticleBinding  {

    /**
     * Null because no included layout is resolved through this table; the navigation bar in slot 4
     * is wrapped by hand in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 14 of the bindings array; slots 0 to 3 are not listed here
        // and are filled by mapBindings from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 4);
        sViewsWithIds.put(R.id.status_bar_placeholder, 5);
        sViewsWithIds.put(R.id.video_detail_share_layout, 6);
        sViewsWithIds.put(R.id.error_layout, 7);
        sViewsWithIds.put(R.id.global_error_icon, 8);
        sViewsWithIds.put(R.id.global_error_text, 9);
        sViewsWithIds.put(R.id.global_error_try, 10);
        sViewsWithIds.put(R.id.empty_layout, 11);
        sViewsWithIds.put(R.id.empty_text, 12);
        sViewsWithIds.put(R.id.loading_layout, 13);
        sViewsWithIds.put(R.id.loading_logo, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout contentLayout;

    public FragmentFullscreenVerticalArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length, one past the highest slot index 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenVerticalArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields and must match the
        // updateLiveDataRegistration slots 0 and 1; slot 4 becomes a
        // NavigationBarPlaceholderDarkBinding only when that view exists, otherwise null.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.libs.dorrono.refresh.MagicRefreshLayout) bindings[2]
            , (com.libs.dorrono.refresh.LoadMoreRecyclerView) bindings[3]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , bindings[4] != null ? NavigationBarPlaceholderDarkBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clears the binding tags these views carried so mapBindings could place them.
        this.homeRefreshLayout.setTag(null);
        this.homeRefreshView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.FrameLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so this call replaces the all-ones starting
        // value with just 0x20 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are dropped; 0x20 falls inside every
                // mask in executeBindings (0x33, 0x31, 0x32, 0x2c), so every value is re-read and
                // every adapter runs.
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
        // Ids 14, 15 and 29 pick the two listener setters and the view model setter; any other id
        // leaves variableSet false so the caller knows this binding has no such variable.
        if (14 == variableId) {
            setCheckMoreContentListener((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        else if (15 == variableId) {
            setLoadingListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckMoreContentListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener CheckMoreContentListener) {
        // The field is written before the bit is set, so the pass that the rebind triggers reads
        // the new listener; bit 0x4 only matches mask 0x2c, so only bindLoadListeners reruns.
        this.mCheckMoreContentListener = CheckMoreContentListener;
        synchronized(this) {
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
    public void setViewModel(@Nullable com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies inside both 0x31 and 0x32, so a new view model makes both LiveData
            // fields be read again and re-registered, moving the observers off the old view
            // model's data.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateLiveDataRegistration: 0 for refreshData, 1
        // for loadMoreData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoadMoreData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRefreshData(com.ns.module.common.utils.SingleLiveData ViewModelRefreshData, int fieldId) {
        // Returning true makes the base class schedule a rebind; other field ids are ignored and
        // return false.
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
            // Copying and clearing under the lock means a change that lands during this pass sets
            // fresh bits and gets its own pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelLoadMoreDataGetValue = null;
        LiveData viewModelRefreshDataGetValue = null;
        com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleListViewModel viewModel = this.mViewModel;
        List viewModelLoadMoreDataValue = null;
        List viewModelRefreshDataValue = null;
        com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreContentListener = this.mCheckMoreContentListener;
        com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener loadingListener = this.mLoadingListener;

        // 0x33 covers bits 0, 1, 4 and 5: either LiveData value, a new view model, or full
        // invalidation.
        if ((dirtyFlags & 0x33L) != 0) {



                if ((dirtyFlags & 0x31L) != 0) {
                        // read viewModel.refreshData
                        viewModelRefreshDataGetValue = viewModel != null ? viewModel.getRefreshData() : null;
                        // With a null view model this passes null, which drops any observer held
                        // in slot 0, and the list value stays null for bindRefresh.
                        updateLiveDataRegistration(0, viewModelRefreshDataGetValue);


                        if (viewModelRefreshDataGetValue != null) {
                            // read viewModel.refreshData.getValue()
                            viewModelRefreshDataValue = (List) viewModelRefreshDataGetValue.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        // read viewModel.loadMoreData
                        viewModelLoadMoreDataGetValue = viewModel != null ? viewModel.getLoadMoreData() : null;
                        updateLiveDataRegistration(1, viewModelLoadMoreDataGetValue);


                        if (viewModelLoadMoreDataGetValue != null) {
                            // read viewModel.loadMoreData.getValue()
                            viewModelLoadMoreDataValue = (List) viewModelLoadMoreDataGetValue.getValue();
                        }
                }
        }
        // Runs only on full invalidation, so the layout style and list layout are applied once per
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.setRefreshLayoutStyle(this.homeRefreshLayout, true);
            com.ns.module.home.HomeListBindingAdapterKt.setHomeListLayout(this.homeRefreshView, 2);
        }
        // 0x2c is 0x4 | 0x8 | 0x20; both listeners are passed together, so changing either one
        // re-sends both.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindLoadListeners(this.homeRefreshLayout, loadingListener, checkMoreContentListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindLoadMore(this.homeRefreshView, viewModelLoadMoreDataValue);
        }
        // Example: refreshData changes, setting 0x1; 0x1 & 0x31 is nonzero so bindRefresh runs,
        // while 0x1 & 0x32 and 0x1 & 0x2c are zero, so load-more and listener adapters are
        // skipped.
        if ((dirtyFlags & 0x31L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindRefresh(this.homeRefreshView, viewModelRefreshDataValue);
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
        flag 5 (0x20L): null
    flag mapping end*/
}
