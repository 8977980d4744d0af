/*
 * Implements the movable-row binding. Click and long-click callbacks on the root RelativeLayout
 * forward the current position and bean to the listener, and a TextView displays the bean's title.
 * Setters and invalidateAll record changes as bits in a dirty mask, guarded by the binding's
 * monitor, then request a rebind. executeBindings swaps the mask to zero and applies only the view
 * updates the bits require. The callbacks read their variables at tap time, so only bean changes
 * and full rebinds reach the views.
 */
package com.ns.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.home.BR;
import com.ns.module.home.generated.callback.OnClickListener;
import com.ns.module.home.generated.callback.OnLongClickListener;
import com.ns.module.home.tab.listener.CustomTabClickListener;

public class CustomTabLabelEditOwnMovableLayoutBindingImpl extends CustomTabLabelEditOwnMovableLayoutBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and no view has an id without an expression, so only the two bound
        // views are mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private final View.OnLongClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Returns the listener's result, which tells the view whether the long click was consumed.
     * Without a listener the result is false, so the event is not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(final int sourceId, final View callbackArg_0) {
        final HomeTabBean tabBean = mTabBean;
        final Integer position = mPosition;
        final CustomTabClickListener tabClickListener = mTabClickListener;
        final boolean tabClickListenerJavaLangObjectNull = (tabClickListener) != (null);
        if (tabClickListenerJavaLangObjectNull) {
            return tabClickListener.onLongClick(position, tabBean);
        }
        return false;
    }

    /**
     * sourceId is unused because only one click callback is attached.
     */
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        final HomeTabBean tabBean = mTabBean;
        final Integer position = mPosition;
        final CustomTabClickListener tabClickListener = mTabClickListener;
        final boolean tabClickListenerJavaLangObjectNull = (tabClickListener) != (null);
        if (tabClickListenerJavaLangObjectNull) {
            tabClickListener.onClick(position, tabBean);
        }
    }

    /**
     * Bits: 0x1 bean, 0x2 position, 0x4 listener, 0x8 full rebind. The constructor's invalidateAll
     * turns the initial all-ones value into 0x8.
     */
    private  long mDirtyFlags = -1L;

    public CustomTabLabelEditOwnMovableLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: 0 holds the root RelativeLayout and 1 the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CustomTabLabelEditOwnMovableLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The numbers 2 and 1 tag the callbacks only; the handlers above ignore them.
        mCallback4 = new OnLongClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit is set; it also satisfies the 0x9 title test, so the title
            // is refreshed.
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
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // An unrecognized id yields false. A known id given a value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.tabBean == variableId) {
            setTabBean((HomeTabBean) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.tabClickListener == variableId) {
            setTabClickListener((CustomTabClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabBean(@Nullable final HomeTabBean TabBean) {
        this.mTabBean = TabBean;
        synchronized(this) {
            // The bean bit is the only setter bit that executeBindings acts on, through the title
            // update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabBean);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable final Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // No test in executeBindings matches 0x2. The new position has no visible effect until
            // the next tap reads it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setTabClickListener(@Nullable final CustomTabClickListener TabClickListener) {
        this.mTabClickListener = TabClickListener;
        synchronized(this) {
            // Bit 0x4 changes no view either; the new listener is used from the next tap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.tabClickListener);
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
        // Left null for a null bean, so the title is cleared.
        String titleStr = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final HomeTabBean tabBean = mTabBean;
        final boolean tabBeanJavaLangObjectNull = (tabBean) != (null);

        // Example: setTabBean alone leaves mask 0x1, and 0x1 & 0x9 is nonzero, so the title is
        // read and set. After only setPosition the mask is 0x2, and 0x2 & 0x9 = 0 skips this
        // block.
        if ((dirtyFlags & 0x9L) != 0) {
                if (tabBeanJavaLangObjectNull) {
                    titleStr = tabBean.getTitle();
                }
        }
        // The click and long-click listeners are set only on a full rebind, which happens after
        // construction or invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
            this.mboundView0.setOnLongClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, titleStr);
        }
    }
    /* flag mapping
        flag 0 (0x1L): tabBean
        flag 1 (0x2L): position
        flag 2 (0x4L): tabClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
