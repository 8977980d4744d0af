package com.ns.module.common.databinding;

import adapters.BindingAdapters;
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
 * Writes the bean's title, subtitle and guide into the text views and its vipFlag into the button label.
 */
public class Vip2DialogLayoutBindingImpl extends Vip2DialogLayoutBinding {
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
    sViewsWithIds.put(R.id.description_text, 4);
    sViewsWithIds.put(R.id.vip_flag_text, 5);
  }

  // Bit 0x1: bean changed; bit 0x2: rebind everything.
  private long dirtyFlags = -1;

  public Vip2DialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private Vip2DialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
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
    if (BrIds.bean == variableId) {
      setBean((VipTipBean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setBean(@Nullable VipTipBean bean) {
    this.mBean = bean;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BrIds.bean);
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
    VipTipBean bean = mBean;
    if ((dirtyFlags & 0x3L) != 0) {
      CharSequence title = null;
      CharSequence subTitle = null;
      Integer vipFlag = null;
      CharSequence extra = null;
      if (bean != null) {
        title = bean.getTitle();
        subTitle = bean.getSubTitle();
        vipFlag = bean.getVipFlag();
        extra = bean.getGuide();
      }
      TextViewBindingAdapter.setText(this.titleText, title);
      TextViewBindingAdapter.setText(this.subtitle, subTitle);
      TextViewBindingAdapter.setText(this.descriptionText, extra);
      BindingAdapters.setVipFlag(this.vipFlagText, vipFlag);

    }
  }
}
