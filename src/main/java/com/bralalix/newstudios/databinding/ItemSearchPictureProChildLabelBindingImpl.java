/*
 * Keeps one label's text and selection state in step with a SearchPictureFilterItemData and
 * forwards its clicks to a SearchPictureProItemChildHolder. The setters and change notifications
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object's lock and updates the label only for the bits that are set. The click
 * listener is installed on the first pass, and it reads both variables at click time.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSearchPictureProChildLabelBindingImpl extends ItemSearchPictureProChildLabelBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemSearchPictureProChildLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's one bound view into the array that the private
        // constructor reads at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSearchPictureProChildLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        // Clears the label's layout marker tag; setRootTag then ties this binding to root.
        this.filterLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the listener bit 0x4 instead of ORing it in. The data mask 0x5 also
                // covers this bit, so one pass both sets the text and installs the listener.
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
        // These ids match the ones the setters pass to notifyPropertyChanged; any other id sets
        // nothing and returns false.
        if (9 == variableId) {
            setHolder((com.bralalix.newstudios.search.picture.filter.SearchPictureProItemChildHolder) variable);
        }
        else if (5 == variableId) {
            setFilterData((com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterData(@Nullable com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData FilterData) {
        // Moves the change subscription from the previous data object to this one as local field
        // 0, which is where onFieldChange calls come from.
        updateRegistration(0, FilterData);
        this.mFilterData = FilterData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHolder(@Nullable com.bralalix.newstudios.search.picture.filter.SearchPictureProItemChildHolder Holder) {
        // No subscription is made for the holder, because it is read only when the label is
        // clicked.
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
                return onChangeFilterData((com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterData(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData FilterData, int fieldId) {
        // Only field id 0 marks the data dirty; any other field id returns false and triggers no
        // rebind.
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
            // The flags are copied and reset under the lock, so a change that arrives mid-pass
            // sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterDataNameValue = null;
        com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData filterData = mFilterData;

        // Example: after only setHolder, dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so the label stays
        // unchanged. After setFilterData, dirtyFlags is 0x1 and this branch runs.
        if ((dirtyFlags & 0x5L) != 0) {



                // Null data leaves the name null, yet both adapters below still run with it.
                if (filterData != null) {
                    // read filterData.nameValue
                    filterDataNameValue = filterData.getNameValue();
                }


                // read com.bralalix.newstudios.search.picture.filter.SearchPictureBindingAdapters.bindLabelSelect(filterLabel, filterData)
                com.bralalix.newstudios.search.picture.filter.SearchPictureBindingAdapters.bindLabelSelect(this.filterLabel, filterData);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setText(filterLabel, filterDataNameValue)
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterLabel, filterDataNameValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.filterLabel.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // holder
        com.bralalix.newstudios.search.picture.filter.SearchPictureProItemChildHolder holder = mHolder;
        // filterData
        com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData filterData = mFilterData;
        // holder != null
        boolean holderJavaLangObjectNull = false;



        // With no holder the click is dropped; filterData is passed on even when it is null.
        holderJavaLangObjectNull = (holder) != (null);
        if (holderJavaLangObjectNull) {


            holder.onLabelClicked(callbackArg_0, filterData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterData
        flag 1 (0x2L): holder
        flag 2 (0x4L): null
    flag mapping end*/
}
