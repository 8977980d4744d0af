/*
 * Pushes info, select and name into the item_select_bookmark_layout views using a dirty-bit
 * scheme. Each setter stores its value, ORs in its bit and requests a rebind. executeBindings
 * takes and clears the bits under the object lock, then updates only the matching views. Here
 * select owns 0x2 and name owns 0x4, while 0x8 forces a full refresh. The constructor sets 0x8
 * through invalidateAll, so the first pass writes all three views. Text goes out through
 * TextViewBindingAdapter.setText, and the unboxed select flag goes to
 * BookmarkBindingAdapters.bindBookmarkSelected.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class ItemSelectBookmarkLayoutBindingImpl extends ItemSelectBookmarkLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_label_container, 4);
        sViewsWithIds.put(R.id.label_add_icon, 5);
        sViewsWithIds.put(R.id.label_text, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public ItemSelectBookmarkLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSelectBookmarkLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the lookup tags on the views that have expressions, then attaches this binding to
        // the root view.
        this.favoritesInfo.setTag(null);
        this.favoritesName.setTag(null);
        this.favoritesSelect.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Forces a full first pass, so the views are written even though all values start null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 is enough, because each update mask below contains that bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since no layouts are included.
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
        else if (17 == variableId) {
            setSelect((Boolean) variable);
        }
        else if (12 == variableId) {
            setName((String) variable);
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
            // pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSelect(@Nullable Boolean Select) {
        this.select = Select;
        synchronized(this) {
            // Bit 0x2 is select in this class, not name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.name = Name;
        synchronized(this) {
            // Bit 0x4 is name in this class; the masks below depend on that.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together lets a setter that runs during the remaining work
        // mark a new bit and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoJavaLangStringNull = info;
        java.lang.Boolean selectJavaLangBooleanNull = select;
        java.lang.String nameJavaLangStringNull = name;

        boolean selectBoolean = false;


        // Mask 0xa is select (0x2) or full refresh (0x8). When select is null, selectBoolean stays
        // false. For example, after setSelect(null) the flags are 0x2; 0x2 & 0xa is nonzero, and
        // bindBookmarkSelected gets false.
        if ((dirtyFlags & 0xaL) != 0) {

                if (selectJavaLangBooleanNull != null) {
                    // read select.booleanValue()
                    selectBoolean = selectJavaLangBooleanNull.booleanValue();
                }
        }
        // Mask 0x9 is info or full refresh. A null info reaches setText unchanged.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoritesInfo, infoJavaLangStringNull);
        }
        // Mask 0xc is name (0x4) or full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoritesName, nameJavaLangStringNull);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.bralalix.newstudios.bookmark.BookmarkBindingAdapters.bindBookmarkSelected(this.favoritesSelect, selectBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): select
        flag 2 (0x4L): name
        flag 3 (0x8L): null
    flag mapping end*/
}
