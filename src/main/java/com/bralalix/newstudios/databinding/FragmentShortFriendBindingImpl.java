/*
 * Connects a data-bound fragment layout to a home-list view model and two loading listeners, and
 * keeps a refresh layout and a load-more list in step with them. Setters and LiveData change
 * callbacks only record dirty bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes a snapshot of those bits, clears them, and runs only the adapter
 * calls whose bits are set. The view model's refresh and load-more LiveData are observed through
 * slots 0 and 1, which onFieldChange maps back to their dirty bits.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.ns.module.common.databinding.NavigationBarPlaceholderDarkBinding;
import com.bralalix.newstudios.R;

import java.util.List;

public class FragmentShortFriendBindingImpl extends FragmentShortFriendBinding {

    /**
     * No included layouts are declared for this binding, so sIncludes stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array given to the constructor; slots 0 to 3
     * are not listed here and are filled from the layout's own binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is the root of an included layout, which the constructor wraps with
        // NavigationBarPlaceholderDarkBinding.bind only when the view was found.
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
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1, like slot 0 above, is bound but never updated by executeBindings; both are held so
     * the constructor can clear their tags.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentShortFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns a 17-element array covering slots 0 to 16; a
        // slot whose view is not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentShortFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sizes the observable slots in the base class and matches the two LiveData slots
        // registered in executeBindings and dispatched in onFieldChange; the navigation-bar
        // include binding is null when slot 4 was not found.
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
            , bindings[4] != null ? NavigationBarPlaceholderDarkBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Tags are cleared on every view this class binds once mapping is done, and setRootTag
        // then records this binding on the root.
        this.homeRefreshLayout.setTag(null);
        this.homeRefreshView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starting fully invalidated makes the first executeBindings pass apply the one-time list
        // setup as well as every variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This overwrites the bits rather than ORing them in: bit 5 alone is part of every mask
        // tested in executeBindings (0x33, 0x31, 0x32, 0x2c and 0x20), so the next pass reruns
        // every block.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by LiveData changes and not only
            // by setters.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was ignored; for a known id the value is cast to that setter's parameter type.
        boolean variableSet = true;
        if (14 == variableId) {
            setCheckMoreContentListener((com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener) variable);
        }
        else if (15 == variableId) {
            setLoadingListener((com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.ns.module.home.IHomeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckMoreContentListener(@Nullable com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener OnCheckMoreContentListener) {
        // Each setter stores the value, sets its dirty bit, notifies the property id and requests
        // a rebind; views only see the value when executeBindings runs. Bit 2 falls only in mask
        // 0x2c.
        this.checkMoreContentListener = OnCheckMoreContentListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLoadingListener(@Nullable com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener OnLoadMoreListener) {
        // Bit 3, like bit 2, only triggers the bindLoadListeners block.
        this.loadingListener = OnLoadMoreListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ns.module.home.IHomeListViewModel ViewModel) {
        // Bit 4 is in masks 0x31 and 0x32 but not in 0x2c, so a new view model re-reads both
        // LiveData and rebinds both lists while the listeners are left alone.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, 0 for refreshData and 1
        // for loadMoreData; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onRefreshDataChanged((com.ns.module.common.utils.SingleLiveData) object, fieldId);
            case 1 :
                return onLoadMoreDataChanged((com.ns.module.common.utils.SingleLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshDataChanged(com.ns.module.common.utils.SingleLiveData ViewModelRefreshData, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, sets bit 0. Any other field id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadMoreDataChanged(com.ns.module.common.utils.SingleLiveData ViewModelLoadMoreData, int fieldId) {
        // Same rule as onRefreshDataChanged, but it sets bit 1, so only the blocks under mask 0x32
        // rerun.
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
        // Reading and clearing under the lock means a bit set by a setter or LiveData change
        // during this pass is kept for the next rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List viewModelRefreshDataGetValue = null;
        // Fields are copied into locals once, so every block in this pass uses the same listener
        // and view-model values.
        com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreContentListener = this.checkMoreContentListener;
        List viewModelLoadMoreDataGetValue = null;
        com.ns.module.home.IHomeListViewModel viewModel = this.viewModel;
        com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener loadingListener = this.loadingListener;
        LiveData viewModelLoadMoreData = null;
        LiveData viewModelRefreshData = null;

        // 0x33 combines the two LiveData bits, the view-model bit and the full-invalidation bit; a
        // change to a listener bit alone skips both LiveData reads.
        if ((dirtyFlags & 0x33L) != 0) {



            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null view model the LiveData stays null and slot 0 is registered with
                    // null, which drops any observer on the previous view model's refresh data,
                    // and bindRefresh later receives a null list.
                    if (viewModel != null) {
                        // read viewModel.refreshData
                        viewModelRefreshData = viewModel.getRefreshData();
                    }
                    updateLiveDataRegistration(0, viewModelRefreshData);

                if (viewModelRefreshData != null) {
                    // read viewModel.refreshData.getValue()
                    viewModelRefreshDataGetValue = (List) viewModelRefreshData.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMoreData
                        viewModelLoadMoreData = viewModel.getLoadMoreData();
                    }
                    // Registering before reading getValue keeps slot 1 watching the current
                    // LiveData, so later changes come back through onLoadMoreDataChanged.
                    updateLiveDataRegistration(1, viewModelLoadMoreData);

                if (viewModelLoadMoreData != null) {
                    // read viewModel.loadMoreData.getValue()
                    viewModelLoadMoreDataGetValue = (List) viewModelLoadMoreData.getValue();
                }
            }
        }
        // Bit 5 is set only by invalidateAll, so this style and layout setup runs on the first
        // pass and after a full invalidation, not on ordinary changes.
        if ((dirtyFlags & 0x20L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.setRefreshLayoutStyle(this.homeRefreshLayout, true);
            com.ns.module.home.HomeListBindingAdapterKt.setHomeListLayout(this.homeRefreshView, 2);
        }
        // 0x2c covers bits 2, 3 and 5, so both listeners are passed together even if only one of
        // them changed.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindLoadListeners(this.homeRefreshLayout, loadingListener, checkMoreContentListener);
        }
        // Worked example: after only setViewModel, dirtyFlags is 0x10. Both 0x10 & 0x32 and 0x10 &
        // 0x31 are nonzero, so both lists are rebound. Both 0x10 & 0x2c and 0x10 & 0x20 are zero,
        // so the listeners and layout setup are skipped.
        if ((dirtyFlags & 0x32L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindLoadMore(this.homeRefreshView, viewModelLoadMoreDataGetValue);
        }
        // When both list bits are dirty, as on the first pass, the load-more list is bound before
        // the refresh list.
        if ((dirtyFlags & 0x31L) != 0) {

            com.ns.module.home.HomeListBindingAdapterKt.bindRefresh(this.homeRefreshView, viewModelRefreshDataGetValue);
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
