/*
 * Implements the VIP pay dialog binding: it locates the layout's views, keeps a bit mask of
 * pending work, and passes the bean's vipFlag to BindingAdapters.setVipFlag for vipFlagText.
 * setBean and invalidateAll set bits under the object's lock and then request a rebind.
 * executeBindings later copies the mask, clears it, and applies the value. Bit 0x1 marks a new
 * bean, bit 0x2 marks a full refresh, and either one triggers the update.
 */
package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.AppResources;
import com.ns.module.common.BrIds;
import com.ns.module.common.bean.VipTipBean;

import adapters.BindingAdapters;

public class VipPayDialogLayoutBindingImpl extends VipPayDialogLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have only an id are found through this table, each one stored at the given slot
    // of the bindings array; vipFlagText is missing because it carries a binding tag and is found
    // at slot 1 that way.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.Id.close, 2);
    sViewsWithIds.put(AppResources.Id.title_text, 3);
    sViewsWithIds.put(AppResources.Id.dialog_bottom_height_container, 4);
    sViewsWithIds.put(AppResources.Id.favorites_recycle_view, 5);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;
  /**
   * Starts at -1, but the constructor's invalidateAll call replaces it with 0x2 before any binding
   * pass runs.
   */
  private long dirtyFlags = -1;

  public VipPayDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root at 0, the tagged flag text at 1, and the four id-only views at 2 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private VipPayDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (View) bindings[4], (RecyclerView) bindings[5], (TextView) bindings[1], (TextView) bindings[3]);
    this.rootLayout = (FrameLayout) bindings[0];
    // Removes the binding tags that mapBindings used to find the root and the flag text.
    this.rootLayout.setTag(null);
    this.vipFlagText.setTag(null);
    setRootTag(root);
    // Forces a first pass, so the flag adapter runs with null even if setBean is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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
    // Any other id returns false and leaves the binding unchanged, so a caller can tell that this
    // layout has no variable with that id.
    if (BrIds.bean == variableId) {
      setBean((VipTipBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable VipTipBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners are notified before the rebind is requested; the views themselves change only when
    // executeBindings runs.
    notifyPropertyChanged(BrIds.bean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never marks this binding dirty.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the same lock the setters use means a setBean that arrives
      // during a pass sets a fresh bit and schedules another pass, so it is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Integer bindAdapterInteger3 = null;
    VipTipBean bean = mBean;

    if ((dirtyFlags & 0x3L) != 0) {

        if ((dirtyFlags & 0x3L) != 0) {
            
                // With a null bean, setVipFlag still runs and receives null, so clearing the bean
                // still reaches the adapter.
                if (bean != null) {
                    // read bean.vipFlag
                    bindAdapterInteger3 = bean.getVipFlag();
                }


                BindingAdapters.setVipFlag(this.vipFlagText, bindAdapterInteger3);
        }
    }
  }
}
