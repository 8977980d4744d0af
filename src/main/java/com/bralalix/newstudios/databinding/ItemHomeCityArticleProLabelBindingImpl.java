/*
 * Drives the filter label from its filter item and holder using a bitmask of pending changes in
 * mDirtyFlags. Assignments and observed property changes on the filter item set bits and request a
 * rebind. executeBindings then snapshots and clears the mask under the lock and applies only the
 * updates whose bits are set. A click on the label travels through the stored callback into
 * _internalCallbackOnClick, which calls the holder with the view and the current filter item.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.generated.callback.OnClickListener;

public class ItemHomeCityArticleProLabelBindingImpl extends ItemHomeCityArticleProLabelBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Built in the constructor with source ID 1, which makes clicks arrive at
     * _internalCallbackOnClick. It is set on the label only during a full bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback64;

    public ItemHomeCityArticleProLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no included layouts and no extra view IDs, the mapped array holds just the label at
        // index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemHomeCityArticleProLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.itemFilterLabel.setTag(null);
        // Ties the root view to this binding so binding the same view again can reuse it.
        setRootTag(root);
        mCallback64 = new OnClickListener(this, 1);
        // Schedules the first complete bind, which sets text, selected state and the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced with just 0x4, which both the 0x5 and 0x4 checks match,
                // forcing every view update on the next bind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The starting value of all ones also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: holder, 5: filterItem
        if (9 == variableId) {
            setHolder((com.bralalix.newstudios.main.home.city.article.HomeCityArticleProItemLabelHolder) variable);
        }
        else if (5 == variableId) {
            setFilterItem((com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that ID.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFilterItem(@Nullable com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData FilterItem) {
        // Field slot 0 now observes this item, so its property changes come back through
        // onFieldChange.
        updateRegistration(0, FilterItem);
        this.mFilterItem = FilterItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHolder(@Nullable com.bralalix.newstudios.main.home.city.article.HomeCityArticleProItemLabelHolder Holder) {
        // No view depends on the holder; the click path reads mHolder directly. Its bit 0x2 is
        // therefore outside every mask in executeBindings.
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFilterItem((com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterItem(com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData FilterItem, int fieldId) {
        // Only field ID 0 triggers a refresh. Other IDs return false, leaving the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and resetting together under the lock keeps updates made mid-bind as
            // new bits for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData filterItem = mFilterItem;
        java.lang.String filterItemDisplayNameJavaLangObjectNullFilterItemDisplayName = null;

        // Example: a holder-only change gives dirtyFlags 0x2. Since 0x2 & 0x5 and 0x2 & 0x4 are
        // both zero, nothing on the label is touched. When filterItem is null the text is set to
        // null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (filterItem != null) {
                    // read filterItem.displayName
                    filterItemDisplayNameJavaLangObjectNullFilterItemDisplayName = filterItem.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.bralalix.newstudios.main.home.city.article.HomeCityArticleBindingAdaptersKt.setLabelSelected(this.itemFilterLabel, filterItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFilterLabel, filterItemDisplayNameJavaLangObjectNullFilterItemDisplayName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemFilterLabel.setOnClickListener(mCallback64);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The click reads both variables as they are now. A missing holder drops the click, but a
        // null filter item is still forwarded.
        com.bralalix.newstudios.main.home.city.article.HomeCityArticleProItemLabelHolder holder = mHolder;
        com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData filterItem = mFilterItem;


        // holder != null
        boolean holderJavaLangObjectNull = false;



        holderJavaLangObjectNull = (holder) != (null);
        if (holderJavaLangObjectNull) {



            holder.onItemClick(callbackArg_0, filterItem);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterItem
        flag 1 (0x2L): holder
        flag 2 (0x4L): null
    flag mapping end*/
}
