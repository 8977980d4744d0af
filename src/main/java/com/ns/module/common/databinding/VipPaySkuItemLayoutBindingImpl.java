/*
 * Binds a VipSKUBean to one option row: it sets the name, price, price description and label
 * texts, and the visibility of the recommend icon and the label. The constructor finds seven
 * views, clears their binding tags and schedules a first pass. setSkuBean sets bit 0x1 and
 * invalidateAll sets bit 0x2, and each then requests a rebind. executeBindings takes a copy of the
 * mask and clears it, reads each bean property once, works out the two visibilities, and then
 * writes all six view properties together when either bit is set.
 */
package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ns.module.common.AppResources;
import com.ns.module.common.BrIds;
import com.ns.module.common.bean.VipSKUBean;

public class VipPaySkuItemLayoutBindingImpl extends VipPaySkuItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the container is found by id; the other six views carry binding tags and arrive at
    // slots 0 to 5.
    sViewsWithIds.put(AppResources.Id.sku_container, 6);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Visible only when the bean's recommend value is true; otherwise it is INVISIBLE, so it still
   * keeps its space in the row.
   */
  @NonNull
  private final ImageView recommendIcon;

  /**
   * Shows the bean's label, but its visibility follows vipDiscount and does not depend on whether
   * the label is empty.
   */
  @NonNull
  private final TextView labelView;
  private long dirtyFlags = -1;

  public VipPaySkuItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: root 0, name 1, price 2, price description 3, recommend icon 4, label 5,
    // container 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private VipPaySkuItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor order is container, name, price description, price, so slots 3 and 2
    // are passed in that order.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[6], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recommendIcon = (ImageView) bindings[4];
    this.recommendIcon.setTag(null);
    this.labelView = (TextView) bindings[5];
    this.labelView.setTag(null);
    this.nameText.setTag(null);
    this.priceDescriptionText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // The first full pass means a row with no bean shows null texts and keeps both optional views
    // INVISIBLE.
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
    // Only skuBean is accepted; any other id returns false and changes nothing.
    if (BrIds.skuBean == variableId) {
      setSkuBean((VipSKUBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSkuBean(@Nullable VipSKUBean SkuBean) {
    this.mSkuBean = SkuBean;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BrIds.skuBean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The copy and the reset happen under the lock, so a setSkuBean during the pass is kept for
      // the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean bindAdapterBoolean2 = false;
    int skuBeanVipDiscount0VISIBLEVISIBLEINVISIBLE = 0;
    java.lang.String skuBeanPriceText = null;
    int skuBeanRecommend0VISIBLEVISIBLEINVISIBLE = 0;
    java.lang.String skuBeanName = null;
    java.lang.String skuBeanPriceDescription = null;
    java.lang.String skuBeanLabel = null;
    VipSKUBean skuBean = mSkuBean;
    java.lang.Boolean skuBeanRecommend = null;

    if ((dirtyFlags & 0x3L) != 0) {

        if ((dirtyFlags & 0x3L) != 0) {
            
                // With a null bean every string stays null and vipDiscount stays false, so the row
                // is blanked and does not keep the previous bean's values.
                if (skuBean != null) {
                    // read skuBean.vipDiscount
                    bindAdapterBoolean2 = skuBean.isVipDiscount();
                    // read skuBean.priceText
                    skuBeanPriceText = skuBean.getPriceText();
                    // read skuBean.label
                    skuBeanLabel = skuBean.getLabel();
                    // read skuBean.name
                    skuBeanName = skuBean.getName();
                    // read skuBean.recommend
                    skuBeanRecommend = skuBean.isRecommend();
                    // read skuBean.priceDescription
                    skuBeanPriceDescription = skuBean.getPriceDescription();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(bindAdapterBoolean2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read bindAdapterBoolean2 ? View.VISIBLE : View.INVISIBLE
                skuBeanVipDiscount0VISIBLEVISIBLEINVISIBLE = ((bindAdapterBoolean2) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(skuBean.recommend)
        boolean bindAdapterBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(skuBeanRecommend);


        if((dirtyFlags & 0x3L) != 0) {
            if(bindAdapterBoolean0) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

            // read bindAdapterBoolean0 ? View.VISIBLE : View.INVISIBLE
            skuBeanRecommend0VISIBLEVISIBLEINVISIBLE = ((bindAdapterBoolean0) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // All six writes run together on any dirty bit, with no check per property, so each
        // setSkuBean passes every text to the adapter again.
        this.recommendIcon.setVisibility(skuBeanRecommend0VISIBLEVISIBLEINVISIBLE);
        this.labelView.setVisibility(skuBeanVipDiscount0VISIBLEVISIBLEINVISIBLE);
        TextViewBindingAdapter.setText(this.labelView, skuBeanLabel);
        TextViewBindingAdapter.setText(this.nameText, skuBeanName);
        TextViewBindingAdapter.setText(this.priceDescriptionText, skuBeanPriceDescription);
        TextViewBindingAdapter.setText(this.priceText, skuBeanPriceText);
    }
  }
}
