/*
 * Concrete binding for the child layout: title becomes the text of childTitle, and needVip becomes
 * VISIBLE or GONE on childVip. Each setter stores its value, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears the flags under the lock, then updates
 * only the views whose bits are set. Bit 0x1 marks needVip, 0x2 marks title, and 0x4, set by
 * invalidateAll, stands for everything.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class HomeCityArticleProItemChildLayoutBindingImpl extends HomeCityArticleProItemChildLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the grid, which has an ID but no binding expression, to slot 3 of the array that
        // mapBindings fills. Slots 0 to 2 hold the root, the title and the VIP icon.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.child_grid_layout, 3);
    }
    /**
     * Starts with every bit set; the constructor then narrows it to the invalidate-all bit.
     */
    private long mDirtyFlags = -1L;

    public HomeCityArticleProItemChildLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Asks for four slots, matching indices 0 through 3 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeCityArticleProItemChildLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.GridLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.childLayout.setTag(null);
        this.childTitle.setTag(null);
        this.childVip.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the icon starts hidden while needVip is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already selects every view in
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
        // 13 and 24 are the binding variable ids of NeedVip and Title
        if (13 == variableId) {
            setNeedVip((Boolean) variable);
        }
        else if (24 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNeedVip(@Nullable Boolean NeedVip) {
        this.mNeedVip = NeedVip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding about the change; the views themselves update
        // only on the scheduled rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (local field count 0), so there is never a field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit again and triggers a later pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean needVip = mNeedVip;
        java.lang.String title = mTitle;
        int childVipVISIBLEGONE = 0;

        // 0x5 covers the needVip bit and the invalidate-all bit. After setNeedVip(true) the flags
        // are 0x1: 0x1 & 0x5 is nonzero, so the icon becomes VISIBLE, while 0x1 & 0x6 is zero, so
        // the title is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(needVip)
                boolean needVip_1 = ViewDataBinding.safeUnbox(needVip);
            if((dirtyFlags & 0x5L) != 0) {
                if(needVip_1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read needVip ? View.VISIBLE : View.GONE
                childVipVISIBLEGONE = ((needVip_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.childTitle, title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null needVip unboxes to false, so an unset flag sets GONE.
            this.childVip.setVisibility(childVipVISIBLEGONE);
        }
    }
}
