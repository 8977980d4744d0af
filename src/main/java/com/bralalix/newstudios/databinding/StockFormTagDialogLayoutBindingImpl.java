/*
 * Binds the stock-form tag dialog layout. It collects the layout's views into the base-class
 * fields, attaches click listeners to the close and roleOk views, and forwards those clicks to the
 * FormDialogHandler variable. A long dirty-flag mask, guarded by the object lock, records pending
 * work: setters and invalidateAll set bits and request a rebind, and executeBindings takes and
 * clears the mask before acting on it. The listeners are attached once and read the handler only
 * when a click happens, so replacing the handler never requires the listeners to be rebound.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class StockFormTagDialogLayoutBindingImpl extends StockFormTagDialogLayoutBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slots 0 to 2 are not listed, so
        // mapBindings finds the root and the two clickable views by their binding tags instead of
        // by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.dialog_bottom_height_container, 4);
        sViewsWithIds.put(R.id.tag_edit_layout, 5);
        sViewsWithIds.put(R.id.tag_edit_text, 6);
        sViewsWithIds.put(R.id.tag_container_view, 7);
        sViewsWithIds.put(R.id.tag_container_layout, 8);
        sViewsWithIds.put(R.id.selected_layout, 9);
        sViewsWithIds.put(R.id.selected_text, 10);
        sViewsWithIds.put(R.id.selected_flex_box, 11);
        sViewsWithIds.put(R.id.recommend_layout, 12);
        sViewsWithIds.put(R.id.recommend_text, 13);
        sViewsWithIds.put(R.id.refresh_recommend, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.get_recommend, 16);
        sViewsWithIds.put(R.id.recommend_placeholder, 17);
        sViewsWithIds.put(R.id.recommend_flex_box, 18);
        sViewsWithIds.put(R.id.history_layout, 19);
        sViewsWithIds.put(R.id.history_flex_box, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootContainer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public StockFormTagDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: slot 0 plus slots 1 to 20, where 20 is the highest index in the ID
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private StockFormTagDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.flexbox.FlexboxLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.flexbox.FlexboxLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.flexbox.FlexboxLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding markers that mapBindings used to match these views.
        this.close.setTag(null);
        this.rootContainer = (android.widget.FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.roleOk.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer has set every bit and replaces the mask with just 0x2,
        // so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending 0x1 handler bit is dropped;
                // executeBindings never tests that bit.
                mDirtyFlags = 0x2L;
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
        // Id 8 is the only variable this layout accepts, and it is the same id that setHandler
        // passes to notifyPropertyChanged. Any other id returns false and changes nothing. A value
        // for id 8 that is not a FormDialogHandler throws ClassCastException.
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
            // Bit 0x1 marks the handler change. executeBindings tests only 0x2, so this bit only
            // keeps hasPendingBindings true until the next pass clears the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the mask under the lock, so a setter that runs meanwhile
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the mask is 0x2, so both listeners are set. A later
        // setHandler alone leaves 0x1, which skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.close.setOnClickListener(mCallback1);
            this.roleOk.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.bralalix.newstudios.form.handler.FormDialogHandler handler = this.mHandler;
        boolean handlerJavaLangObjectNull = false;
        // A null handler turns every click into a no-op instead of throwing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    handler.onConfirm();
                    break;
                }
                case 1: {
                    handler.onCancel();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
