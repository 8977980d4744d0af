/*
 * Implements the dialog binding. It maps the layout's views by index, attaches one click callback
 * each to the close icon and the edit/complete text, and forwards those clicks to the current
 * CustomTabActionHandler. State is a dirty-flag mask guarded by synchronizing on the binding.
 * Setters and invalidateAll set bits and request a rebind. executeBindings then takes and clears
 * the mask before touching views. The handler is read only when a click arrives, so replacing it
 * needs no view update.
 */
package com.ns.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.home.BR;
import com.ns.module.home.R;
import com.ns.module.home.generated.callback.OnClickListener;
import com.ns.module.home.tab.listener.CustomTabActionHandler;

public class CustomTabLabelDialogLayoutBindingImpl extends CustomTabLabelDialogLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression take fixed slots 3 to 5 in the bindings
        // array. Slot 0 is the root, and slots 1 and 2 are the two clickable views, six slots in
        // all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.dialog_bottom_height_container, 4);
        sViewsWithIds.put(R.id.custom_tab_recycle_view, 5);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Source id 1 comes from mCallback3 on the close icon, and id 2 from mCallback2 on the
     * edit/complete text. A null handler drops the click.
     */
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
    switch(sourceId) {
    case 1: {
        final CustomTabActionHandler tabActionHandler = mTabActionHandler;
        final boolean tabActionHandlerJavaLangObjectNull = (tabActionHandler) != (null);
        if (tabActionHandlerJavaLangObjectNull) {
            tabActionHandler.close();
        }
        break;
    }
    case 2: {
        final CustomTabActionHandler tabActionHandler = mTabActionHandler;
        final boolean tabActionHandlerJavaLangObjectNull = (tabActionHandler) != (null);
        if (tabActionHandlerJavaLangObjectNull) {
            tabActionHandler.editOrComplete();
        }
        break;
    }
    }
    }

    /**
     * Bit 0x1 marks a handler change and bit 0x2 a full rebind. The initial all-ones value is
     * replaced with 0x2 by the constructor's invalidateAll.
     */
    private  long mDirtyFlags = -1L;

    public CustomTabLabelDialogLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six is the slot count: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CustomTabLabelDialogLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[5]
            , (View) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the layout's binding tags now that the views are captured in fields.
        this.closeIcon.setTag(null);
        this.editOrCompleteText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The callbacks are built once and reused; executeBindings assigns them only on a full
        // rebind.
        mCallback3 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit, the only bit that executeBindings tests.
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
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than tabActionHandler, telling the caller the variable
        // does not belong to this layout.
        if (BR.tabActionHandler == variableId) {
            setTabActionHandler((CustomTabActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabActionHandler(@Nullable final CustomTabActionHandler TabActionHandler) {
        this.mTabActionHandler = TabActionHandler;
        synchronized(this) {
            // Bit 0x1 triggers a rebind pass, but executeBindings tests only 0x2, so no view
            // changes. The new handler takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabActionHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock. A setter running during the binding
            // pass therefore leaves fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the mask is 0x2, so both listeners are set. After only
        // setTabActionHandler it is 0x1, and nothing is set.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeIcon.setOnClickListener(mCallback3);
            this.editOrCompleteText.setOnClickListener(mCallback2);
        }
    }
    /* flag mapping
        flag 0 (0x1L): tabActionHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
