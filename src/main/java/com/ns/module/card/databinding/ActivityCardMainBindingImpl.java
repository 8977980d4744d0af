/*
 * Keeps the card screen's RecyclerView in step with a CardsViewModel. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits, reads cardItems from the view model and registers that LiveData for
 * observation. It then hands the current list, and on a full refresh a fixed column count, to
 * CardBindingAdapterKt.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.card.BR;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.CardResources;
import com.ns.module.demo.CardsViewModel;

import java.util.List;

public class ActivityCardMainBindingImpl extends ActivityCardMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the container is found by id, and it lands in slot 2 of the three-slot bindings array;
    // the root and the RecyclerView fill slots 0 and 1.
    sViewsWithIds.put(CardResources.IdRes2.video_detail_share_layout, 2);
  }
  @NonNull
  private final FrameLayout rootFrame;

  /**
   * Bit 0x1 means the cardItems LiveData changed, 0x2 means the view model was set and 0x4 means a
   * full invalidation. The constructor replaces the -1 start value through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityCardMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityCardMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[1]
        , (FrameLayout) bindings[2]
        );
    // Clears the tag that mapBindings used to find this view.
    this.recyclerView.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass sets up the grid and the list.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR: pending bits are replaced by the single bit 0x4, which
        // both masks in executeBindings cover.
        mDirtyFlags = 4;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any other variable id, so the caller can tell that this layout has no such
    // variable.
    if (BR.viewModel == variableId) {
      setViewModel((CardsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CardsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The lock pairs with the snapshot in executeBindings, so a bit set during a pass is kept
      // for the next pass.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field: the cardItems LiveData registered in executeBindings.
        return onLiveDataChanged((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onLiveDataChanged(LiveData liveData, int fieldId) {
    switch (fieldId) {
      // Any change of the LiveData arrives as BR._all. Setting 0x1 makes the next pass reread its
      // value, and returning true lets the base class schedule that pass.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so bits set while binding start a later pass
    // instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData liveDataCardItems = null;
    List cardItemsGet = null;
    CardsViewModel viewModel = mViewModel;

    // Example: setViewModel sets 0x2. Since 0x2 & 0x7 is nonzero, the items are read and rebound;
    // since 0x2 & 0x4 is zero, bindCards is skipped.
    if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cardItems
                    liveDataCardItems = viewModel.getCardItems();
                }
                // This runs even when the view model is null, passing null so that slot 0 holds no
                // LiveData.
                updateLiveDataRegistration(0, liveDataCardItems);

                if (liveDataCardItems != null) {
                    // read viewModel.cardItems.getValue()
                    cardItemsGet = (List) liveDataCardItems.getValue();
                }
        }
    if ((dirtyFlags & 0x4L) != 0) {
        // The grid set-up runs only on a full invalidation, so the column count of 2 is applied
        // once for each invalidateAll.
        final int columnCount = 2;
        CardBindingAdapterKt.bindCards(this.recyclerView, columnCount);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // cardItemsGet is null when the view model or its LiveData is null, or when the LiveData
        // has no value yet; the adapter receives that null as is.
        CardBindingAdapterKt.bindItemViewModels(this.recyclerView, cardItemsGet);
    }
  }
}
