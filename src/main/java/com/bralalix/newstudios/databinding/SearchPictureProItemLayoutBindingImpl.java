/*
 * Applies title and needVip to the filter item header using the same scheme as the child item
 * binding, but with the bits swapped: title is 0x1, needVip is 0x2, and 0x4 refreshes both. A
 * setter stores its value, sets its bit and requests a rebind. executeBindings snapshots and
 * clears the mask under the lock, then updates only the views whose masks match. The layout also
 * includes a divider layout, bound once in the constructor.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class SearchPictureProItemLayoutBindingImpl extends SearchPictureProItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list is found by id, in slot 4. Slots 0 to 3 are tagged views, with slot 3
        // holding the included divider.
        sViewsWithIds.put(R.id.filter_item_recycle_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Null when the divider view is absent from slot 3, as the constructor checks.
     */
    @Nullable
    private final com.ns.module.common.databinding.Grey7MatchDividerBinding mboundView3;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SearchPictureProItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchPictureProItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.filterTitle.setTag(null);
        this.filterVip.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Creates the divider's own binding on its root view only when mapBindings found that
        // view.
        this.mboundView3 = (bindings[3] != null) ? com.ns.module.common.databinding.Grey7MatchDividerBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside both masks, 0x5 for the title and 0x6 for the icon.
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
        // 24 and 13 are the ids the two setters report through notifyPropertyChanged.
        if (24 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setNeedVip((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setNeedVip(@Nullable java.lang.Boolean NeedVip) {
        this.mNeedVip = NeedVip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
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
        java.lang.String title = mTitle;
        java.lang.Boolean needVip = mNeedVip;
        boolean needVipGet = false;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null needVip leaves needVipGet false, so the icon is hidden.
                if (needVip != null) {
                    // read needVip.get()
                    needVipGet = needVip.booleanValue();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(needVipGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs for title bit 0x1 or full refresh 0x4. For example, a needVip-only change gives
            // 0x2 & 0x5 = 0, so the text is left alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterTitle, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TRUE shows the icon; FALSE or null uses GONE, so the icon takes no space.
            this.filterVip.setVisibility(((needVipGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): needVip
        flag 2 (0x4L): null
        flag 3 (0x8L): needVip.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): needVip.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
