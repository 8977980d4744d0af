/*
 * Keeps the sort title and two click targets of the note search filter layout in step with the
 * view model and click handler. Setters and observed-object callbacks only OR a bit into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose mask matches. The view model's selected-item LiveData, and
 * the item it currently holds, are registered as observed local fields 0 and 1. A change in either
 * therefore re-enters this path without either setter being called again.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler;
import com.bralalix.newstudios.search.note.SearchNoteFilterViewModel;
import binding.FilterBindingAdapter;
import clickaspect.ViewClickTracker;

public class SearchNoteFilterLayoutBindingImpl extends SearchNoteFilterLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views that have ids but no binding expressions to bindings slots 4 to 6. Slots 0 to 3
   * hold the root and the views that do carry expressions.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.filter_top_layout, 4);
    sViewsWithIds.put(R.id.filter_top_layout_divider, 5);
    sViewsWithIds.put(R.id.filter_sort_recycle_view, 6);
  }

  /**
   * Each listener is created on first need and reused on later passes; only the handler it
   * forwards to is replaced.
   */
  private SortClickListener sortClickListener;
  private SortContainerDismissListener sortContainerDismissListener;

  @NonNull
  private final android.widget.FrameLayout rootLayout;

  /**
   * Bits: 0x1 the selected-item LiveData changed, 0x2 the item it holds changed, 0x4 click handler
   * set, 0x8 view model set, 0x10 full refresh. The field starts at -1, so it is non-zero until
   * the constructor's invalidateAll sets it to 0x10.
   */
  private long dirtyFlags = -1;

  public SearchNoteFilterLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Locates all seven views in one pass; the count must cover every slot read in the
      // constructor below.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SearchNoteFilterLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 2 is the number of observed local fields, matching slots 0 and 1 in onFieldChange.
      super(bindingComponent, root, 2
      , (android.widget.FrameLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (android.widget.TextView) bindings[2]
      , (android.widget.FrameLayout) bindings[1]
      , (ConstraintLayout) bindings[4]
      , (View) bindings[5]
      );
      // Tags were needed only to locate these views while mapping; clearing them leaves the views'
      // tags free.
      this.filterSortContainer.setTag(null);
      this.filterSortTitle.setTag(null);
      this.filterSortTitleView.setTag(null);
      this.rootLayout = (android.widget.FrameLayout) bindings[0];
      this.rootLayout.setTag(null);
      // Links the root view to this binding so a later bind on the same view can find it.
      setRootTag(root);
      // Sets 0x10, which every mask in executeBindings includes, so the first pass updates all
      // views.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x10 alone already selects every branch of
        // executeBindings.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the two ids checked here are accepted. Any other id returns false so the caller knows
    // the variable does not belong to this layout.
    if (7 == variableId) {
      setClickHandler((FilterClickHandler) variable);
    }
    else if (29 == variableId) {
      setViewModel((SearchNoteFilterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable FilterClickHandler ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
        // With only 0x4 set, the next pass rebuilds both click listeners and leaves the title
        // alone: 0x4 & 0x14 is non-zero, while 0x4 & 0x1b and 0x4 & 0x19 are zero.
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable SearchNoteFilterViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // With only 0x8 set, the next pass re-reads the selected item and resets the title but
        // keeps the listeners: 0x8 & 0x1b and 0x8 & 0x19 are non-zero, and 0x8 & 0x14 is zero.
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the selected-item LiveData and slot 1 the item it holds, matching the
    // registrations in executeBindings; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onSortValueChange((androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData>) object, fieldId);
      case 1 :
        return onSortItemDataChange((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) object, fieldId);
    }
    return false;
  }
  private boolean onSortValueChange(androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> SortValue, int fieldId) {
    // Only a change reported with field id 0 marks the binding dirty. Any other field id returns
    // false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSortItemDataChange(com.bralalix.newstudios.search.filter.data.SearchFilterItemData SortItemData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a bit set while the views are being updated
      // survives for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.bralalix.newstudios.search.filter.handler.FilterClickHandler clickHandler = this.clickHandler;
    com.bralalix.newstudios.search.note.SearchNoteFilterViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<com.bralalix.newstudios.search.filter.data.SearchFilterItemData> sortValue = null;
    SortClickListener sortClickListenerAndroidViewViewOnClickListener = null;
    SortContainerDismissListener sortContainerDismissListenerAndroidViewViewOnClickListener = null;
    com.bralalix.newstudios.search.filter.data.SearchFilterItemData sortValueGetValue = null;

    // 0x1b covers a full refresh, a new view model, and either observed object changing.
    if ((dirtyFlags & 0x1bL) != 0) {

        if (viewModel != null) {
            // read viewModel.selectedItem
            sortValue = viewModel.getSelectedItem();
        }
        // Re-registers slot 0 on every such pass so observation follows the current view model's
        // LiveData; with no view model, null is passed and the old registration is dropped.
        updateLiveDataRegistration(0, sortValue);


        if (sortValue != null) {
            // read viewModel.selectedItem.getValue()
            sortValueGetValue = sortValue.getValue();
        }
        // Observes the held item itself, so a change inside it sets 0x2 even when the LiveData
        // keeps the same reference.
        updateRegistration(1, sortValueGetValue);
    }
    if ((dirtyFlags & 0x14L) != 0) {

        // With a null handler both listener variables stay null, and the next block then removes
        // the click listeners from both views.
        if (clickHandler != null) {
            // read (!(clickHandler::onSortClick))
            sortClickListenerAndroidViewViewOnClickListener = (sortClickListener == null) ? (sortClickListener = new SortClickListener()) : sortClickListener;
            // setClickHandler returns null for a null handler; otherwise it returns the same
            // reused listener.
            sortClickListenerAndroidViewViewOnClickListener = sortClickListenerAndroidViewViewOnClickListener.setClickHandler(clickHandler);

            // read (!(clickHandler::onSortContainerDismiss))
            sortContainerDismissListenerAndroidViewViewOnClickListener = (sortContainerDismissListener == null) ? (sortContainerDismissListener = new SortContainerDismissListener()) : sortContainerDismissListener;
            sortContainerDismissListenerAndroidViewViewOnClickListener = sortContainerDismissListenerAndroidViewViewOnClickListener.setClickHandler(clickHandler);
        }
    }
    if ((dirtyFlags & 0x14L) != 0) {

        this.filterSortContainer.setOnClickListener(sortContainerDismissListenerAndroidViewViewOnClickListener);
        this.filterSortTitleView.setOnClickListener(sortClickListenerAndroidViewViewOnClickListener);
    }
    // 0x19 leaves out 0x2, so a change inside the held item re-registers observation here but does
    // not re-run the title adapter.
    if ((dirtyFlags & 0x19L) != 0) {

        // Passes the LiveData itself, possibly null, rather than its current value.
        FilterBindingAdapter.setFilterTitle(this.filterSortTitle, sortValue);
    }
  }
  // Listener Stub Implementations
  public static class SortClickListener implements android.view.View.OnClickListener{
      private FilterClickHandler value;
      public SortClickListener setClickHandler(FilterClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      @SensorsDataInstrumented
      public void onClick(android.view.View arg0) {
          // One tracking call runs before the handler and the other after it returns.
          ViewClickTracker.onViewClick(arg0);
        this.value.onSortClick(arg0); 
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
      }
  }
  /**
   * Forwards a click on the sort container to onSortContainerDismiss of the handler last set.
   */
  public static class SortContainerDismissListener implements android.view.View.OnClickListener{
      private FilterClickHandler value;
      public SortContainerDismissListener setClickHandler(FilterClickHandler value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      @SensorsDataInstrumented
      public void onClick(android.view.View arg0) {
          ViewClickTracker.onViewClick(arg0);
        this.value.onSortContainerDismiss(arg0); 
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
      }
  }
}
