/*
 * Binds a tab title layout to a TabListTitleData bean: the bean's getTitle result goes into the
 * first text view and getExplain into the second. Setting the bean through setTabTitle or
 * setVariable marks a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the object's lock and pushes both strings together. No observable fields are watched,
 * so a change made inside the bean shows only after the bean is set again or all bindings are
 * invalidated.
 */
package com.ns.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ns.module.home.BindingVariables;

public class CustomTabTitleLayoutBindingImpl extends CustomTabTitleLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout layout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;

    /**
     * Collects exactly three views from the tagged layout into an array. With no includes and no
     * id map, slot 0 is the container, 1 the title text and 2 the subtitle text.
     */
    public CustomTabTitleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomTabTitleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.layout = (android.widget.LinearLayout) bindings[0];
        // The binding tags are only needed for the lookup above, so each one is cleared once its
        // view is held.
        this.layout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with only the invalidateAll bit 0x2, so the
        // first executeBindings fills both text views.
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
        if (BindingVariables.titleBean == variableId) {
            setTabTitle((com.ns.module.home.tab.TabListTitleData) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller that the id was not titleBean and the variable was not taken.
            return variableSet;
    }

    @Override
    public void setTabTitle(@Nullable com.ns.module.home.tab.TabListTitleData TitleBean) {
        this.mTabTitle = TitleBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.titleBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero observed fields, so no field
        // change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleBeanHeading = null;
        java.lang.String titleBeanDescription = null;
        com.ns.module.home.tab.TabListTitleData titleBean = mTabTitle;

        // Mask 0x3 covers both the titleBean bit 0x1 and the invalidateAll bit 0x2. With a null
        // bean both strings stay null, and the text views are set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (titleBean != null) {
                    // read titleBean.heading
                    titleBeanHeading = titleBean.getTitle();
                    // read titleBean.description
                    titleBeanDescription = titleBean.getExplain();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleBeanHeading);
            TextViewBindingAdapter.setText(this.subtitleText, titleBeanDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBean
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
