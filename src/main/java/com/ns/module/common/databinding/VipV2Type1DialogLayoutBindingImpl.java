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
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ns.module.common.BrIds;
import com.ns.module.common.R;
import com.ns.module.common.bean.VipTipBean;

/**
 * Writes the bean's title, subtitle and button_text into the text views.
 */
public class VipV2Type1DialogLayoutBindingImpl extends VipV2Type1DialogLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, found by its layout tag; the other views are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_button, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.subtitle, 3);
    sViewsWithIds.put(R.id.button_text, 4);
  }

  // Bit 0x1: tipBean changed; bit 0x2: rebind everything.
  private long dirtyFlags = -1;

  public VipV2Type1DialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VipV2Type1DialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BrIds.tipBean == variableId) {
      setTipBean((VipTipBean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setTipBean(@Nullable VipTipBean tipBean) {
    this.mTipBean = tipBean;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BrIds.tipBean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    VipTipBean tipBean = mTipBean;
    if ((dirtyFlags & 0x3L) != 0) {
      CharSequence title = null;
      CharSequence subTitle = null;
      Integer vipFlag = null;
      CharSequence extra = null;
      if (tipBean != null) {
        title = tipBean.getTitle();
        subTitle = tipBean.getSubTitle();
        vipFlag = tipBean.getVipFlag();
        extra = tipBean.getButton_text();
      }
      TextViewBindingAdapter.setText(this.titleText, title);
      TextViewBindingAdapter.setText(this.subtitle, subTitle);
      TextViewBindingAdapter.setText(this.buttonText, extra);

    }
  }
}
