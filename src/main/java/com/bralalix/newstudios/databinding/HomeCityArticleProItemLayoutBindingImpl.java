/*
 * Concrete binding for the pro-item layout: title becomes the text of filterTitle, and needVip
 * becomes VISIBLE or GONE on filterVip. Setters record a dirty bit and request a rebind, and
 * executeBindings consumes the bits under the lock. Here 0x1 marks title, 0x2 marks needVip and
 * 0x4 means everything, the reverse of the child binding's first two bits. The constructor also
 * binds an included divider layout through its own binding class.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class HomeCityArticleProItemLayoutBindingImpl extends HomeCityArticleProItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 of the mapBindings array; slots 0 to 3 are the root, title, icon and included
        // divider.
        sViewsWithIds.put(R.id.filter_item_recycle_view, 4);
    }
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding for the included divider found in slot 3; it stays null when that slot holds no
     * view.
     */
    @Nullable
    private final com.ns.module.common.databinding.Grey7MatchDividerBinding mboundView3;

    public HomeCityArticleProItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots, matching indices 0 through 4 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeCityArticleProItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.filterTitle.setTag(null);
        this.filterVip.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Hands the included view to its own binding class, so that class resolves the divider's
        // children.
        this.mboundView3 = bindings[3] != null ? com.ns.module.common.databinding.Grey7MatchDividerBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone selects every view in
                // executeBindings.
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
        // 24 and 13 are the binding variable ids of Title and NeedVip
        if (24 == variableId) {
            setTitle((String) variable);
        }
        else if (13 == variableId) {
            setNeedVip((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // In this class, title is bit 0x1 and needVip is 0x2, so the masks below differ from
            // the child binding's masks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setNeedVip(@Nullable Boolean NeedVip) {
        this.mNeedVip = NeedVip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setter that runs during the pass re-mark its bit for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Boolean needVip = mNeedVip;
        int filterVipVISIBLEGONE = 0;

        // 0x6 is the needVip bit plus invalidate-all. If invalidateAll and then setTitle run
        // before a pass, the flags are 0x5: 0x5 & 0x6 is 0x4, so the icon is still updated.
        if ((dirtyFlags & 0x6L) != 0) {

                // read safeUnbox(needVip)
                boolean needVip_1 = ViewDataBinding.safeUnbox(needVip);
            if((dirtyFlags & 0x6L) != 0) {
                if(needVip_1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read needVip ? View.VISIBLE : View.GONE
                filterVipVISIBLEGONE = ((needVip_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x5 is the title bit plus invalidate-all, so a needVip-only change (0x2) skips the text.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterTitle, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null needVip unboxes to false, giving GONE.
            this.filterVip.setVisibility(filterVipVISIBLEGONE);
        }
    }
}
