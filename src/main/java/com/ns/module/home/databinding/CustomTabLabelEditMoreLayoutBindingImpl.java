/*
 * Implements the edit-more row binding. The root RelativeLayout gets a click callback and a
 * long-click callback, and a TextView shows the bean's title. Each setter stores its variable,
 * sets its bit in a dirty mask, notifies observers and requests a rebind. executeBindings then
 * takes and clears the mask and updates only what the set bits call for. Both callbacks read bean,
 * position and listener at tap time, so changing position or listener needs no view work. The mask
 * is shared by setters and the binding pass and guarded by synchronizing on the binding.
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

public class CustomTabLabelEditMoreLayoutBindingImpl extends CustomTabLabelEditMoreLayoutBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings collects just the root and the
        // title view.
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
     * Forwards the long click with the current position and bean. The boolean tells the view
     * whether the event was consumed; false is returned when no listener is set.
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
     * sourceId is not consulted, because the row has a single click callback.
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
     * replaces the initial all-ones value with 0x8.
     */
    private  long mDirtyFlags = -1L;

    public CustomTabLabelEditMoreLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: index 0 is the root and index 1 the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CustomTabLabelEditMoreLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 only label the callbacks; neither handler branches on them.
        mCallback4 = new OnLongClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit. Because the title test uses mask 0x9, this also
            // refreshes the title.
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
        // Unknown ids return false. For a known id, a value of the wrong type throws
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
            // Bit 0x1 is the only setter bit that reaches the title update in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabBean);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable final Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // No test in executeBindings matches 0x2. The rebind pass runs without changing any
            // view, and the next click reads the new value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setTabClickListener(@Nullable final CustomTabClickListener TabClickListener) {
        this.mTabClickListener = TabClickListener;
        synchronized(this) {
            // Like position, bit 0x4 updates no view; the listener is picked up on the next tap.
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
        // Stays null when the bean is null, which clears the title.
        String titleStr = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final HomeTabBean tabBean = mTabBean;
        final boolean tabBeanJavaLangObjectNull = (tabBean) != (null);

        // 0x9 means bean changed or full rebind. Example: mask 0x1 after setTabBean gives 0x1 &
        // 0x9 = 0x1, so the title is read and set. Mask 0x6 from position and listener changes
        // gives 0, so this block is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
                if (tabBeanJavaLangObjectNull) {
                    titleStr = tabBean.getTitle();
                }
        }
        // Listeners are attached only on a full rebind: the first pass after construction, or
        // after invalidateAll.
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
