/*
 * Binds the bookmark search filter layout to a SearchBookmarkFilterViewModel and a
 * FilterClickHandler. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits and updates the sort title and the two click
 * listeners where the bits call for it. The selected-item LiveData and the item it holds are
 * observed as local fields 0 and 1, and two reusable listener objects forward clicks on the sort
 * title view and the sort container to the handler, with tracking calls around each.
 */
package com.bralalix.newstudios.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import clickaspect.ViewClickTracker;
import binding.FilterBindingAdapter;

import com.bralalix.newstudios.R;

public class SearchBookmarkFilterLayoutBindingImpl extends SearchBookmarkFilterLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 4 to 6 of the 7-slot bindings array to the views found by id; slots 0 to 3 are
     * the root and the three tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_top_layout, 4);
        sViewsWithIds.put(R.id.filter_top_layout_divider, 5);
        sViewsWithIds.put(R.id.filter_sort_recycle_view, 6);
    }
    /**
     * Slot 0 of the bindings array; the parent class has no field for it, so it is kept here so
     * its tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    private com.bralalix.newstudios.databinding.SearchBookmarkFilterLayoutBindingImpl.SortClickListener mSortClickListener;
    /**
     * Both listener fields stay null until a pass with a non-null handler, then are reused with
     * only the handler swapped.
     */
    private com.bralalix.newstudios.databinding.SearchBookmarkFilterLayoutBindingImpl.SortContainerDismissListener mSortContainerDismissListener;

    public SearchBookmarkFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills 7 slots, indexes 0 to 6, which the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchBookmarkFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 in onFieldChange; a
        // slot whose view type differs from its cast fails with a ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.filterSortContainer.setTag(null);
        this.filterSortTitle.setTag(null);
        this.filterSortTitleView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All three masks in executeBindings (0x1b, 0x14 and 0x19) contain 0x10, so setting this
        // one bit forces a full pass.
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Ids 7 and 29 are the ones the setters below report through notifyPropertyChanged; any
        // other id returns false, and a wrong type for a known id throws a ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setFilterClickHandler((com.bralalix.newstudios.search.filter.handler.FilterClickHandler) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.search.bookmark.SearchBookmarkFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is tested only by the listener mask 0x14, so a new handler rebuilds the two
     * listeners and leaves the title alone.
     */
    @Override
    public void setFilterClickHandler(@Nullable com.bralalix.newstudios.search.filter.handler.FilterClickHandler FilterClickHandler) {
        this.filterClickHandler = FilterClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is part of 0x1b and 0x19 but not 0x14. A new view model therefore re-reads and
     * re-registers the selected item and refreshes the sort title, without touching the listeners.
     */
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.search.bookmark.SearchBookmarkFilterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the selected-item LiveData and 1 is the item it holds; any other id
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onSortValueChanged((androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData>) object, fieldId);
            case 1 :
                return onSortItemChanged((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) object, fieldId);
        }
        return false;
    }
    private boolean onSortValueChanged(androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> SortValue, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 0x1; other property ids return
        // false and are ignored.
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
    private boolean onSortItemChanged(com.bralalix.newstudios.search.filter.data.SearchFilterItemData SortItem, int fieldId) {
        // A change inside the held item sets 0x2, which only mask 0x1b tests, so it moves
        // registrations but does not redraw the title.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and zeroes them under the lock, so a change that arrives
        // during this pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralalix.newstudios.search.filter.handler.FilterClickHandler filterClickHandler = this.filterClickHandler;
        androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> sortValueViewModelSelectedItem = null;
        com.bralalix.newstudios.databinding.SearchBookmarkFilterLayoutBindingImpl.SortClickListener clickHandlerOnSortClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = null;
        com.bralalix.newstudios.databinding.SearchBookmarkFilterLayoutBindingImpl.SortContainerDismissListener clickHandlerOnSortContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = null;
        com.bralalix.newstudios.search.bookmark.SearchBookmarkFilterViewModel viewModel = this.viewModel;
        com.bralalix.newstudios.search.filter.data.SearchFilterItemData sortValueViewModelSelectedItemGetValue = null;

        // 0x1b is invalidate all (0x10), view model (0x8), item value (0x2) and item LiveData
        // (0x1). Example: a new item posted to the LiveData sets 0x1, and 0x1 & 0x1b is non-zero,
        // so the item is read again and its observer moves to the new item.
        if ((dirtyFlags & 0x1bL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedItem
                    sortValueViewModelSelectedItem = viewModel.getSelectedItem();
                }
                // Runs even for a null LiveData, which drops the observer on any earlier one, so a
                // replaced view model stops triggering rebinds.
                updateLiveDataRegistration(0, sortValueViewModelSelectedItem);

                if (sortValueViewModelSelectedItem != null) {
                    // read viewModel.selectedItem.getValue()
                    sortValueViewModelSelectedItemGetValue = sortValueViewModelSelectedItem.getValue();
                }
                // Observes the current item as local field 1; a null item, for example before the
                // LiveData has a value, only removes the old observer.
                updateRegistration(1, sortValueViewModelSelectedItemGetValue);
        }
        // 0x14 is 0x10 and handler (0x4). A null handler leaves both listener locals null, which
        // clears the click listeners on the two views below.
        if ((dirtyFlags & 0x14L) != 0) {

            if (filterClickHandler != null) {
                // read filterClickHandler::onSortClick
                clickHandlerOnSortClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = (((mSortClickListener == null) ? (mSortClickListener = new SortClickListener()) : mSortClickListener).setValue(filterClickHandler));
                // read filterClickHandler::onSortContainerDismiss
                clickHandlerOnSortContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = (((mSortContainerDismissListener == null) ? (mSortContainerDismissListener = new SortContainerDismissListener()) : mSortContainerDismissListener).setValue(filterClickHandler));
            }

            this.filterSortContainer.setOnClickListener(clickHandlerOnSortContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe);
            this.filterSortTitleView.setOnClickListener(clickHandlerOnSortClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe);
        }
        // 0x19 is 0x10, 0x8 and 0x1 and leaves out 0x2, so a change inside the item alone does not
        // call setSortTitle. The LiveData passed here was read above, because every bit of 0x19 is
        // also in 0x1b.
        if ((dirtyFlags & 0x19L) != 0) {
            FilterBindingAdapter.setSortTitle(this.filterSortTitle, sortValueViewModelSelectedItem);
        }
    }
    // Listener Stub Implementations
    public static class SortClickListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        /**
         * Returns null for a null handler so the result can clear the view's listener. onClick
         * calls the handler unchecked, which holds while attached because attachment happens only
         * after a non-null handler was stored.
         */
        public SortClickListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Order of calls: the view click tracker, then the handler, then the analytics auto-track
         * helper; an exception from the handler skips the last call.
         */
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.trackClick(arg0);
            value.onSortClick(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern as SortClickListener; clicks on the sort container go to
     * onSortContainerDismiss.
     */
    public static class SortContainerDismissListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public SortContainerDismissListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.trackClick(arg0);
            value.onSortContainerDismiss(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.selectedItem
        0x2L: viewModel.selectedItem value
        0x4L: filterClickHandler
        0x8L: viewModel
        0x10L: invalidate all
    */
}
