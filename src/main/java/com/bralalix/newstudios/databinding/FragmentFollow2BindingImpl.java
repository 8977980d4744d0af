/*
 * Binds the follow list layout to a VerticalArticleListViewModel and two loading listeners, and
 * pushes their values into the refresh layout and the list view. Each setter and each LiveData
 * change callback sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock, re-registers observers on the view model's refreshData and
 * loadMoreData, and calls only the HomeListBindingAdapterKt adapters whose inputs changed. The
 * constructor ends with invalidateAll, so the first pass applies the fixed list style as well as
 * every variable.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.utils.SingleLiveData;
import com.bralalix.newstudios.R;

public class FragmentFollow2BindingImpl extends FragmentFollow2Binding {

    /**
     * No included layouts are mapped through this table, so the navigation bar slot is wrapped by
     * hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array. Slots 4 to 16 come from this table, while
     * slots 0 to 3 are views found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 4);
        sViewsWithIds.put(R.id.status_bar_placeholder, 5);
        sViewsWithIds.put(R.id.video_detail_share_layout, 6);
        sViewsWithIds.put(R.id.not_login_layout, 7);
        sViewsWithIds.put(R.id.not_login_view, 8);
        sViewsWithIds.put(R.id.error_layout, 9);
        sViewsWithIds.put(R.id.global_error_icon, 10);
        sViewsWithIds.put(R.id.global_error_text, 11);
        sViewsWithIds.put(R.id.global_error_try, 12);
        sViewsWithIds.put(R.id.empty_layout, 13);
        sViewsWithIds.put(R.id.empty_text, 14);
        sViewsWithIds.put(R.id.loading_layout, 15);
        sViewsWithIds.put(R.id.loading_logo, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout stateLayout;

    public FragmentFollow2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots cover the four tagged views at 0 to 3 plus the thirteen id-mapped views at
        // 4 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentFollow2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, one for each observed LiveData: refreshData is field
        // 0 and loadMoreData is field 1 in onFieldChange. The navigation bar slot is wrapped in
        // its own binding only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.libs.dorrono.refresh.MagicRefreshLayout) bindings[2]
            , (com.libs.dorrono.refresh.LoadMoreRecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (bindings[4] != null) ? com.ns.module.common.databinding.NavigationBarPlaceholderDarkBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        // The tags were needed only to find these views in mapBindings, so they are cleared before
        // the views are used.
        this.homeRefreshLayout.setTag(null);
        this.homeRefreshView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateLayout = (android.widget.FrameLayout) bindings[1];
        this.stateLayout.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x20, and every mask in executeBindings includes it, so the next pass re-reads
     * everything. Plain assignment is enough, because 0x20 already covers all other work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id, using the same ids the setters pass to notifyPropertyChanged. An
     * unknown id changes nothing and returns false, which tells the caller the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setOnCheckMoreContentListener((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        else if (15 == variableId) {
            setOnLoadingListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.main.home.vertical.VerticalArticleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, marks its own bit (0x4, 0x8 or 0x10), notifies observers of
     * the property and requests a rebind. Only the flag update runs under the lock; the field
     * write does not.
     */
    @Override
    public void setOnCheckMoreContentListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener OnCheckMoreContentListener) {
        this.mOnCheckMoreContentListener = OnCheckMoreContentListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setOnLoadingListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener OnLoadingListener) {
        this.mOnLoadingListener = OnLoadingListener;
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
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Runs when an observed LiveData fires. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 for refreshData and 1 for loadMoreData. Returning true marks
     * the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoadMoreData((com.ns.module.common.utils.SingleLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the whole value changed. Only then is bit 0x1 set and true returned.
     */
    private boolean onChangeViewModelRefreshData(SingleLiveData ViewModelRefreshData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadMoreData(SingleLiveData ViewModelLoadMoreData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after setViewModel the dirty flags are 0x10, so masks 0x33, 0x31 and 0x32 match.
     * Both LiveData are re-read and bound, while 0x20 and 0x2c do not match, so the style and the
     * listeners are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so any change arriving during this pass
        // sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener onCheckMoreContentListener = mOnCheckMoreContentListener;
        java.util.List viewModelRefreshDataGetValue = null;
        com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener onLoadingListener = mOnLoadingListener;
        java.util.List viewModelLoadMoreDataGetValue = null;
        com.bralalix.newstudios.main.home.vertical.VerticalArticleListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData viewModelRefreshData = null;
        androidx.lifecycle.LiveData viewModelLoadMoreData = null;

        if ((dirtyFlags & 0x33L) != 0) {


            // Mask 0x31 matches a refreshData change, a new viewModel or full invalidation. A new
            // view model must also move the observer onto its own LiveData.
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.refreshData
                    viewModelRefreshData = (viewModel != null) ? viewModel.getRefreshData() : null;
                    // Registering slot 0 replaces any observer on the previous LiveData. With a
                    // null view model the registration is null and the list stays null.
                    updateLiveDataRegistration(0, viewModelRefreshData);


                    if (viewModelRefreshData != null) {
                        // read viewModel.refreshData.getValue()
                        viewModelRefreshDataGetValue = (java.util.List) viewModelRefreshData.getValue();
                    }
            }
            // Does the same for loadMoreData in slot 1, under mask 0x32.
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.loadMoreData
                    viewModelLoadMoreData = (viewModel != null) ? viewModel.getLoadMoreData() : null;
                    updateLiveDataRegistration(1, viewModelLoadMoreData);


                    if (viewModelLoadMoreData != null) {
                        // read viewModel.loadMoreData.getValue()
                        viewModelLoadMoreDataGetValue = (java.util.List) viewModelLoadMoreData.getValue();
                    }
            }
        }
        // These adapter settings take only constants, so they run only on full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.setRefreshLayoutStyle(this.homeRefreshLayout, true);
            com.ns.module.home.HomeListBindingAdapterKt.setHomeListLayout(this.homeRefreshView, 2);
        }
        // Mask 0x2c fires when either listener changes, or on full invalidation. Both current
        // listeners are always passed together, so changing one rebinds the pair.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindLoadListeners(this.homeRefreshLayout, onLoadingListener, onCheckMoreContentListener);
        }
        // This block runs only when loadMoreData was read in this pass, so the list is current. It
        // is null when there is no view model or no value yet.
        if ((dirtyFlags & 0x32L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindLoadMore(this.homeRefreshView, viewModelLoadMoreDataGetValue);
        }
        // Example: refreshData posts a list and onFieldChange sets 0x1. Here 0x1 & 0x31 is
        // nonzero, so bindRefresh gets the new list while loadMore is left untouched.
        if ((dirtyFlags & 0x31L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindRefresh(this.homeRefreshView, viewModelRefreshDataGetValue);
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then overwrites it with 0x20.
     * Every read and write of this field here is inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshData
        flag 1 (0x2L): viewModel.loadMoreData
        flag 2 (0x4L): onCheckMoreContentListener
        flag 3 (0x8L): onLoadingListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
