/*
 * Fills UserBookmarkItemLayoutBinding's view fields from the inflated layout and accepts its three
 * variables by id. The setters only store the value: they set no dirty bit, notify no one and
 * request no rebind. executeBindings only clears the mask, so nothing in this class copies info,
 * selected or name into the views, and readers get the values through the getters.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class UserBookmarkItemLayoutBindingImpl extends UserBookmarkItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0, the root, is not listed and is found by its tag. The seven IDs take slots 1 to
        // 7, which is why the array size below is 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.option_btn_container, 1);
        sViewsWithIds.put(R.id.edit_arrow, 2);
        sViewsWithIds.put(R.id.bookmark_subscribe, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.article_recycle_view, 6);
        sViewsWithIds.put(R.id.empty_text, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UserBookmarkItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserBookmarkItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.ns.module.common.views.BookmarkSubscribeButtonViewV4) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is set on construction and on invalidation. The setters set no bit, so this
                // is the only path that makes hasPendingBindings true.
                mDirtyFlags = 0x8L;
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
        // Ids 10, 17 and 12 route to setInfo, setSelected and setName, and any other id returns
        // false. A value of the wrong type throws ClassCastException at the cast, while null is
        // accepted for all three.
        if (10 == variableId) {
            setInfo((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable java.lang.String Info) {
        // Only stores the value: the view is not updated and no listener is notified.
        this.info = Info;
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Select) {
        this.selected = Select;
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.name = Name;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression depends on the variables, so the pass only clears the mask.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
