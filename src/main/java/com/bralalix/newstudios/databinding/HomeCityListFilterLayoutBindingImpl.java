/*
 * Binds the home city article filter layout to a click handler and a filter view model. The
 * constructor maps 16 views, clears their tags and marks everything dirty. Setters and
 * observed-field callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object's lock, and refreshes only the parts whose bits are
 * set: six click listeners built from the handler, the pro-search title colour fed from the
 * selected-items LiveData, and the sort title text fed from the selected-item LiveData. The nested
 * listener stubs forward each click to the handler between two tracking calls.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;

/**
 * Dirty bits used throughout: 0x1 selectedItems LiveData changed, 0x2 selectedItem LiveData
 * changed, 0x4 the observed selected item reported a change, 0x8 click handler set, 0x10 view
 * model set, 0x20 full invalidation; the masks in executeBindings are unions of these.
 */
public class HomeCityListFilterLayoutBindingImpl extends HomeCityListFilterLayoutBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 9 to 15; slots 0 to 8 are not in this table, and every
        // slot number must match the cast used for that slot in the private constructor, e.g.
        // filter_pro_search_bubble at 15 is cast to the first TextView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filter_top_layout, 9);
        sViewsWithIds.put(R.id.filter_pro_search_vip, 10);
        sViewsWithIds.put(R.id.filter_top_layout_divider, 11);
        sViewsWithIds.put(R.id.filter_sort_recycle_view, 12);
        sViewsWithIds.put(R.id.filter_pro_search_option, 13);
        sViewsWithIds.put(R.id.filter_pro_search_recycle_view, 14);
        sViewsWithIds.put(R.id.filter_pro_search_bubble, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.SortClickListener sortClickListenerOnClickAspectViewClickTrackerAclT;
    /**
     * Like the sort-click field above, each of these caches one listener stub; it is created on
     * the first executeBindings pass that has a non-null click handler and reused on later passes.
     */
    private com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.SortContainerDismissListener sortContainerDismissListenerOnClickAspectViewClickTrackerAclT;
    private com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchContainerDismissListener proSearchContainerDismissListenerOnClickAspectViewClickTrackerAclT;
    private com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchClickListener proSearchClickListenerOnClickAspectViewClickTrackerAclT;
    private com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchResetListener proSearchResetListenerOnClickAspectViewClickTrackerAclT;
    private com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchConfirmListener proSearchConfirmListenerOnClickAspectViewClickTrackerAclT;

    /**
     * Asks mapBindings for 16 slots, indexes 0 to 15, and hands the array to the private
     * constructor.
     */
    public HomeCityListFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to super is the number of observed local fields, matching cases 0, 1 and 2 in
     * onFieldChange; each slot is cast to the superclass field in its argument order, so a view of
     * the wrong type throws ClassCastException here.
     */
    private HomeCityListFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[11]
            );
        // Tags are cleared on the eight views that later receive listeners or adapter calls, and
        // on the root frame below, once mapping is done.
        this.filterProSearchContainer.setTag(null);
        this.filterProSearchOk.setTag(null);
        this.filterProSearchReset.setTag(null);
        this.filterProSearchTitle.setTag(null);
        this.filterProSearchTitleView.setTag(null);
        this.filterSortContainer.setTag(null);
        this.filterSortTitle.setTag(null);
        this.filterSortTitleView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // invalidateAll runs last so the first executeBindings pass does a full refresh with every
        // view already assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x20 instead of ORing it, dropping any pending bits; nothing is lost because 0x20 is
     * inside every mask used in executeBindings (0x28, 0x31, 0x36, 0x37).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; the read uses the same lock as every write to
        // mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 7 goes to setClickHandler and id 29 to setViewModel; any other id returns false and
     * changes nothing, while a value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setClickHandler((com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 falls only inside mask 0x28, so a new handler rebuilds the six listeners without
     * re-reading the view model; notifyPropertyChanged(7) reports the change to observers of this
     * binding.
     */
    @Override
    public void setClickHandler(@Nullable com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler FilterClickHandler) {
        this.mClickHandler = FilterClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x10 lies in both 0x31 and 0x36, so a new view model makes the next pass re-read and
     * re-register both of its LiveData fields.
     */
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Local field ids are the slots registered in executeBindings: 0 for selectedItems, 1 for
     * selectedItem, 2 for the selected item's current value; an unknown id returns false and marks
     * nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedItems((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData>>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedItem((androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedItemValue((com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks dirty, and any other field id returns false; bit 0x1 lies only in mask
     * 0x31, which refreshes the pro-search title colour.
     */
    private boolean onChangeViewModelSelectedItems(androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData>> ViewModelProSearchValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in mask 0x36, so the sort title text is refreshed and the item value is
     * registered again.
     */
    private boolean onChangeViewModelSelectedItem(androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData> ViewModelSortValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Set when the registered item object reports fieldId 0; bit 0x4 lies only in 0x36 and 0x37,
     * so it refreshes the sort title and nothing else.
     */
    private boolean onChangeViewModelSelectedItemValue(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData ViewModelSortValueGetValue, int fieldId) {
        if (fieldId == 0) {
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
        // The bits are copied and zeroed under the lock, so a setter that runs during this pass
        // ORs into the fresh zero and asks for another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Handler and model are read once, so the whole pass sees one consistent pair even if a
        // setter replaces them meanwhile.
        com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler clickHandler = mClickHandler;
        com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterViewModel viewModel = mViewModel;
        java.util.HashMap<java.lang.String,com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData> viewModelSelectedItemsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData>> viewModelSelectedItems = null;
        androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData> viewModelSelectedItem = null;
        com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData viewModelSelectedItemValue = null;
        com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.SortClickListener sortClickListenerOnClickAspectViewClickTrackerAclT = null;
        com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.SortContainerDismissListener sortContainerDismissListenerOnClickAspectViewClickTrackerAclT = null;
        com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchContainerDismissListener proSearchContainerDismissListenerOnClickAspectViewClickTrackerAclT = null;
        com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchClickListener proSearchClickListenerOnClickAspectViewClickTrackerAclT = null;
        com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchResetListener proSearchResetListenerOnClickAspectViewClickTrackerAclT = null;
        com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBindingImpl.ProSearchConfirmListener proSearchConfirmListenerOnClickAspectViewClickTrackerAclT = null;

        // Example: after only setClickHandler, the flags are 0x8, and 0x8 & 0x28 is nonzero, so
        // the stubs are rebound; 0x8 & 0x37 is 0, so the view model branch is skipped.
        if ((dirtyFlags & 0x28L) != 0) {
                // With a null handler the local listener variables stay null, and the block below
                // then sets null listeners, detaching all six clicks; the cached stubs keep their
                // old handler but are no longer attached.
                if (clickHandler != null) {
                    // listener stubs are created once and rebound to the current handler
                    if (this.sortClickListenerOnClickAspectViewClickTrackerAclT == null) {
                        this.sortClickListenerOnClickAspectViewClickTrackerAclT = new SortClickListener();
                    }
                    sortClickListenerOnClickAspectViewClickTrackerAclT = this.sortClickListenerOnClickAspectViewClickTrackerAclT.bind(clickHandler);
                    if (this.sortContainerDismissListenerOnClickAspectViewClickTrackerAclT == null) {
                        this.sortContainerDismissListenerOnClickAspectViewClickTrackerAclT = new SortContainerDismissListener();
                    }
                    sortContainerDismissListenerOnClickAspectViewClickTrackerAclT = this.sortContainerDismissListenerOnClickAspectViewClickTrackerAclT.bind(clickHandler);
                    if (this.proSearchContainerDismissListenerOnClickAspectViewClickTrackerAclT == null) {
                        this.proSearchContainerDismissListenerOnClickAspectViewClickTrackerAclT = new ProSearchContainerDismissListener();
                    }
                    proSearchContainerDismissListenerOnClickAspectViewClickTrackerAclT = this.proSearchContainerDismissListenerOnClickAspectViewClickTrackerAclT.bind(clickHandler);
                    if (this.proSearchClickListenerOnClickAspectViewClickTrackerAclT == null) {
                        this.proSearchClickListenerOnClickAspectViewClickTrackerAclT = new ProSearchClickListener();
                    }
                    proSearchClickListenerOnClickAspectViewClickTrackerAclT = this.proSearchClickListenerOnClickAspectViewClickTrackerAclT.bind(clickHandler);
                    if (this.proSearchResetListenerOnClickAspectViewClickTrackerAclT == null) {
                        this.proSearchResetListenerOnClickAspectViewClickTrackerAclT = new ProSearchResetListener();
                    }
                    proSearchResetListenerOnClickAspectViewClickTrackerAclT = this.proSearchResetListenerOnClickAspectViewClickTrackerAclT.bind(clickHandler);
                    if (this.proSearchConfirmListenerOnClickAspectViewClickTrackerAclT == null) {
                        this.proSearchConfirmListenerOnClickAspectViewClickTrackerAclT = new ProSearchConfirmListener();
                    }
                    proSearchConfirmListenerOnClickAspectViewClickTrackerAclT = this.proSearchConfirmListenerOnClickAspectViewClickTrackerAclT.bind(clickHandler);
                }
        }
        // 0x37 is the union of 0x31 and 0x36, so this outer check passes whenever either inner
        // branch needs to run.
        if ((dirtyFlags & 0x37L) != 0) {


            // Example: the selectedItems LiveData fires, giving 0x1; 0x1 & 0x31 is nonzero while
            // 0x1 & 0x36 is 0, so only this branch and the colour adapter run.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedItems
                    viewModelSelectedItems = viewModel.getSelectedItems();
                }
                // Slot 0 is pointed at the current LiveData; when the view model is null or
                // returns null, the slot gets null, so the LiveData observed before no longer
                // drives this binding.
                updateLiveDataRegistration(0, viewModelSelectedItems);


                if (viewModelSelectedItems != null) {
                    // read viewModel.selectedItems.value
                    viewModelSelectedItemsGetValue = viewModelSelectedItems.getValue();
                }
            }
            if ((dirtyFlags & 0x36L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedItem
                    viewModelSelectedItem = viewModel.getSelectedItem();
                }

                // Slot 1 follows selectedItem the same way slot 0 follows selectedItems.
                updateLiveDataRegistration(1, viewModelSelectedItem);

            // The current value is read so that the object itself can also be watched in slot 2.
            if (viewModelSelectedItem != null) {
                // read viewModel.selectedItem.value
                viewModelSelectedItemValue = viewModelSelectedItem.getValue();
            }

                // Registering the value in slot 2 lets changes inside the selected item set 0x4; a
                // new value object replaces the one registered before, and a null value leaves the
                // slot empty.
                updateRegistration(2, viewModelSelectedItemValue);
            }
        }
        // This uses the same mask as the stub block above but sits outside its null check, so a
        // null handler still reaches setOnClickListener and clears the listeners.
        if ((dirtyFlags & 0x28L) != 0) {

            this.filterProSearchContainer.setOnClickListener(proSearchContainerDismissListenerOnClickAspectViewClickTrackerAclT);
            this.filterProSearchOk.setOnClickListener(proSearchConfirmListenerOnClickAspectViewClickTrackerAclT);
            this.filterProSearchReset.setOnClickListener(proSearchResetListenerOnClickAspectViewClickTrackerAclT);
            this.filterProSearchTitleView.setOnClickListener(proSearchClickListenerOnClickAspectViewClickTrackerAclT);
            this.filterSortContainer.setOnClickListener(sortContainerDismissListenerOnClickAspectViewClickTrackerAclT);
            this.filterSortTitleView.setOnClickListener(sortClickListenerOnClickAspectViewClickTrackerAclT);
        }
        // The adapter receives the LiveData wrapper itself, which is null when there is no view
        // model, not the map held inside it.
        if ((dirtyFlags & 0x31L) != 0) {

            com.bralalix.newstudios.main.home.city.article.HomeCityArticleBindingAdaptersKt.setProSearchCateTextColor(this.filterProSearchTitle, viewModelSelectedItems);
        }
        // 0x36 includes 0x4, so a change inside the selected item's value alone also calls
        // setSortValueText.
        if ((dirtyFlags & 0x36L) != 0) {

            // As with the colour adapter, the LiveData wrapper is passed, and it may be null.
            com.bralalix.newstudios.main.home.city.article.HomeCityArticleBindingAdaptersKt.setSortValueText(this.filterSortTitle, viewModelSelectedItem);
        }
    }
    // Listener Stub Implementations
    public static class SortClickListener implements android.view.View.OnClickListener{
        /**
         * The handler that onClick forwards to; each bind replaces it.
         */
        private com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value;
        /**
         * A null handler gives a null return, so the caller attaches no listener at all rather
         * than one whose handler is null.
         */
        public SortClickListener bind(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * ViewClickTracker.track runs before the handler and trackViewOnClick after it, so an
         * exception from the handler skips the second call; value is non-null while the stub is
         * attached, because executeBindings binds stubs only inside its non-null handler check.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            clickaspect.ViewClickTracker.track(view);
            value.onSortClick(view);
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Attached to filterSortContainer; forwards to onSortContainerDismiss with the same tracking
     * order as the sort-click stub.
     */
    public static class SortContainerDismissListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value;
        public SortContainerDismissListener bind(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            clickaspect.ViewClickTracker.track(view);
            value.onSortContainerDismiss(view);
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Attached to filterProSearchContainer; forwards to onProSearchContainerDismiss between the
     * same two tracking calls.
     */
    public static class ProSearchContainerDismissListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value;
        public ProSearchContainerDismissListener bind(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            clickaspect.ViewClickTracker.track(view);
            value.onProSearchContainerDismiss(view);
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Attached to filterProSearchTitleView; forwards to onProSearchClick.
     */
    public static class ProSearchClickListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value;
        public ProSearchClickListener bind(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            clickaspect.ViewClickTracker.track(view);
            value.onProSearchClick(view);
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Attached to filterProSearchReset; forwards to onProSearchSelectedReset.
     */
    public static class ProSearchResetListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value;
        public ProSearchResetListener bind(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            clickaspect.ViewClickTracker.track(view);
            value.onProSearchSelectedReset(view);
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Attached to filterProSearchOk; forwards to onProSearchSelectedConfirm.
     */
    public static class ProSearchConfirmListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value;
        public ProSearchConfirmListener bind(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            clickaspect.ViewClickTracker.track(view);
            value.onProSearchSelectedConfirm(view);
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
