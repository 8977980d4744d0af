/*
 * Shows a title and a VIP badge in the child item layout. setTitle and setNeedVip each store their
 * value, OR a bit into mDirtyFlags under the lock and request a rebind. executeBindings then takes
 * and clears the bits and updates only the title text, the badge visibility, or both. No
 * observable is registered, so onFieldChange always reports false, and only the setters and
 * invalidateAll schedule work.
 */
package com.bralalix.newstudios.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class SearchProItemChildLayoutBindingImpl extends SearchProItemChildLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The grid is located by its id and stored at index 3. The three views with bindings take
    // indices 0 to 2.
    sViewsWithIds.put(R.id.child_grid_layout, 3);
  }
  // dirty bits: 0x1 needVip, 0x2 title, 0x4 full rebind
  private long mDirtyFlags = -1L;

  public SearchProItemChildLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the length of the array that mapBindings fills, indices 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SearchProItemChildLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.GridLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    // The lookup tags on the three bound views are cleared; the grid, found by id, is left alone.
    this.childLayout.setTag(null);
    this.childTitle.setTag(null);
    this.childVip.setTag(null);
    setRootTag(root);
    // Only the full-rebind bit is set, and it matches both the 0x5 and 0x6 checks, so the first
    // pass sets the title and the badge.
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
    // 13 and 24 are the ids that setNeedVip and setTitle send to notifyPropertyChanged. Any other
    // id returns false.
    if (13 == variableId) {
      setNeedVip((java.lang.Boolean) variable);
    }
    else if (24 == variableId) {
      setTitle((java.lang.String) variable);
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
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
    // Reading and clearing the flags in one locked step leaves a bit set by a concurrent setter
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean needVip = mNeedVip;
    int needVipViewVISIBLEViewGONE = 0;
    java.lang.String title = mTitle;

    // Runs for needVip (0x1) or a full rebind (0x4). safeUnbox turns null into false, so null or
    // FALSE gives GONE and only TRUE gives VISIBLE.
    if ((dirtyFlags & 0x5L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(needVip)
                    boolean needVipBoolean = androidx.databinding.ViewDataBinding.safeUnbox(needVip);
                if((dirtyFlags & 0x5L) != 0) {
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
    // The title bit 0x2 plus 0x4. After setTitle alone the flags are 0x2, and since 0x2 & 0x5 is
    // 0, the badge keeps its visibility.
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.childTitle, title);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        this.childVip.setVisibility(needVipViewVISIBLEViewGONE);
    }
  }
}
