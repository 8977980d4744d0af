/*
 * Binds the role-selection dialog layout to a FormDialogHandler under the androidx data binding
 * runtime. The constructor collects the layout's views into an array, passes them to the parent by
 * position, and builds two click callbacks. The first executeBindings attaches those callbacks to
 * the close button and the confirm view. Clicks return through _internalCallbackOnClick, which
 * reads the current handler at click time, so a later setHandler needs no reattachment. Pending
 * work is tracked in a bit mask guarded by this object's monitor.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class FormRoleSelectDialogLayoutBindingImpl extends FormRoleSelectDialogLayoutBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 5 are found by id. Slots 0 to 2 are not listed here, so they are found
        // through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.dialog_bottom_height_container, 4);
        sViewsWithIds.put(R.id.role_recyclerview, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FormRoleSelectDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length, one slot for each index from 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FormRoleSelectDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roleOk.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 2);
        // Field initialisers have already run by this point, so this replaces the all-ones mask
        // with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 8 is the binding id of the handler variable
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
        long dirtyFlags;
        synchronized(this) {
            // The mask is read and reset in one locked step, so a flag set during binding survives
            // to the next pass. Example: after setHandler alone the mask is 0x1; 0x1 & 0x2 is 0,
            // so nothing is reattached and the mask becomes 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback2);
            this.roleOk.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.bralalix.newstudios.form.handler.FormDialogHandler handler = mHandler;
                // Because the handler was copied above, a concurrent setHandler(null) cannot land
                // between this check and the call. With no handler the click does nothing.
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onCancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.bralalix.newstudios.form.handler.FormDialogHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onConfirm();
                }
                break;
            }
        }
    }
    /**
     * Starts as all ones so hasPendingBindings reports true until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
