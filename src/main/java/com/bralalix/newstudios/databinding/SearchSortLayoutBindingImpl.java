/*
 * Binds a filter item's data and a sort item holder to a frame that holds a text label and a
 * select image, and passes clicks on the frame to the holder. Each setter stores its value, sets a
 * bit in mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes
 * and clears those bits and updates only the views the bits cover. The filter data is also
 * registered for change notices, so a change to its field 0 marks it dirty again through
 * onFieldChange. The holder is read only when a click arrives.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.FilterBindingAdapter;

import com.bralalix.newstudios.generated.callback.OnClickListener;

public class SearchSortLayoutBindingImpl extends SearchSortLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SearchSortLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of mapped views: index 0 is the root frame, 1 is the text label and
        // 2 is the select image handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchSortLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which setFilterItemData fills as slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.selectImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Leaves only the 0x4 bit set, replacing the all-ones start value of the field, so the
        // first executeBindings attaches the click listener and fills the text and image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is pending, including the 0x2 holder bit that
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 maps to the holder and id 5 to the filter data; any other id changes nothing and
        // returns false.
        if (9 == variableId) {
            setSortItemHolder((com.bralalix.newstudios.search.filter.viewholder.SearchSortItemHolder) variable);
        }
        else if (5 == variableId) {
            setFilterItemData((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterItemData(@Nullable com.bralalix.newstudios.search.filter.data.SearchFilterItemData FilterItemData) {
        // Registers slot 0 before storing the value, so later field changes on this object come
        // back through onFieldChange with localFieldId 0.
        updateRegistration(0, FilterItemData);
        this.mFilterItemData = FilterItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSortItemHolder(@Nullable com.bralalix.newstudios.search.filter.viewholder.SearchSortItemHolder SortItemHolder) {
        // The holder is not observed and no view shows it, so its 0x2 bit causes no view update;
        // for example, flags 0x2 give 0 against both 0x5 and 0x4, and clicks read the field
        // directly.
        this.mSortItemHolder = SortItemHolder;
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
                return onChangeFilterItemData((com.bralalix.newstudios.search.filter.data.SearchFilterItemData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterItemData(com.bralalix.newstudios.search.filter.data.SearchFilterItemData FilterItemData, int fieldId) {
        // Only field id 0 marks the data dirty; other field ids return false and set no bit.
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
        // The bits are copied and zeroed under the lock, so a setter that runs meanwhile sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterItemDataName2 = null;
        com.bralalix.newstudios.search.filter.data.SearchFilterItemData filterItemData = mFilterItemData;

        // 0x5 covers the data bit 0x1 and the full-refresh bit 0x4, so flags 0x1 or 0x4 pass and
        // 0x2 alone does not; null data leaves name2 null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (filterItemData != null) {
                    // read filterItemData.name2
                    filterItemDataName2 = filterItemData.getName2();
                }
        }
        // Only a full refresh attaches the listener, and the same listener object stays in place
        // for later passes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both adapters receive the data even when it is null.
            FilterBindingAdapter.bindFilterText(this.mboundView1, filterItemData);
            // setText runs after bindFilterText, so name2 is the text left on the label if both
            // set one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, filterItemDataName2);
            FilterBindingAdapter.bindSelectImage(this.selectImage, filterItemData);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sortItemHolder != null
        boolean sortItemHolderJavaLangObjectNull = false;
        // filterItemData
        com.bralalix.newstudios.search.filter.data.SearchFilterItemData filterItemData = mFilterItemData;
        // sortItemHolder
        com.bralalix.newstudios.search.filter.viewholder.SearchSortItemHolder sortItemHolder = mSortItemHolder;



        // Both fields are read at click time, so the values current then are used; with no holder
        // the click is dropped, and null data is passed on as it is. sourceId is not checked
        // because callback 1 is the only one.
        sortItemHolderJavaLangObjectNull = (sortItemHolder) != (null);
        if (sortItemHolderJavaLangObjectNull) {



            sortItemHolder.onItemClick(callbackArg_0, filterItemData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterItemData
        flag 1 (0x2L): sortItemHolder
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
