/*
 * Binds one VIP SKU option layout to a VipSKUBean through Android data binding. The constructor
 * maps the inflated views into a seven-slot array and hands five of them to the parent class. It
 * keeps the frame root and the recommend icon itself, then calls invalidateAll so a first bind is
 * queued. setSku or setVariable stores the bean, sets a dirty bit and requests a rebind;
 * executeBindings later takes and clears the dirty bits and copies the bean's texts and recommend
 * flag into the views. mDirtyFlags is the state all of these share, and it is read or changed only
 * inside synchronized(this).
 */
package com.ns.module.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EduVipPaySkuItemLayoutBindingImpl extends EduVipPaySkuItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only sku_container is found by its resource id, and it goes into slot 6; slots 0 to 5
        // are filled from views that carry binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.common.ResourceIds.Id.sku_container, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.ImageView recommendIcon;

    public EduVipPaySkuItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the six tagged views plus sku_container, and the slot index decides
        // which cast below receives which view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EduVipPaySkuItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // The binding tags are only needed while mapBindings locates the views, so each one is
        // cleared once its view is held in a field.
        this.rootFrame.setTag(null);
        this.recommendIcon = (android.widget.ImageView) bindings[5];
        this.recommendIcon.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.oldPriceText.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        // Runs last so the first bind sees every field set, and it replaces the all-ones starting
        // value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything, and it passes the 0x3 test in executeBindings
                // even when no bean has been set.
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
        // Only the skuBean id is accepted; any other id returns false so the caller learns that
        // this layout has no such variable.
        if (com.ns.module.common.BrIds.skuBean == variableId) {
            setSku((com.ns.module.common.bean.VipSKUBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSku(@Nullable com.ns.module.common.bean.VipSKUBean Sku) {
        this.mSku = Sku;
        synchronized(this) {
            // Bit 0x1 marks the bean as changed, and the OR keeps any pending 0x2 so a queued full
            // bind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ns.module.common.BrIds.skuBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setSku call made while the views
        // update sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String skuGetSubName = null;
        java.lang.Boolean skuIsRecommend = null;
        com.ns.module.common.bean.VipSKUBean sku = mSku;
        int skuIsRecommendViewVISIBLEViewINVISIBLE = 0;
        java.lang.String skuGetName = null;
        java.lang.String skuGetPriceText = null;
        java.lang.String skuGetPriceDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every value stays null, so all four texts are set from null and
                // the icon becomes INVISIBLE.
                if (sku != null) {
                    // read Sku.priceText
                    skuGetPriceText = sku.getPriceText();
                    // read Sku.subName
                    skuGetSubName = sku.getSubName();
                    // read Sku.name
                    skuGetName = sku.getName();
                    // read Sku.isRecommend
                    skuIsRecommend = sku.isRecommend();
                    // read Sku.priceDescription
                    skuGetPriceDescription = sku.getPriceDescription();
                }
            // safeUnbox turns a null Boolean into false: isRecommend null or false gives
            // INVISIBLE, which keeps the icon's space, while true gives VISIBLE.
            boolean skuIsRecommendUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(skuIsRecommend);
            if ((dirtyFlags & 0x3L) != 0) {
                if (skuIsRecommendUnboxed) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read Sku.isRecommend ? View.VISIBLE : View.INVISIBLE
            skuIsRecommendViewVISIBLEViewINVISIBLE = ((skuIsRecommendUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.recommendIcon.setVisibility(skuIsRecommendViewVISIBLEViewINVISIBLE);
            // The targets cross over from the getter names: nameText shows subName, priceText
            // shows name, oldPriceText shows priceDescription and tipText shows priceText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, skuGetSubName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, skuGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPriceText, skuGetPriceDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, skuGetPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sku
        flag 1 (0x2L): null
        flag 2 (0x4L): sku.isRecommend ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): sku.isRecommend ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
