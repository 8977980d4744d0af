/*
 * Concrete binding for the VIP pay dialog. It maps the inflated views into an array, hands them to
 * the abstract base, and keeps one word of dirty flags recording what must be rebound. setBean and
 * invalidateAll set bits and request a rebind. executeBindings later reads and clears the bits
 * under the lock. If either bit is set, it passes the bean's vipFlag to BindingAdapters.setVipFlag
 * on the flag TextView, passing null when there is no bean.
 */
package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.AppResources;
import com.ns.module.common.BrIds;
import com.ns.module.common.bean.VipTipBean;

import adapters.BindingAdapters;

public class EduVipPayDialogLayoutBindingImpl extends EduVipPayDialogLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root, and slot 1 (vipFlagView) has
   * no entry here, so it is located by its layout tag instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(AppResources.Id.close, 2);
    sViewsWithIds.put(AppResources.Id.title_text, 3);
    sViewsWithIds.put(AppResources.Id.dialog_bottom_height_container, 4);
    sViewsWithIds.put(AppResources.Id.favorites_recycle_view, 5);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Bit 0x1 marks a new bean and bit 0x2 a full invalidation. Starting at -1 sets every bit, so
   * hasPendingBindings reports true until invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public EduVipPayDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the size of the bindings array: the root plus five child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private EduVipPayDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because no observable fields are tracked. The array slots are
    // cast to the base constructor's view types.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.view.View) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tags that the inflated layout used to mark bound views, after mapBindings has
    // read them.
    this.mboundView0.setTag(null);
    this.vipFlagView.setTag(null);
    setRootTag(root);
    // Forces a first binding pass, so vipFlagView is set even if setBean is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced by the invalidate bit.
        mDirtyFlags = 0x2L;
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
    if (BrIds.bean == variableId) {
      setBean((com.ns.module.common.bean.VipTipBean) variable);
    }
    else {
      // Returning false tells the caller that this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable VipTipBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets listeners registered for the bean property see the change before the views are rebound.
    notifyPropertyChanged(BrIds.bean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is nothing to react to, so no rebind is triggered.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step. A setBean that arrives during binding sets a
    // fresh bit, which causes another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer beanVipFlag = null;
    com.ns.module.common.bean.VipTipBean bean = mBean;

    // Mask 0x3 covers both bits. For example, after setBean the flags are 0x1, and 0x1 & 0x3 = 1,
    // so the bean is read. After invalidateAll they are 0x2, which also passes.
    if ((dirtyFlags & 0x3L) != 0) {
        if (bean != null) {
            // read bean.vipFlag
            beanVipFlag = bean.getVipFlag();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Runs with a null beanVipFlag when no bean is set, so the adapter must handle null.
        BindingAdapters.setVipFlag(this.vipFlagView, beanVipFlag);
    }
  }
}
