/*
 * Implements the dialog binding by mapping the views of the root into an array and handing them to
 * the superclass constructor. Nothing is bound to variables or observable fields here, so the
 * binding state is one dirty flag word. Construction marks it dirty and requests a rebind, and
 * executeBindings only clears it.
 */
package com.ns.module.note.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.note.NoteResources;

@SuppressWarnings("unused")
public class NoteTopicSelectDialogLayoutBindingImpl extends NoteTopicSelectDialogLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root,
        // so the four ids take slots 1 to 4, and the size 5 passed below must cover them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(NoteResources.ViewIds.title_text, 1);
        sViewsWithIds.put(NoteResources.ViewIds.close, 2);
        sViewsWithIds.put(NoteResources.ViewIds.parent_recyclerview, 3);
        sViewsWithIds.put(NoteResources.ViewIds.child_recyclerview, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public NoteTopicSelectDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Array slots follow the id table: 4 child list, 2 close image, 3 parent list, 1 title text, 0
     * the root FrameLayout; the superclass argument order differs from slot order.
     */
    private NoteTopicSelectDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the binding to its root view so the binding can be found from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means bindings are pending; 0x1 is the only flag set.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
