/*
 * Pushes a banner card's view model into the banner view and two text views, tracking what changed
 * as bits in mDirtyFlags so executeBindings updates only the affected views. Setting itemViewModel
 * sets bit 0x2 and schedules a rebind. A change in the data model's current-page ObservableField
 * arrives through onFieldChange and sets bit 0x1. invalidateAll sets 0x8 to force everything.
 * executeBindings takes and clears the flags, re-registers the observed field, and calls the
 * CardBindingAdapterKt helpers.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.BR;
import com.ns.module.card.holder.item.BannerCardViewModel;

public class CardBannerLayoutBindingImpl extends CardBannerLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // dirty flags: 0x1L dataModel.currentPageText, 0x2L itemViewModel, 0x8L invalidate all
  private long mDirtyFlags = -1L;

  public CardBannerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 4 matches the four views cast from bindings[0] to bindings[3] in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CardBannerLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observable slot, id 0, used by updateRegistration(0, ...) and by case 0
    // in onFieldChange.
    super(bindingComponent, root, 1
        , (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0]
        , (com.dorrono.libs.banner.BannerView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.roundLayout.setTag(null);
    this.bannerView.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // Schedules the first full binding, so the views are filled even before any variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since 0x8 alone passes both the 0xa and 0xb tests in
        // executeBindings.
        mDirtyFlags = 0x8L;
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

  /**
   * Returns false for an unknown id, so callers can tell that the variable is not part of this
   * layout.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.itemViewModel == variableId) {
      setItemViewModel((com.ns.module.card.holder.item.BannerCardViewModel) variable);
    }
    else if (BR.position == variableId) {
      setPosition((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemViewModel(@Nullable BannerCardViewModel ItemViewModel) {
    this.itemViewModel = ItemViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.itemViewModel);
    super.requestRebind();
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    // Only stores the value: no flag is set and no rebind is requested, and executeBindings does
    // not read it.
    this.position = Position;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeDataModelCurrentPageText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      }
    }
    return false;
  }
  private boolean onChangeDataModelCurrentPageText(
      androidx.databinding.ObservableField<java.lang.String> DataModelCurrentPageText,
      int fieldId) {
    // Only the BR._all notification sets bit 0x1; a notification for any other field id is ignored
    // and returns false.
    if (fieldId == BR._all) {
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
    // Takes the flags and clears them under the lock, so a change during binding sets fresh bits
    // and leads to another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ns.module.card.holder.item.BannerCardViewModel itemViewModel = this.itemViewModel;
    java.lang.String dataModelCurrentPageTextGet = null;
    java.lang.String dataModelTotalPageText = null;
    int itemViewModelIndex = 0;
    androidx.databinding.ObservableField<java.lang.String> dataModelCurrentPageText = null;
    com.ns.module.card.holder.data.BannerData dataModel = null;
    java.lang.String itemViewModelFrom = null;

    if ((dirtyFlags & 0xbL) != 0) {

        if ((dirtyFlags & 0xaL) != 0) {
            if (itemViewModel != null) {
                // read itemViewModel.from
                itemViewModelFrom = itemViewModel.getFrom();
                // read itemViewModel.index
                itemViewModelIndex = itemViewModel.getIndex();
            }
        }
        // read itemViewModel.dataModel
        dataModel = (itemViewModel != null) ? itemViewModel.getDataModel() : null;


        if (dataModel != null) {
          // read itemViewModel.dataModel.currentPageText
          dataModelCurrentPageText = dataModel.getCurrentPageText();
        }
        // Moves the listener onto the current field, or drops it when the field is null, so later
        // set() calls reach onFieldChange.
        updateRegistration(0, dataModelCurrentPageText);


        if (dataModelCurrentPageText != null) {
          // read itemViewModel.dataModel.currentPageText.get()
          dataModelCurrentPageTextGet = dataModelCurrentPageText.get();
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (dataModel != null) {
              // read itemViewModel.dataModel.totalPageText
              dataModelTotalPageText = dataModel.getTotalPageText();
            }
        }
    }
    // With dirtyFlags 0x1, where only the page text changed, this test fails and only titleView is
    // rebound below; with 0x2 or 0x8 all three views are updated.
    if ((dirtyFlags & 0xaL) != 0) {

      com.ns.module.card.adapters.CardBindingAdapterKt.bindBanners(this.bannerView, itemViewModel, itemViewModelFrom, itemViewModelIndex);
      com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.subtitleView, dataModelTotalPageText);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.titleView, dataModelCurrentPageTextGet);
    }
  }
}
