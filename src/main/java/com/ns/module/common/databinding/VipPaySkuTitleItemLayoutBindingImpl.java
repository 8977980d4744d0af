/*
 * Fills the header row from a VipTitleBean: title goes to titleText and titleMore goes to
 * titleMoreText. All three views, including the ConstraintLayout root, are found through binding
 * tags, so no id table is needed. setTitleBean sets bit 0x1 and invalidateAll sets bit 0x2, and
 * each then requests a rebind. executeBindings copies the mask, clears it, and writes both texts
 * when either bit is set.
 */
package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ns.module.common.BrIds;
import com.ns.module.common.bean.VipTitleBean;

public class VipPaySkuTitleItemLayoutBindingImpl extends VipPaySkuTitleItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Null because every view here is found by its binding tag and none by id alone.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  private long dirtyFlags = -1;

  public VipPaySkuTitleItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root at 0, the title at 1, the more text at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private VipPaySkuTitleItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
    this.titleMoreText.setTag(null);
    this.titleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The initial full pass writes null into both texts until a bean is set.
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
    // Only titleBean is accepted; any other id returns false.
    if (BrIds.titleBean == variableId) {
      setTitleBean((VipTitleBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleBean(@Nullable VipTitleBean TitleBean) {
    this.mTitleBean = TitleBean;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners hear about the change at once, but the texts update only in the next
    // executeBindings.
    notifyPropertyChanged(BrIds.titleBean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so only the setter and invalidateAll can make this binding
    // dirty.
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
      // Copying and clearing the mask under the lock keeps a concurrent setTitleBean from being
      // lost; it sets a new bit for the next pass.
      this.dirtyFlags = 0;
    }
    java.lang.String titleBeanTitleMore = null;
    java.lang.String titleBeanTitle = null;
    VipTitleBean titleBean = mTitleBean;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null bean leaves both strings null, and both texts are still written, so clearing the
        // bean also clears the row.
        if (titleBean != null) {
            // read titleBean.titleMore
            titleBeanTitleMore = titleBean.getTitleMore();
            // read titleBean.title
            titleBeanTitle = titleBean.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleMoreText, titleBeanTitleMore);
        TextViewBindingAdapter.setText(this.titleText, titleBeanTitle);
    }
  }
}
