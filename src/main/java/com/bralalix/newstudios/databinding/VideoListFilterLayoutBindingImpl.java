/*
 * Implements the filter panel binding by tracking what changed in bit flags and updating only the
 * matching views. The constructor maps the layout into a 16-slot array: slots 0–8 are views whose
 * tags it then clears, and slots 9–15 are found through sViewsWithIds. It passes them to the
 * superclass and marks everything dirty. Setters and observable callbacks OR bits into mDirtyFlags
 * and request a rebind. executeBindings takes and clears the flags under the lock, then redoes
 * only the work those bits select: rebuilding six click listeners from the click handler,
 * re-registering the view model's selectedFilters and selectedItem LiveData, and refreshing the
 * two titles through FilterBindingAdapter.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.FilterBindingAdapter;
import clickaspect.ViewClickTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;

public class VideoListFilterLayoutBindingImpl extends VideoListFilterLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9–15 of the bindings array; these views only get references, and no
     * expressions are bound to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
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
    private final android.widget.FrameLayout rootFrame;
    // click listeners, created lazily and reused
    private SortClickListener sortClickListener;
    private SortContainerDismissListener sortContainerDismissListener;
    private ProSearchContainerDismissListener proSearchContainerDismissListener;
    private ProSearchClickListener proSearchClickListener;
    private ProSearchResetListener proSearchResetListener;
    private ProSearchConfirmListener proSearchConfirmListener;

    public VideoListFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: 0–8 for the tagged views plus 9–15 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; each index must match the cast and superclass parameter order
     * below, e.g. slot 15 becomes filterProSearchBubble and slot 1 becomes filterSortTitleView.
     */
    private VideoListFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields matches the three registration slots handled in onFieldChange (0, 1 and
        // 2).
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
        // Clears the tags that marked these views for mapping so they are free for other use.
        this.filterProSearchContainer.setTag(null);
        this.filterProSearchOk.setTag(null);
        this.filterProSearchReset.setTag(null);
        this.filterProSearchTitle.setTag(null);
        this.filterProSearchTitleView.setTag(null);
        this.filterSortContainer.setTag(null);
        this.filterSortTitle.setTag(null);
        this.filterSortTitleView.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Stores this binding on the root view so later binding lookups on that view find this
        // instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass sets listeners, registrations
        // and titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x20 (flag 5) is part of every mask
                // executeBindings tests (0x28, 0x37, 0x31, 0x36, 0x32), so it alone forces every
                // section to run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pending executeBindings pass still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 and 29 are the variable ids for clickHandler and viewModel, the same ids passed to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (7 == variableId) {
            setClickHandler((com.bralalix.newstudios.search.filter.handler.FilterClickHandler) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.bralalix.newstudios.list.videolist.v2.VideoListFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.bralalix.newstudios.search.filter.handler.FilterClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // 0x8 together with 0x20 forms mask 0x28, so a new handler rebuilds and reassigns only
            // the click listeners.
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged tells observers of this binding that the property changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.bralalix.newstudios.list.videolist.v2.VideoListFilterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is in masks 0x37, 0x31, 0x36 and 0x32, so a new view model re-registers both
            // LiveData values and refreshes both titles, but does not touch the listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is selectedFilters, 1 is selectedItem, and 2 is
        // the current value of selectedItem; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onProSearchValueChanged((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.bralalix.newstudios.search.filter.data.SearchFilterItemData>>) object, fieldId);
            case 1 :
                return onSortValueChanged((androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData>) object, fieldId);
            case 2 :
                return onSortItemChanged((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) object, fieldId);
        }
        return false;
    }
    private boolean onProSearchValueChanged(androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.bralalix.newstudios.search.filter.data.SearchFilterItemData>> ProSearchValue, int fieldId) {
        // fieldId 0 is the catch-all "everything changed" id; notifications for specific
        // properties return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSortValueChanged(androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> SortValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSortItemChanged(com.bralalix.newstudios.search.filter.data.SearchFilterItemData SortItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A sortItem change sets 0x4: 0x4 & 0x36 is non-zero, so selectedItem is read
                    // and registered again, but 0x4 & 0x32 is zero, so setSortTitle is not called
                    // for this bit alone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.HashMap<java.lang.String,com.bralalix.newstudios.search.filter.data.SearchFilterItemData> proSearchValueViewModelSelectedFiltersGetValue = null;
        android.view.View.OnClickListener proSearchConfirmListenerAndroidViewViewOnClickListenerNull = null;
        // The fields are read once into locals so the whole pass works from one consistent pair of
        // values.
        com.bralalix.newstudios.search.filter.handler.FilterClickHandler clickHandler = this.clickHandler;
        android.view.View.OnClickListener sortClickListenerAndroidViewViewOnClickListenerNull = null;
        com.bralalix.newstudios.search.filter.data.SearchFilterItemData sortValueViewModelSelectedItemGetValue = null;
        com.bralalix.newstudios.list.videolist.v2.VideoListFilterViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.bralalix.newstudios.search.filter.data.SearchFilterItemData>> viewModelSelectedFilters = null;
        android.view.View.OnClickListener sortContainerDismissListenerAndroidViewViewOnClickListenerNull = null;
        androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> viewModelSelectedItem = null;
        android.view.View.OnClickListener proSearchResetListenerAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener proSearchContainerDismissListenerAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener proSearchClickListenerAndroidViewViewOnClickListenerNull = null;

        // Runs when the click handler changed (0x8) or everything is invalidated (0x20).
        if ((dirtyFlags & 0x28L) != 0) {



                // With a null handler all six listener locals stay null, so the assignment block
                // below removes every click listener.
                if (clickHandler != null) {
                    // read clickHandler::onSortClick
                    sortClickListener = (sortClickListener == null) ? new SortClickListener() : sortClickListener;

                    sortClickListenerAndroidViewViewOnClickListenerNull = sortClickListener.setValue(clickHandler);
                    // read clickHandler::onSortContainerDismiss
                    sortContainerDismissListener = (sortContainerDismissListener == null) ? new SortContainerDismissListener() : sortContainerDismissListener;

                    sortContainerDismissListenerAndroidViewViewOnClickListenerNull = sortContainerDismissListener.setValue(clickHandler);
                    // read clickHandler::onProSearchContainerDismiss
                    proSearchContainerDismissListener = (proSearchContainerDismissListener == null) ? new ProSearchContainerDismissListener() : proSearchContainerDismissListener;

                    proSearchContainerDismissListenerAndroidViewViewOnClickListenerNull = proSearchContainerDismissListener.setValue(clickHandler);
                    // read clickHandler::onProSearchClick
                    proSearchClickListener = (proSearchClickListener == null) ? new ProSearchClickListener() : proSearchClickListener;

                    proSearchClickListenerAndroidViewViewOnClickListenerNull = proSearchClickListener.setValue(clickHandler);
                    // read clickHandler::onProSearchSelectedReset
                    proSearchResetListener = (proSearchResetListener == null) ? new ProSearchResetListener() : proSearchResetListener;

                    proSearchResetListenerAndroidViewViewOnClickListenerNull = proSearchResetListener.setValue(clickHandler);
                    // read clickHandler::onProSearchSelectedConfirm
                    proSearchConfirmListener = (proSearchConfirmListener == null) ? new ProSearchConfirmListener() : proSearchConfirmListener;

                    proSearchConfirmListenerAndroidViewViewOnClickListenerNull = proSearchConfirmListener.setValue(clickHandler);
                }
        }
        // 0x37 covers every data bit plus viewModel and invalidate-all; the two inner masks split
        // that work between filters and the sort item.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31: selectedFilters fired, the view model changed, or everything was invalidated.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedFilters
                        viewModelSelectedFilters = viewModel.getSelectedFilters();
                    }
                    // Replaces whatever LiveData was observed in slot 0 with the current one, or
                    // with none when it is null; its changes come back through onFieldChange case
                    // 0.
                    updateLiveDataRegistration(0, viewModelSelectedFilters);


                    if (viewModelSelectedFilters != null) {
                        // read viewModel.selectedFilters.getValue()
                        proSearchValueViewModelSelectedFiltersGetValue = viewModelSelectedFilters.getValue();
                    }
            }
            if ((dirtyFlags & 0x36L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedItem
                        viewModelSelectedItem = viewModel.getSelectedItem();
                    }
                    // Slot 1 is handled the same way for selectedItem, with changes routed to
                    // onSortValueChanged.
                    updateLiveDataRegistration(1, viewModelSelectedItem);


                    if (viewModelSelectedItem != null) {
                        // read viewModel.selectedItem.getValue()
                        sortValueViewModelSelectedItemGetValue = viewModelSelectedItem.getValue();
                    }
                    // Also observes the selected SearchFilterItemData itself in slot 2, so its own
                    // property changes reach onSortItemChanged; a null value clears that slot.
                    updateRegistration(2, sortValueViewModelSelectedItemGetValue);
            }
        }
        // Uses the same mask as listener creation, so the views receive either the refreshed
        // listeners or null.
        if ((dirtyFlags & 0x28L) != 0) {

            this.filterProSearchContainer.setOnClickListener(proSearchContainerDismissListenerAndroidViewViewOnClickListenerNull);
            this.filterProSearchOk.setOnClickListener(proSearchConfirmListenerAndroidViewViewOnClickListenerNull);
            this.filterProSearchReset.setOnClickListener(proSearchResetListenerAndroidViewViewOnClickListenerNull);
            this.filterProSearchTitleView.setOnClickListener(proSearchClickListenerAndroidViewViewOnClickListenerNull);
            this.filterSortContainer.setOnClickListener(sortContainerDismissListenerAndroidViewViewOnClickListenerNull);
            this.filterSortTitleView.setOnClickListener(sortClickListenerAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The adapter receives the LiveData object itself, which is null when there is no view
            // model.
            FilterBindingAdapter.setProSearchTitle(this.filterProSearchTitle, viewModelSelectedFilters);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs under 0x32, so a selectedItem notification or a new view model refreshes the
            // sort title.
            FilterBindingAdapter.setSortTitle(this.filterSortTitle, viewModelSelectedItem);
        }
    }
    // Listener Stub Implementations
    public static class SortClickListener implements android.view.View.OnClickListener{
        /**
         * Handler for this listener; it is replaced on each rebind through setValue.
         */
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        /**
         * Returns null for a null handler, so the caller gets a listener to install, or null to
         * clear, in one step.
         */
        public SortClickListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) { ViewClickTracker.beforeClick(view);
            // Calls ViewClickTracker before the handler and records the click with
            // SensorsDataAutoTrackHelper after it; if the handler throws, that tracking call is
            // skipped.
            value.onSortClick(view); SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    public static class SortContainerDismissListener implements android.view.View.OnClickListener{
        /**
         * Same pattern as SortClickListener, forwarding to onSortContainerDismiss; it is installed
         * on the sort container.
         */
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public SortContainerDismissListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) { ViewClickTracker.beforeClick(view);
            // Installed on filterSortContainer, so clicks on the container itself reach this call.
            value.onSortContainerDismiss(view); SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    public static class ProSearchContainerDismissListener implements android.view.View.OnClickListener{
        /**
         * Same pattern again; it is installed on the pro search container and forwards to
         * onProSearchContainerDismiss.
         */
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchContainerDismissListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) { ViewClickTracker.beforeClick(view);
            value.onProSearchContainerDismiss(view); SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    public static class ProSearchClickListener implements android.view.View.OnClickListener{
        /**
         * It is installed on filterProSearchTitleView, so clicking the pro search title area calls
         * onProSearchClick.
         */
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchClickListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) { ViewClickTracker.beforeClick(view);
            value.onProSearchClick(view); SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    public static class ProSearchResetListener implements android.view.View.OnClickListener{
        /**
         * It is installed on the reset text view and forwards to onProSearchSelectedReset.
         */
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchResetListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) { ViewClickTracker.beforeClick(view);
            value.onProSearchSelectedReset(view); SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    public static class ProSearchConfirmListener implements android.view.View.OnClickListener{
        /**
         * It is installed on the OK text view and forwards to onProSearchSelectedConfirm.
         */
        private com.bralalix.newstudios.search.filter.handler.FilterClickHandler value;
        public ProSearchConfirmListener setValue(com.bralalix.newstudios.search.filter.handler.FilterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) { ViewClickTracker.beforeClick(view);
            // Uses the same order as the other listeners: tracker, then handler, then analytics.
            value.onProSearchSelectedConfirm(view); SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): proSearchValue
        flag 1 (0x2L): sortValue
        flag 2 (0x4L): sortItem
        flag 3 (0x8L): clickHandler
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
