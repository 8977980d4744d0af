/*
 * Concrete binding for zpt_statistic_screenshot_view that also owns the included container
 * binding. The constructor maps the root, the include host, the included binding and six ID'd
 * views, registers statisticContainer as a contained binding, then invalidates both.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * statisticContainer, so the nested binding is scheduled, queried and run together with this one.
 * dirtyFlags, guarded by synchronized(this), records this binding's own pending work.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class ZptStatisticScreenshotViewBindingImpl extends ZptStatisticScreenshotViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: root (0), the FrameLayout hosting the include (1), the included binding (2)
        // and six ID'd views (3 to 8). setIncludes declares that the view at index 1 includes
        // zpt_statistic_container_view, whose binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
            , new String[] {"zpt_statistic_container_view"}
            , new int[] {2}
            , new int[] {R.layout.zpt_statistic_container_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.share_container_layout, 3);
        sViewsWithIds.put(R.id.zpt_share_container_bg, 4);
        sViewsWithIds.put(R.id.zpt_share_container_screen_bg, 5);
        sViewsWithIds.put(R.id.sign_image, 6);
        sViewsWithIds.put(R.id.share_qr_code, 7);
        sViewsWithIds.put(R.id.qr_code_hint, 8);
    }

    public ZptStatisticScreenshotViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 9-slot array; bindings[2] holds the included
        // ZptStatisticContainerViewBinding, not a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ZptStatisticScreenshotViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, used for the included binding as localFieldId
        // 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.bralalix.newstudios.databinding.ZptStatisticContainerViewBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // Registers the included binding as a child of this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.statisticContainer);
        this.statisticContainerLayout.setTag(null);
        this.zptContainerScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks this binding itself dirty; 0x1 is kept for changes reported from
                // statisticContainer.
                dirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so both are rebound in the same pass.
        statisticContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (statisticContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested binding follows the same lifecycle as this one.
        statisticContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only tracked field, statisticContainer; any other ID returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onStatisticContainerChange((com.bralalix.newstudios.databinding.ZptStatisticContainerViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onStatisticContainerChange(ZptStatisticContainerViewBinding StatisticContainer, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets bit 0x1, and returning true asks for a rebind; any other fieldId is
            // ignored.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the nested binding's pending work after this binding's flags are cleared; this
        // binding binds no data of its own.
        executeBindingsOn(statisticContainer);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
