/*
 * Locates the statement block's views and does no other work at bind time, because the layout has
 * no variables. The three content views are found by id through the table below, and the
 * LinearLayoutCompat root is found through its binding tag. invalidateAll sets the single bit 0x1
 * and executeBindings only clears it, so hasPendingBindings turns false after one pass.
 */
package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.AppResources;

public class VipPayStatementItemLayoutBindingImpl extends VipPayStatementItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 hold the reminder title, the reminder text and the agreement list, in that
    // order; the root takes slot 0.
    sViewsWithIds.put(AppResources.Id.remind_title, 1);
    sViewsWithIds.put(AppResources.Id.remind, 2);
    sViewsWithIds.put(AppResources.Id.agreement_list, 3);
  }

  // views
  @NonNull
  private final LinearLayoutCompat rootLayout;
  private long dirtyFlags = -1;

  public VipPayStatementItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots in total: the root plus the three id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VipPayStatementItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FlexboxLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one bit is used, because there is no variable to track apart from a full refresh.
        dirtyFlags = 0x1L;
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
    // this layout declares no variables
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never reports a change.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing the mask is the whole pass; after it, hasPendingBindings reports false until
      // invalidateAll is called again.
      this.dirtyFlags = 0;
    }
  }
}
