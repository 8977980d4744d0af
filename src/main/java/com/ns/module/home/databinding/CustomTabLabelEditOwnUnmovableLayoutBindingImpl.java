/*
 * Implements the edit-own-unmovable tab label binding. Its RelativeLayout root forwards clicks and
 * long clicks to a CustomTabClickListener, and its TextView shows the tab bean's title. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits and updates only the views the bits cover. The click callbacks read
 * the listener, bean and position fields when a click arrives, so a new position or listener takes
 * effect without any view update.
 */
package com.ns.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ns.module.home.BindingVariables;

public class CustomTabLabelEditOwnUnmovableLayoutBindingImpl extends CustomTabLabelEditOwnUnmovableLayoutBinding implements com.ns.module.home.generated.callback.OnClickListener.Listener, com.ns.module.home.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    private final android.widget.TextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @Nullable
    private final android.view.View.OnLongClickListener longClickListener;

    public CustomTabLabelEditOwnUnmovableLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of the 2 tagged views. The root
        // is at index 0 and the title at index 1, which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CustomTabLabelEditOwnUnmovableLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new com.ns.module.home.generated.callback.OnClickListener(this, 1);
        this.longClickListener = new com.ns.module.home.generated.callback.OnLongClickListener(this, 2);
        // Starts with the full-rebind bit set, so the first executeBindings pass attaches the
        // listeners and writes the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags instead of OR-ing them, so any pending
                // single-variable bits are dropped. Nothing is lost, because 0x8 falls inside both
                // masks that executeBindings tests (0x9 and 0x8).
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
        if (BindingVariables.tabBean == variableId) {
            setTabBean((com.ns.module.common.bean.HomeTabBean) variable);
        }
        else if (BindingVariables.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BindingVariables.tabClickListener == variableId) {
            setTabClickListener((com.ns.module.home.tab.listener.CustomTabClickListener) variable);
        }
        else {
            // An unknown id leaves every field unchanged and returns false. A known id with a
            // value of the wrong type fails its cast with a ClassCastException.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabBean(@Nullable com.ns.module.common.bean.HomeTabBean TabBean) {
        this.mTabBean = TabBean;
        synchronized(this) {
            // Bit 0x1 is inside the 0x9 mask, so the next executeBindings pass re-reads the title
            // from the new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.tabBean);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings. For example, setPosition(3) leaves
            // mDirtyFlags at 0x2. The next pass updates no view and clears the bit, and the next
            // click passes 3 read from mPosition.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.position);
        super.requestRebind();
    }
    @Override
    public void setTabClickListener(@Nullable com.ns.module.home.tab.listener.CustomTabClickListener TabClickListener) {
        this.mTabClickListener = TabClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.tabClickListener);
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
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // therefore sets a fresh bit and gets a later pass of its own instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ns.module.common.bean.HomeTabBean tabBean = mTabBean;
        java.lang.String titleViewaddStringString = null;

        // The title is read when the bean changed (0x1) or on a full rebind (0x8). With dirtyFlags
        // 0x4, the test 0x4 & 0x9 gives 0 and the text stays as it was. A null bean leaves the
        // string null, which clears the text.
        if ((dirtyFlags & 0x9L) != 0) {

                if (tabBean != null) {
                    // read TabBean.title
                    titleViewaddStringString = tabBean.getTitle();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full rebind. They never need replacing, because the
            // callbacks fetch the current listener at click time.
            this.root.setOnClickListener(clickListener);
            this.root.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleViewaddStringString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ns.module.common.bean.HomeTabBean tabBean = mTabBean;
        // tabClickListener != null
        boolean tabClickListenerJavaLangObjectNull = false;
        // position
        java.lang.Integer position = mPosition;
        // tabClickListener
        com.ns.module.home.tab.listener.CustomTabClickListener tabClickListener = mTabClickListener;



        // The fields were read into locals once, so a single click works with one consistent set
        // of values. With no listener the click is dropped, and a null position is passed through
        // unchanged.
        tabClickListenerJavaLangObjectNull = (tabClickListener) != (null);
        if (tabClickListenerJavaLangObjectNull) {


            tabClickListener.onClick(position, tabBean);
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ns.module.common.bean.HomeTabBean tabBean = mTabBean;
        boolean tabClickListenerJavaLangObjectNull = false;
        java.lang.Integer position = mPosition;
        boolean tabClickListenerOnLongClickPositionTabBeanBoolean = false;
        com.ns.module.home.tab.listener.CustomTabClickListener tabClickListener = mTabClickListener;




        tabClickListenerJavaLangObjectNull = (tabClickListener) != (null);
        if (tabClickListenerJavaLangObjectNull) {

            tabClickListenerOnLongClickPositionTabBeanBoolean = tabClickListener.onLongClick(position, tabBean);
        } else
        {
            // Without a listener the long click returns false, so the view treats the event as not
            // handled.
            tabClickListenerOnLongClickPositionTabBeanBoolean = false;
        }
        return tabClickListenerOnLongClickPositionTabBeanBoolean;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tabBean
        flag 1 (0x2L): position
        flag 2 (0x4L): tabClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
