/*
 * Binds the article search filter layout to a SearchArticleFilterViewModel and a
 * FilterClickHandler through the Android data binding library. Setting either variable, or a
 * change reported by an observed LiveData or by the selected item, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * parts whose bits are set. The selected-filters LiveData drives the pro search title and the
 * selected-item LiveData drives the sort title, both through FilterBindingAdapter. Six small
 * listener classes forward view clicks to the click handler, with tracking calls around each, and
 * are created once and reused.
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

/**
 * Setters and change callbacks only mark bits, so they may arrive in any order and any number of
 * times before a rebind; every read or write of mDirtyFlags holds the lock on this instance.
 */
public class SearchArticleFilterLayoutBindingImpl extends SearchArticleFilterLayoutBinding {

    /**
     * No included layouts are declared, so the divider in slot 9 is bound on its own in the
     * constructor through Grey7MatchDividerBinding.bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 19 of the bindings array built by mapBindings; slots 0 to 8 hold
     * the root and the views tagged for binding, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ok_divider, 9);
        sViewsWithIds.put(R.id.filter_top_layout, 10);
        sViewsWithIds.put(R.id.filter_pro_search_vip, 11);
        sViewsWithIds.put(R.id.filter_switch_all_downloadable, 12);
        sViewsWithIds.put(R.id.userInfo_switch_all_downloadable, 13);
        sViewsWithIds.put(R.id.filter_switch_all_downloadable_new, 14);
        sViewsWithIds.put(R.id.filter_top_layout_divider, 15);
        sViewsWithIds.put(R.id.filter_sort_recycle_view, 16);
        sViewsWithIds.put(R.id.filter_pro_search_option, 17);
        sViewsWithIds.put(R.id.filter_pro_search_recycle_view, 18);
        sViewsWithIds.put(R.id.filter_pro_search_bubble, 19);
    }
    /**
     * Slot 0 of the bindings array; the parent class has no field for it, so it is kept here so
     * its tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    private com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchResetListener mProSearchResetListener;
    /**
     * Each listener field stays null until the first pass with a non-null click handler; after
     * that the same instance is reused and only its handler is swapped through setValue.
     */
    private com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchConfirmListener mProSearchConfirmListener;
    private com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.SortClickListener mSortClickListener;
    private com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.SortContainerDismissListener mSortContainerDismissListener;
    private com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchContainerDismissListener mProSearchContainerDismissListener;
    private com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchClickListener mProSearchClickListener;

    /**
     * mapBindings walks the root view once and fills a 20-slot array, indexes 0 to 19, from the
     * binding tags and the sViewsWithIds table; the private constructor then casts the slots into
     * fields.
     */
    public SearchArticleFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SearchArticleFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the base class how many observed local fields this binding keeps, matching
        // ids 0 to 2 in onFieldChange. Each cast must match the view type in the layout, otherwise
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[15]
            , bindings[9] != null ? com.ns.module.common.databinding.Grey7MatchDividerBinding.bind((android.view.View) bindings[9]) : null
            , (com.ns.module.common.views.TextSwitchView) bindings[13]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // so no marker stays on them afterwards.
        this.filterProSearchContainer.setTag(null);
        this.filterProSearchOk.setTag(null);
        this.filterProSearchReset.setTag(null);
        this.filterProSearchTitle.setTag(null);
        this.filterProSearchTitleView.setTag(null);
        this.filterSortContainer.setTag(null);
        this.filterSortTitle.setTag(null);
        this.filterSortTitleView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding so a later lookup of the binding from the same view
        // finds this instance.
        setRootTag(root);
        // Replaces the all-ones initial flag value with the invalidate-all bit 0x20 and schedules
        // the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x20 instead of OR-ing it in loses nothing, because every mask tested in
        // executeBindings (0x31, 0x36, 0x28 and 0x32) contains 0x20, so one pass refreshes
        // everything.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, or from any setter or change callback, until executeBindings
        // zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 7 (click handler) or 29 (view model), so the caller
        // can tell an unknown variable apart. A value of the wrong type for a known id fails with
        // a ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setClickHandler((com.bralalix.newstudios.search.filter.handler.FilterClickHandler) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.search.filter.viewmodel.SearchArticleFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, which only the listener mask 0x28 tests, so a new handler rebuilds the click
     * listeners and leaves the titles alone; notifyPropertyChanged(7) informs anyone observing
     * this binding's handler property.
     */
    @Override
    public void setClickHandler(@Nullable com.bralalix.newstudios.search.filter.handler.FilterClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Sets bit 0x10, which is part of the masks 0x31, 0x36 and 0x32 but not 0x28. A new view model
     * therefore re-reads and re-registers both LiveData values and both titles, without touching
     * the listeners.
     */
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.search.filter.viewmodel.SearchArticleFilterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the base class when an object registered under local id 0, 1 or 2 reports a
        // change. Returning true asks for a rebind; an unknown local id returns false.
        switch (localFieldId) {
            case 0 :
                return onProSearchValueChanged((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.filter.data.SearchFilterItemData>>) object, fieldId);
            case 1 :
                return onSortValueChanged((androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData>) object, fieldId);
            case 2 :
                return onSortItemChanged((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) object, fieldId);
        }
        return false;
    }
    private boolean onProSearchValueChanged(androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.filter.data.SearchFilterItemData>> ProSearchValue, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 0x1; any other property id returns
        // false and so causes no rebind.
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
    private boolean onSortValueChanged(androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> SortValue, int fieldId) {
        // Only fieldId 0 sets bit 0x2, which reaches the masks 0x36 and 0x32.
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
    private boolean onSortItemChanged(com.bralalix.newstudios.search.filter.data.SearchFilterItemData SortItem, int fieldId) {
        // Local field 2 is the selected item itself, so a change inside it sets 0x4. That bit
        // reaches only mask 0x36 and not the title mask.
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
        // Takes a snapshot of the flags and zeroes them under the lock. A change that arrives
        // while the views are being updated then sets fresh bits and starts another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies of both variables keep this pass consistent even if a setter swaps them
        // during it; every other local starts null, so a null view model or handler flows through
        // as null.
        com.bralalix.newstudios.search.filter.handler.FilterClickHandler clickHandler = this.clickHandler;
        androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.filter.data.SearchFilterItemData>> viewModelSelectedFiltersLiveData = null;
        androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> viewModelSelectedItemLiveData = null;
        com.bralalix.newstudios.search.filter.data.SearchFilterItemData viewModelSelectedItemLiveDataGetValue = null;
        com.bralalix.newstudios.search.filter.viewmodel.SearchArticleFilterViewModel viewModel = this.viewModel;
        com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchResetListener clickHandlerOnProSearchSelectedResetAndroidxDatabindingViewDataBindingNullSafe = null;
        com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchConfirmListener clickHandlerOnProSearchSelectedConfirmAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = null;
        com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.SortClickListener clickHandlerOnSortClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = null;
        com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.SortContainerDismissListener clickHandlerOnSortContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = null;
        com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchContainerDismissListener clickHandlerOnProSearchContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = null;
        com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBindingImpl.ProSearchClickListener clickHandlerOnProSearchClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = null;
        java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.filter.data.SearchFilterItemData> viewModelSelectedFiltersLiveDataGetValue = null;

        // 0x31 is invalidate all (0x20), view model (0x10) and filters LiveData (0x1). Example:
        // after setViewModel alone the flags are 0x10, and 0x10 & 0x31 = 0x10 is non-zero, so this
        // block runs.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedFiltersLiveData
                    viewModelSelectedFiltersLiveData = viewModel.getSelectedFiltersLiveData();
                }
                // Runs even when the LiveData is null: registering null drops the observer on any
                // earlier LiveData, so a replaced view model no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelSelectedFiltersLiveData);

                if (viewModelSelectedFiltersLiveData != null) {
                    // read viewModel.selectedFiltersLiveData.getValue()
                    viewModelSelectedFiltersLiveDataGetValue = viewModelSelectedFiltersLiveData.getValue();
                }
        }
        // 0x36 is 0x20, 0x10, item value (0x4) and item LiveData (0x2). The item bit is included
        // so the observer on the item itself follows a newly emitted item.
        if ((dirtyFlags & 0x36L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedItemLiveData
                    viewModelSelectedItemLiveData = viewModel.getSelectedItemLiveData();
                }
                updateLiveDataRegistration(1, viewModelSelectedItemLiveData);

                if (viewModelSelectedItemLiveData != null) {
                    // read viewModel.selectedItemLiveData.getValue()
                    viewModelSelectedItemLiveDataGetValue = viewModelSelectedItemLiveData.getValue();
                }
                // Observes the current item as local field 2. When the LiveData emits a different
                // item the observer moves to it, and a null item, for example before any value is
                // set, just removes the old observer.
                updateRegistration(2, viewModelSelectedItemLiveDataGetValue);
        }
        // 0x28 is 0x20 and click handler (0x8). With a null handler every listener local stays
        // null, so the six views below get null listeners and their clicks are no longer
        // forwarded.
        if ((dirtyFlags & 0x28L) != 0) {

            // Each listener is created on first use and then reused; setValue stores the current
            // handler and returns the listener itself, because the handler is non-null here.
            if (clickHandler != null) {
                // read clickHandler::onProSearchSelectedReset
                clickHandlerOnProSearchSelectedResetAndroidxDatabindingViewDataBindingNullSafe = (((mProSearchResetListener == null) ? (mProSearchResetListener = new ProSearchResetListener()) : mProSearchResetListener).setValue(clickHandler));
                // read clickHandler::onProSearchSelectedConfirm
                clickHandlerOnProSearchSelectedConfirmAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = (((mProSearchConfirmListener == null) ? (mProSearchConfirmListener = new ProSearchConfirmListener()) : mProSearchConfirmListener).setValue(clickHandler));
                // read clickHandler::onSortClick
                clickHandlerOnSortClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = (((mSortClickListener == null) ? (mSortClickListener = new SortClickListener()) : mSortClickListener).setValue(clickHandler));
                // read clickHandler::onSortContainerDismiss
                clickHandlerOnSortContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = (((mSortContainerDismissListener == null) ? (mSortContainerDismissListener = new SortContainerDismissListener()) : mSortContainerDismissListener).setValue(clickHandler));
                // read clickHandler::onProSearchContainerDismiss
                clickHandlerOnProSearchContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = (((mProSearchContainerDismissListener == null) ? (mProSearchContainerDismissListener = new ProSearchContainerDismissListener()) : mProSearchContainerDismissListener).setValue(clickHandler));
                // read clickHandler::onProSearchClick
                clickHandlerOnProSearchClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe = (((mProSearchClickListener == null) ? (mProSearchClickListener = new ProSearchClickListener()) : mProSearchClickListener).setValue(clickHandler));
            }

            this.filterProSearchContainer.setOnClickListener(clickHandlerOnProSearchContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe);
            this.filterProSearchOk.setOnClickListener(clickHandlerOnProSearchSelectedConfirmAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe);
            this.filterProSearchReset.setOnClickListener(clickHandlerOnProSearchSelectedResetAndroidxDatabindingViewDataBindingNullSafe);
            this.filterProSearchTitleView.setOnClickListener(clickHandlerOnProSearchClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe);
            this.filterSortContainer.setOnClickListener(clickHandlerOnSortContainerDismissAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe);
            this.filterSortTitleView.setOnClickListener(clickHandlerOnSortClickAndroidxDatabindingViewDataBindingSafeUnboxSafeAndroidxDatabindingViewDataBindingNullSafe);
        }
        // Uses the same mask as the read block above, so the LiveData local is already filled in
        // this pass; the adapter receives the LiveData object, not its value, and gets null when
        // there is no view model.
        if ((dirtyFlags & 0x31L) != 0) {
            FilterBindingAdapter.setProSearchTitle(this.filterProSearchTitle, viewModelSelectedFiltersLiveData);
        }
        // 0x32 is 0x20, 0x10 and 0x2 and leaves out 0x4. A change inside the selected item re-runs
        // the registration block above but does not call setSortTitle. When this does run, the
        // LiveData was read, because every bit of 0x32 is also in 0x36.
        if ((dirtyFlags & 0x32L) != 0) {
            FilterBindingAdapter.setSortTitle(this.filterSortTitle, viewModelSelectedItemLiveData);
        }
    }
    // Listener Stub Implementations
    public static class SortClickListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        /**
         * Returns null for a null handler, so the result can go straight to setOnClickListener and
         * clear the listener. onClick calls the handler without a null check, which holds while
         * this object is attached, since it is attached only after a non-null handler was stored.
         */
        public SortClickListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Order of calls: the view click tracker first, then the handler, then the analytics
         * auto-track helper. An exception thrown by the handler skips the last call.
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
    /**
     * Same holder pattern; clicks on the pro search container go to onProSearchContainerDismiss.
     */
    public static class ProSearchContainerDismissListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchContainerDismissListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.trackClick(arg0);
            value.onProSearchContainerDismiss(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern; clicks on the pro search title view go to onProSearchClick.
     */
    public static class ProSearchClickListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchClickListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.trackClick(arg0);
            value.onProSearchClick(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern; clicks on the reset view go to onProSearchSelectedReset.
     */
    public static class ProSearchResetListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchResetListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.trackClick(arg0);
            value.onProSearchSelectedReset(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern; clicks on the ok view go to onProSearchSelectedConfirm.
     */
    public static class ProSearchConfirmListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchConfirmListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.trackClick(arg0);
            value.onProSearchSelectedConfirm(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.selectedFiltersLiveData
        0x2L: viewModel.selectedItemLiveData
        0x4L: viewModel.selectedItemLiveData value
        0x8L: clickHandler
        0x10L: viewModel
        0x20L: invalidate all
    */
}
