/*
 * Connects the three bindable values to the views. Each setter stores its value, ORs one bit into
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits under the
 * object lock, then writes only the views whose bits are set. Bit 0x8 means a full refresh;
 * invalidateAll sets it, and the constructor calls invalidateAll so the first pass writes every
 * view. info and name reach their TextViews through TextViewBindingAdapter.setText. select is
 * unboxed and handed to BookmarkBindingAdapters.bindBookmarkSelected for favoritesSelect.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class ItemSelectBookmarkFromPlayerLayoutBindingImpl extends ItemSelectBookmarkFromPlayerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_label_container, 4);
        sViewsWithIds.put(R.id.label_add_icon, 5);
        sViewsWithIds.put(R.id.label_text, 6);
        sViewsWithIds.put(R.id.dimen_text, 7);
    }
    @NonNull
    private final android.widget.FrameLayout root;

    public ItemSelectBookmarkFromPlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array, covering slots 0 through 7 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSelectBookmarkFromPlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapping used to locate these views. setRootTag then ties this
        // binding to the root view.
        this.favoritesInfo.setTag(null);
        this.favoritesName.setTag(null);
        this.favoritesSelect.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Schedules a first full pass, so all three views get written even while every value is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x8 alone is enough, because every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, since sIncludes is null and no nested bindings
            // exist.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setInfo((String) variable);
        }
        else if (12 == variableId) {
            setName((String) variable);
        }
        else if (17 == variableId) {
            setSelect((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable String Info) {
        this.info = Info;
        synchronized(this) {
            // Bit 0x1 limits the next pass to the favoritesInfo text, unless a full refresh is
            // also pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.name = Name;
        synchronized(this) {
            // Bit 0x2 selects the favoritesName text on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSelect(@Nullable Boolean Select) {
        this.select = Select;
        synchronized(this) {
            // Bit 0x4 selects the favoritesSelect adapter call on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field callback
        // ever triggers a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one synchronized step means a setter that runs during
        // the rest of this method sets a fresh bit and gets its own pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoJavaLangStringNull = info;
        java.lang.String nameJavaLangStringNull = name;
        java.lang.Boolean selectJavaLangBooleanNull = select;
        boolean selectBoolean = false;

        // Mask 0xc is select (0x4) or full refresh (0x8). A null select leaves selectBoolean
        // false. For example, after setSelect(null) the flags are 0x4; 0x4 & 0xc is nonzero, so
        // bindBookmarkSelected receives false.
        if ((dirtyFlags & 0xcL) != 0) {



                if (selectJavaLangBooleanNull != null) {
                    // read select.booleanValue()
                    selectBoolean = selectJavaLangBooleanNull.booleanValue();
                }
        }
        // Mask 0x9 is info or full refresh. A null string is passed to setText as is.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoritesInfo, infoJavaLangStringNull);
        }
        // Mask 0xa is name (0x2) or full refresh (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoritesName, nameJavaLangStringNull);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.bralalix.newstudios.bookmark.BookmarkBindingAdapters.bindBookmarkSelected(this.favoritesSelect, selectBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): name
        flag 2 (0x4L): select
        flag 3 (0x8L): null
    flag mapping end*/
}
