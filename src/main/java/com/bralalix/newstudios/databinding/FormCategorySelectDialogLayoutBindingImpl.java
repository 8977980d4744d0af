/*
 * Generated binding for form_category_select_dialog_layout that wires two click listeners to a
 * FormDialogHandler. The public constructor has mapBindings collect the layout's views into an
 * 11-slot array; the private one casts each slot into the parent's fields. A bitmask, guarded by
 * synchronized(this), records what needs rebinding, and executeBindings consumes it. Clicks reach
 * _internalCallbackOnClick with the source id of their callback, and the handler is read at click
 * time. As a result, replacing the handler needs no listener rewiring.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class FormCategorySelectDialogLayoutBindingImpl extends FormCategorySelectDialogLayoutBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 3 to 10; slots 0 to 2 hold the root, closeButton and roleOk,
     * which are resolved without an entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.dialog_bottom_height_container, 4);
        sViewsWithIds.put(R.id.selected_layout, 5);
        sViewsWithIds.put(R.id.selected_text, 6);
        sViewsWithIds.put(R.id.selected_flex_box, 7);
        sViewsWithIds.put(R.id.line_selected, 8);
        sViewsWithIds.put(R.id.parent_recyclerview, 9);
        sViewsWithIds.put(R.id.child_recyclerview, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FormCategorySelectDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: 0 for the root, 1 and 2 for the two clickable views, and 3 to 10
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FormCategorySelectDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Tags of the root and the two clickable views are cleared once they have been mapped.
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roleOk.setTag(null);
        // Links this binding to the root view so the library can find it from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
        // Sets the invalidate-all bit so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending handler bit is dropped, leaving only bit 1,
                // the one executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, handler or invalidate-all, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the same id that setHandler passes to notifyPropertyChanged; any other id changes
        // nothing and returns false.
        if (8 == variableId) {
            setHandler((com.bralalix.newstudios.form.handler.FormDialogHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.bralalix.newstudios.form.handler.FormDialogHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets bit 0 (0x1). executeBindings does nothing for this bit alone, because the
            // callbacks read mHandler when clicked.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the handler property, id 8, before the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made while binding set new bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: after construction the flags are 0x2, so the first pass attaches both
        // listeners; after only a setHandler they are 0x1, 0x1 & 0x2 is 0, and nothing is redone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback1);
            this.roleOk.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Read once into a local, so the null check and the call use the same handler.
                com.bralalix.newstudios.form.handler.FormDialogHandler handler = mHandler;


                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                // A null handler makes the click a no-op.
                if (handlerJavaLangObjectNull) {





                    // Source 1 is closeButton's callback.
                    handler.onCancel();
                }
                break;
            }
            case 2: {
                com.bralalix.newstudios.form.handler.FormDialogHandler handler = mHandler;


                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {





                    // Source 2 is roleOk's callback.
                    handler.onConfirm();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
