/*
 * Concrete binding for abstract_binding_layout. Its only mapped view is the root FrameLayout, and
 * no expressions read the variables, so binding stores variables and tracks a dirty flag. Generic
 * callers set variables by BR id through setVariable. invalidateAll marks everything dirty and
 * schedules a rebind, and executeBindings just clears the flag.
 */
package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.BR;

public class AbstractBindingLayoutBindingImpl extends AbstractBindingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static  {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1;
    public AbstractBindingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot, which holds the root FrameLayout at index 0. With no
        // includes and no id map, nothing else is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1
                , sIncludes, sViewsWithIds));
    }
    private AbstractBindingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the view's own tag and then tags the root with this binding, so the binding can
        // be found from its root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks all bindings dirty, then requestRebind schedules executeBindings.
                dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Returns false for any id other than itemViewModel and position. A value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.itemViewModel == variableId) {
            setViewModel((com.ns.module.common.base.holder.ItemViewModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ns.module.common.base.holder.ItemViewModel ViewModel) {
        // The setters only store the value. They set no dirty bits and notify nothing, so no
        // rebind follows.
        this.viewModel = ViewModel;
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in the layout reads the variables, so executing only clears the pending
            // state.
            this.dirtyFlags = 0;
        }
    }
}
