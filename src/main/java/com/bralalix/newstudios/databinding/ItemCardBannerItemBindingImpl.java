/*
 * Implements the banner item binding with a long of dirty bits, one per variable plus one for the
 * initial bind. Setters store a value, set their bit and request a rebind. executeBindings then
 * takes and clears the bits under a lock and updates only what changed: the title comes from the
 * data, and the container's click listener is attached once. Clicks come back through
 * _internalCallbackOnClick. That method reads the current listener, position and data at click
 * time, so values set after binding still reach the listener.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.bean.BannerBean;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemCardBannerItemBindingImpl extends ItemCardBannerItemBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without a binding expression are listed here, at indices 2 and 3 of the
        // bindings array. The container and title take indices 0 and 1 from their tags in the
        // layout.
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.cover_screen, 3);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemCardBannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views into an array indexed as the constructor below expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCardBannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the cover, 0 the root container, 3 the cover screen and 1 the title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The tags were only used to locate these views during mapping, so they are cleared
        // afterwards.
        this.coverContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The generated OnClickListener forwards to _internalCallbackOnClick with source id 1.
        mCallback2 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the initial-bind bit makes the next executeBindings attach the
                // click listener and write the title. 0x8 is inside both the 0x8 and 0xc masks.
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
        // These ids are the same ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, so the caller can tell the variable does not belong to this layout.
        if (2 == variableId) {
            setClickListener((OnHolderItemClickListener) variable);
        }
        else if (16 == variableId) {
            setPosition((Integer) variable);
        }
        else if (6 == variableId) {
            setData((BannerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable OnHolderItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable BannerBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        com.ns.module.common.bean.BannerBean data = mData;

        // 0xc is the data bit 0x4 plus the initial bit 0x8. The title is recomputed when either is
        // set. Position or listener changes do not touch the views, because the click callback
        // reads those fields directly.
        if ((dirtyFlags & 0xcL) != 0) {
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        // The listener is attached only on the initial or full rebind; later rebinds leave it in
        // place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.coverContainer.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickListener
        com.bralalix.newstudios.viewholder.OnHolderItemClickListener clickListener = mClickListener;
        // position
        java.lang.Integer position = mPosition;
        // data
        com.ns.module.common.bean.BannerBean data = mData;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {



            clickListener.onBannerItemClick(position, data);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x8 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): position
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
