package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ns.module.common.BrIds;
import com.ns.module.common.R;
import com.ns.module.common.bean.VipTagBean;

/**
 * Writes the tag's name into nameText; a null tag clears it.
 */
public class VipPayTagItemLayoutBindingImpl extends VipPayTagItemLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, found by its layout tag; the other views are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_text, 1);
  }

  // Bit 0x1: tagBean changed; bit 0x2: rebind everything.
  private long dirtyFlags = -1;

  public VipPayTagItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private VipPayTagItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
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
    if (BrIds.tagBean == variableId) {
      setTagBean((VipTagBean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setTagBean(@Nullable VipTagBean tagBean) {
    this.mTagBean = tagBean;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BrIds.tagBean);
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
    VipTagBean tagBean = mTagBean;
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, tagBean == null ? null : tagBean.getName());
    }
  }
}
