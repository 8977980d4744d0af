/*
 * Concrete data binding for the tag-picking dialog. The constructor collects sixteen views into an
 * array, passes fifteen of them to the parent by position, and keeps the root FrameLayout itself.
 * Two click callbacks are built at construction and attached to the close button and the confirm
 * text during the first executeBindings; clicks then call the handler's onCancel or onConfirm. A
 * bit mask guarded by this object's monitor tracks pending work. Handler changes set a bit that
 * binding ignores, because the callbacks look up mHandler only when clicked.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class FormTagDialogLayoutBindingImpl extends FormTagDialogLayoutBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 3 to 15. Slots 0 to 2, the root, close button and confirm
        // text, are not listed here and are found through their binding tags.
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
        sViewsWithIds.put(R.id.recommend_flex_box, 14);
        sViewsWithIds.put(R.id.associative_word_recycle_view, 15);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FormTagDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one slot for each index from 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FormTagDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor: slot 15 goes to
        // associativeWordRecyclerView first, and slot 3 goes to titleText last.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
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
        // Binding tags on the captured views are cleared once the views have been found.
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roleOkText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial mask with 0x2 so the first pass attaches the listeners.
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
            // True whenever any bit is set, including a handler bit that executeBindings will
            // clear without doing any work.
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
            // Reading and clearing under the lock keeps a flag set during binding for the next
            // pass. Example: right after construction the mask is 0x2, so both listeners are set
            // and the mask becomes 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback4);
            this.roleOkText.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.bralalix.newstudios.form.handler.FormDialogHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // A null handler turns the click into a no-op.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
