/*
 * Binds a single filter label to a SearchFilterItemData and routes its clicks to a
 * SearchProItemLabelHolder. Each setter records a bit in mDirtyFlags and requests a rebind.
 * executeBindings consumes the bits under the object's lock, refreshing the text when the data bit
 * or the first-pass bit is set, and attaching the click listener only on the first pass. Click
 * handling reads the current holder and data at the moment of the click.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSearchProLabelBindingImpl extends ItemSearchProLabelBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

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

    public ItemSearchProLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a one-slot array holding the label, used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSearchProLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        // Clears the label's layout marker tag before setRootTag links this binding to root.
        this.filterLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x4 only, so the next pass both refreshes the text and
                // sets the listener.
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
        // Ids other than 9 and 5 leave the binding untouched and return false.
        if (9 == variableId) {
            setHolder((com.bralalix.newstudios.search.filter.viewholder.SearchProItemLabelHolder) variable);
        }
        else if (5 == variableId) {
            setData((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.bralalix.newstudios.search.filter.data.SearchFilterItemData Data) {
        // Switches the local field 0 subscription to the new data object, so its notifications
        // reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHolder(@Nullable com.bralalix.newstudios.search.filter.viewholder.SearchProItemLabelHolder Holder) {
        // The holder is not observed; a holder change alone, flag 0x2, leaves the view unchanged.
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
                return onChangeData((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.bralalix.newstudios.search.filter.data.SearchFilterItemData Data, int fieldId) {
        // Only field id 0 is treated as a change of the data; anything else returns false.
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
            // Copying and clearing the flags in one locked step keeps bits that setters add during
            // the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralalix.newstudios.search.filter.data.SearchFilterItemData data = mData;
        java.lang.String dataName2 = null;

        // Example: a pass with only 0x2 set gives 0x2 & 0x5 = 0 and skips this block, while 0x1 or
        // 0x4 enters it.
        if ((dirtyFlags & 0x5L) != 0) {



                // With null data the text value stays null, but both adapters below still run.
                if (data != null) {
                    // read data.name2
                    dataName2 = data.getName2();
                }


                // read searchfilter.FilterBindingAdapter.bindLabelSelect(filterLabel, data)
                binding.FilterBindingAdapter.bindFilterText(this.filterLabel, data);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setText(filterLabel, dataName2)
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterLabel, dataName2);
        }
        // Only the first-pass bit attaches the click listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.filterLabel.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // data
        com.bralalix.newstudios.search.filter.data.SearchFilterItemData data = mData;
        // holder
        com.bralalix.newstudios.search.filter.viewholder.SearchProItemLabelHolder holder = mHolder;
        // holder != null
        boolean holderJavaLangObjectNull = false;



        // No holder means the click is ignored; data is forwarded unchanged, even when it is null.
        holderJavaLangObjectNull = (holder) != (null);
        if (holderJavaLangObjectNull) {




            holder.onItemClick(callbackArg_0, data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): holder
        flag 2 (0x4L): null
    flag mapping end*/
}
