/*
 * Fills in the title text and VIP badge of a filter section. setTitle and setNeedVip store their
 * value, OR a bit into mDirtyFlags under the lock and request a rebind. executeBindings takes and
 * clears the bits and updates only what they name. The constructor also binds an included divider
 * layout when it is present. No observables are registered, so field changes never trigger work;
 * only the setters and invalidateAll do.
 */
package com.bralalix.newstudios.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class SearchProItemLayoutBindingImpl extends SearchProItemLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView is found by id and stored at index 4. Indices 0 to 3 hold the root, the
    // title, the badge and the included divider view.
    sViewsWithIds.put(R.id.filter_item_recycle_view, 4);
  }
  // dirty bits: 0x1 title, 0x2 needVip, 0x4 full rebind
  private long mDirtyFlags = -1L;
  // views
  @Nullable
  private final com.ns.module.common.databinding.Grey7MatchDividerBinding mboundView0;
  /**
   * The root LinearLayout from index 0. Apart from clearing its tag, this class does not use it.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView01;

  public SearchProItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the array length for indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SearchProItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.filterTitle.setTag(null);
    this.filterVip.setTag(null);
    this.mboundView01 = (android.widget.LinearLayout) bindings[0];
    this.mboundView01.setTag(null);
    // The divider binding is created only when the included view was found; otherwise mboundView0
    // stays null.
    this.mboundView0 = (bindings[3] != null ) ? com.ns.module.common.databinding.Grey7MatchDividerBinding.bind((android.view.View) bindings[3]) : null;
    setRootTag(root);
    // The full-rebind bit 0x4 matches both the 0x5 and 0x6 masks, so the first pass sets the title
    // and the badge.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // Ids 24 and 13 are the ones that setTitle and setNeedVip pass to notifyPropertyChanged. The
    // order of the checks does not matter.
    if (24 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (13 == variableId) {
      setNeedVip((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNeedVip(@Nullable java.lang.Boolean NeedVip) {
    this.mNeedVip = NeedVip;
    synchronized(this) {
      // Here needVip is bit 0x2 and title is 0x1, the reverse of
      // SearchProItemChildLayoutBindingImpl, so the masks below differ as well.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags inside the same lock keeps a bit set by a setter during this pass for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    java.lang.Boolean needVip = mNeedVip;
    int needVipViewVISIBLEViewGONE = 0;

    // 0x6 is the needVip bit 0x2 plus 0x4. A null needVip unboxes to false and hides the badge
    // with GONE; only TRUE shows it.
    if ((dirtyFlags & 0x6L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(needVip)
                    boolean needVipBoolean = androidx.databinding.ViewDataBinding.safeUnbox(needVip);
                if((dirtyFlags & 0x6L) != 0) {
                    if(needVipBoolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(needVip) ? View.VISIBLE : View.GONE
                    needVipViewVISIBLEViewGONE = ((needVipBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // 0x5 is the title bit 0x1 plus 0x4. For example, setTitle alone leaves 0x1, which matches
    // here but not 0x6, so the badge is not touched.
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterTitle, title);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.filterVip.setVisibility(needVipViewVISIBLEViewGONE);
    }
  }
}
