/*
 * Implements the item_select_bookmark_from_player_layout binding. Each setter stores info, select
 * or name, sets that variable's bit in a dirty mask and requests a rebind. executeBindings later
 * reads and clears the mask and writes only the views whose bits are set. Views come from the
 * array that mapBindings fills from the root, and the constructor marks everything dirty so the
 * first pass writes all three views. The mask is read and written only inside synchronized blocks
 * on this binding.
 */
package com.ns.module.bookmark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ns.module.bookmark.BindingVariableIds;
import com.ns.module.bookmark.R;

public class ItemSelectBookmarkFromPlayerLayoutBindingImpl extends ItemSelectBookmarkFromPlayerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // dimen_text is found by id and stored at index 4 of the bindings array; the constructor's
        // casts show indices 0 to 3 hold the root and the three bound views.
        sViewsWithIds.put(R.id.dimen_text, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // bit set of variables whose bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSelectBookmarkFromPlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 entries, one more than the highest index used, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSelectBookmarkFromPlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared on each bound view and on the root after lookup. setRootTag then stores
        // this binding on the root so it can be found from the view later.
        this.infoText.setTag(null);
        this.nameText.setTag(null);
        this.selectIndicator.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is a full-update bit. executeBindings tests info with 0x9, select with 0xa
                // and name with 0xc, so this one bit makes all three updates run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, means the views still lag behind
            // the variables.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare and leaves all state unchanged. A
        // known id with a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BindingVariableIds.info == variableId) {
            setInfo((String) variable);
        }
        else if (BindingVariableIds.select == variableId) {
            setSelect((Boolean) variable);
        }
        else if (BindingVariableIds.name == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable String Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks info. ORing keeps bits that other setters have set and that have not
            // been executed yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.info);
        super.requestRebind();
    }
    @Override
    public void setSelect(@Nullable Boolean Select) {
        this.mSelect = Select;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariableIds.select);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariableIds.name);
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
            // Reading and zeroing the mask in one synchronized step means a setter that runs
            // during the update sets its bit again and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String info = mInfo;
        boolean selectInt = false;
        java.lang.Boolean select = mSelect;
        java.lang.String name = mName;

        // Each mask combines a variable's own bit with the 0x8 full-update bit. For example, after
        // setName alone the mask is 0x4, so only dirtyFlagsOrName is nonzero and only nameText is
        // rewritten.
        long dirtyFlagsOrInfo = dirtyFlags & 0x9L;
        long dirtyFlagsOrSelect = dirtyFlags & 0xaL;
        long dirtyFlagsOrName = dirtyFlags & 0xcL;


        // read select.booleanValue()
        if (dirtyFlagsOrSelect != 0) {
            // safeUnbox maps a null Boolean to false, so a null select is shown as not selected.
            selectInt = androidx.databinding.ViewDataBinding.safeUnbox(select);
        }

        if ((dirtyFlagsOrInfo) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, info);
        }
        if ((dirtyFlagsOrName) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlagsOrSelect) != 0) {

            com.ns.module.bookmark.BookmarkBindingAdapters.setSelected(this.selectIndicator, selectInt);
        }
    }
}
