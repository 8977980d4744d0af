/*
 * Applies title and needVip to the child item views. Setting either one stores it, sets its bit in
 * mDirtyFlags and schedules a rebind, and executeBindings then updates only the views whose bits
 * are dirty. There are no observed fields, so only the two setters and invalidateAll lead to a
 * rebind.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class SearchPictureProItemChildLayoutBindingImpl extends SearchPictureProItemChildLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The grid has an id but no binding expression, so it is found by id into slot 3. Slots 0
        // to 2 hold the tagged views cast in the private constructor.
        sViewsWithIds.put(R.id.child_grid_layout, 3);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SearchPictureProItemChildLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchPictureProItemChildLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches the empty switch in onFieldChange.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both tested masks, 0x5 for needVip and 0x6 for title, so it
                // refreshes both views.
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
        // 13 and 24 match the ids the setters report. In this class needVip uses bit 0x1 and title
        // uses bit 0x2.
        if (13 == variableId) {
            setNeedVip((java.lang.Boolean) variable);
        }
        else if (24 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNeedVip(@Nullable java.lang.Boolean NeedVip) {
        this.mNeedVip = NeedVip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean needVip = mNeedVip;
        boolean needVipGet = false;
        java.lang.String title = mTitle;
        int needVipViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {

            // read needVip.get()
            needVipGet = androidx.databinding.ViewDataBinding.safeUnbox(needVip);
        if((dirtyFlags & 0x5L) != 0) {
            if(needVipGet) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read needVip.get() ? View.VISIBLE : View.GONE
        needVipViewVISIBLEViewGONE = ((needVipGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for title bit 0x2 or full-refresh bit 0x4; a needVip-only change (0x1 & 0x6 =
            // 0) skips it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.childTitle, title);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.childVip.setVisibility(needVipViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): needVip
        flag 1 (0x2L): title
        flag 2 (0x4L): null
        flag 3 (0x8L): needVip.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): needVip.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
