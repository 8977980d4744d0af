/*
 * Keeps the picture-search filter layout in step with two variables, a click handler and a view
 * model, by turning every change into bits of mDirtyFlags and applying them in one pass in
 * executeBindings. The setters and onFieldChange only set bits and request a rebind.
 * executeBindings copies and clears the mask under the lock, then acts on whichever groups are
 * dirty. A handler change rebinds six click listeners, each a reusable stub that forwards a click
 * to one handler method between two tracking calls. A view-model change, or an update of its
 * selected-filter LiveData (observed as local field 0), refreshes the pro-search title through
 * SearchPictureBindingAdapters.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clickaspect.ViewClickTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.picture.filter.SearchPictureBindingAdapters;

public class SearchPictureListFilterLayoutBindingImpl extends SearchPictureListFilterLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored in bindings
        // slots 8 to 15, after the tagged views in slots 0 to 7. The casts in the private
        // constructor read these slot numbers, so the two must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filter_top_layout, 8);
        sViewsWithIds.put(R.id.filter_sort_title, 9);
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
    // variables
    private SortClickListener mClickHandlerFilterSortTitleViewAndroidViewViewOnClickListener;
    /**
     * Listener stubs, one per clickable view including the sort-title field above. Each is created
     * on the first bind that has a non-null handler and is afterwards only retargeted with
     * setValue, so later binds allocate nothing.
     */
    private SortContainerDismissListener mClickHandlerFilterSortContainerAndroidViewViewOnClickListener;
    private ProSearchContainerDismissListener mClickHandlerFilterProSearchContainerAndroidViewViewOnClickListener;
    private ProSearchClickListener mClickHandlerFilterProSearchTitleViewAndroidViewViewOnClickListener;
    private ProSearchSelectedResetListener mClickHandlerFilterProSearchResetAndroidViewViewOnClickListener;
    private ProSearchSelectedConfirmListener mClickHandlerFilterProSearchOkAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SearchPictureListFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 is the size of the bindings array, one slot for each index from 0 to 15 used by
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SearchPictureListFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the only observed object is the selected-filter
        // LiveData, tracked as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[11]
            );
        // Clears the tags that mapBindings used to find the tagged views in slots 1 to 7, leaving
        // those views with no tag set by the layout.
        this.filterProSearchContainer.setTag(null);
        this.filterProSearchOk.setTag(null);
        this.filterProSearchReset.setTag(null);
        this.filterProSearchTitle.setTag(null);
        this.filterProSearchTitleView.setTag(null);
        this.filterSortContainer.setTag(null);
        this.filterSortTitleView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets all six listeners and the
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It lies in both masks executeBindings tests, so a
                // single assignment reaches every binding: 0x8 & 0xa = 0x8 and 0x8 & 0xd = 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters write under, so a bit set on another thread is
        // seen.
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
        // 7 and 29 are the ids this class also passes to notifyPropertyChanged for the click
        // handler and the view model. Any other id returns false to tell the caller the variable
        // is not part of this layout, and a value of the wrong type throws ClassCastException at
        // the cast.
        if (7 == variableId) {
            setClickHandler((com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.search.picture.filter.SearchPictureFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 only selects the listener group, which tests mask 0xa; it does not touch the
            // title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        // Only schedules a rebind. Views change when executeBindings runs, so several setter calls
        // in a row are applied together.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.search.picture.filter.SearchPictureFilterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xd, so a new view model causes its LiveData to be fetched
            // again and the observer to move to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object, the LiveData registered in executeBindings;
        // any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProSearchValue((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProSearchValue(androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData>> ViewModelProSearchValue, int fieldId) {
        // Only field id 0 marks bit 0x1. Returning true asks the base class to schedule a rebind,
        // while false drops the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a setter that runs while views are
        // being updated sets fresh bits for the next pass instead of having them cleared by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SortClickListener clickHandlerOnSortClickListener = null;
        SortContainerDismissListener clickHandlerOnSortContainerDismissListener = null;
        ProSearchContainerDismissListener clickHandlerOnProSearchContainerDismissListener = null;
        ProSearchClickListener clickHandlerOnProSearchClickListener = null;
        ProSearchSelectedResetListener clickHandlerOnProSearchSelectedResetListener = null;
        ProSearchSelectedConfirmListener clickHandlerOnProSearchSelectedConfirmListener = null;
        java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData> viewModelProSearchValueGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData>> viewModelProSearchValue = null;
        com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler clickHandler = this.clickHandler;
        com.bralalix.newstudios.search.picture.filter.SearchPictureFilterViewModel viewModel = this.viewModel;

        // 0xa is handler bit 0x2 plus full-refresh bit 0x8. LiveData bit 0x1 is outside it, so
        // filter updates never touch the listeners.
        if ((dirtyFlags & 0xaL) != 0) {
                // With a null handler every listener local stays null, and the block below sets
                // null listeners on all six views, removing their clicks. The cached stubs keep
                // their last handler but are no longer attached.
                if (clickHandler != null) {
                    // listener stubs are created once and rebound to the current handler
                    clickHandlerOnSortClickListener = (((mClickHandlerFilterSortTitleViewAndroidViewViewOnClickListener == null) ? (mClickHandlerFilterSortTitleViewAndroidViewViewOnClickListener = new SortClickListener()) : (mClickHandlerFilterSortTitleViewAndroidViewViewOnClickListener)).setValue(clickHandler));
                    clickHandlerOnSortContainerDismissListener = (((mClickHandlerFilterSortContainerAndroidViewViewOnClickListener == null) ? (mClickHandlerFilterSortContainerAndroidViewViewOnClickListener = new SortContainerDismissListener()) : (mClickHandlerFilterSortContainerAndroidViewViewOnClickListener)).setValue(clickHandler));
                    clickHandlerOnProSearchContainerDismissListener = (((mClickHandlerFilterProSearchContainerAndroidViewViewOnClickListener == null) ? (mClickHandlerFilterProSearchContainerAndroidViewViewOnClickListener = new ProSearchContainerDismissListener()) : (mClickHandlerFilterProSearchContainerAndroidViewViewOnClickListener)).setValue(clickHandler));
                    clickHandlerOnProSearchClickListener = (((mClickHandlerFilterProSearchTitleViewAndroidViewViewOnClickListener == null) ? (mClickHandlerFilterProSearchTitleViewAndroidViewViewOnClickListener = new ProSearchClickListener()) : (mClickHandlerFilterProSearchTitleViewAndroidViewViewOnClickListener)).setValue(clickHandler));
                    clickHandlerOnProSearchSelectedResetListener = (((mClickHandlerFilterProSearchResetAndroidViewViewOnClickListener == null) ? (mClickHandlerFilterProSearchResetAndroidViewViewOnClickListener = new ProSearchSelectedResetListener()) : (mClickHandlerFilterProSearchResetAndroidViewViewOnClickListener)).setValue(clickHandler));
                    clickHandlerOnProSearchSelectedConfirmListener = (((mClickHandlerFilterProSearchOkAndroidViewViewOnClickListener == null) ? (mClickHandlerFilterProSearchOkAndroidViewViewOnClickListener = new ProSearchSelectedConfirmListener()) : (mClickHandlerFilterProSearchOkAndroidViewViewOnClickListener)).setValue(clickHandler));
                }
        }
        // 0xd is LiveData bit 0x1, view-model bit 0x4 and full-refresh bit 0x8. For example, a
        // filter change alone gives 0x1 & 0xd = 0x1 but 0x1 & 0xa = 0, so only this block and the
        // title update run.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.proSearchValue
                    viewModelProSearchValue = viewModel.getSelectedFilterMap();
                }
            // Called even when the view model is null: passing null drops the observer on a
            // previous LiveData, and passing a different LiveData moves the observer to it. Local
            // id 0 must match the case in onFieldChange.
            updateLiveDataRegistration(0, viewModelProSearchValue);


            if (viewModelProSearchValue != null) {
                // read viewModel.proSearchValue.getValue()
                viewModelProSearchValueGetValue = viewModelProSearchValue.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // Each view gets the stub for its own handler method, or null when no handler is set.
            this.filterProSearchContainer.setOnClickListener(clickHandlerOnProSearchContainerDismissListener);
            this.filterProSearchOk.setOnClickListener(clickHandlerOnProSearchSelectedConfirmListener);
            this.filterProSearchReset.setOnClickListener(clickHandlerOnProSearchSelectedResetListener);
            this.filterProSearchTitleView.setOnClickListener(clickHandlerOnProSearchClickListener);
            this.filterSortContainer.setOnClickListener(clickHandlerOnSortContainerDismissListener);
            this.filterSortTitleView.setOnClickListener(clickHandlerOnSortClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter receives the LiveData itself, which is null when the view model is null,
            // rather than the map it holds.
            SearchPictureBindingAdapters.bindProSearchValueForCateArticle(this.filterProSearchTitle, viewModelProSearchValue);
        }
    }
    // Listener Stub Implementations
    public static class SortClickListener implements android.view.View.OnClickListener{
        /**
         * Handler that clicks are forwarded to; it is set only through setValue.
         */
        private com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value;
        /**
         * Stores the handler and returns this stub, or null for a null handler so the caller
         * attaches no listener. executeBindings only calls it with a non-null handler.
         */
        public SortClickListener setValue(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // Runs the ViewClickTracker hook before the handler and the SensorsDataAutoTrackHelper
            // call after it, so both trackers see each click. value is non-null here because a
            // stub is attached only after setValue returned it for a non-null handler.
            ViewClickTracker.onViewClick(arg0);
            value.onSortClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class SortContainerDismissListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value;
        public SortContainerDismissListener setValue(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.onViewClick(arg0);
            // Same order as SortClickListener.onClick, forwarding to onSortContainerDismiss.
            value.onSortContainerDismiss(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class ProSearchContainerDismissListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value;
        public ProSearchContainerDismissListener setValue(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.onViewClick(arg0);
            // Same order as SortClickListener.onClick, forwarding to onProSearchContainerDismiss.
            value.onProSearchContainerDismiss(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class ProSearchClickListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value;
        public ProSearchClickListener setValue(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.onViewClick(arg0);
            // Same order as SortClickListener.onClick, forwarding to onProSearchClick.
            value.onProSearchClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class ProSearchSelectedResetListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value;
        public ProSearchSelectedResetListener setValue(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.onViewClick(arg0);
            // Same order as SortClickListener.onClick, forwarding to onProSearchSelectedReset.
            value.onProSearchSelectedReset(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class ProSearchSelectedConfirmListener implements android.view.View.OnClickListener{
        private com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value;
        public ProSearchSelectedConfirmListener setValue(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            ViewClickTracker.onViewClick(arg0);
            // Same order as SortClickListener.onClick, forwarding to onProSearchSelectedConfirm.
            value.onProSearchSelectedConfirm(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.proSearchValue
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
