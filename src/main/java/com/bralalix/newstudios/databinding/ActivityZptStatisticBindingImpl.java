/*
 * Concrete binding for the activity_zpt_statistic layout. The static tables tell mapBindings which
 * views and included layouts to collect into a 13-slot array. The constructor casts those slots
 * into the parent's fields and wraps the navigation child view. Changes on the two included
 * bindings set bits in mDirtyFlags through onFieldChange. executeBindings clears those bits and
 * runs the nested bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each forward
 * to both nested bindings, so the nested bindings follow the outer one.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.databinding.NavigationWithSplashLayoutBinding;

public class ActivityZptStatisticBindingImpl extends ActivityZptStatisticBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots in total: 0 is the root frame, 1 the scroll view, 2 the navigation child,
        // 3 and 4 the included bindings, and 5 to 12 the views registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The view at slot 0 includes zpt_statistic_screenshot_view, and its binding goes in slot
        // 3.
        sIncludes.setIncludes(0, 
            new String[] {"zpt_statistic_screenshot_view"},
            new int[] {3},
            new int[] {com.bralalix.newstudios.R.layout.zpt_statistic_screenshot_view});
        // The view at slot 1 includes zpt_statistic_container_view, and its binding goes in slot
        // 4.
        sIncludes.setIncludes(1, 
            new String[] {"zpt_statistic_container_view"},
            new int[] {4},
            new int[] {com.bralalix.newstudios.R.layout.zpt_statistic_container_view});
        // Maps view ids to array slots so mapBindings can place views found by id; these slot
        // numbers must match the indices read in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bralalix.newstudios.R.id.zpt_show_content_layout, 5);
        sViewsWithIds.put(com.bralalix.newstudios.R.id.zpt_share_container_bg, 6);
        sViewsWithIds.put(com.bralalix.newstudios.R.id.zpt_share_container_screen_bg, 7);
        sViewsWithIds.put(com.bralalix.newstudios.R.id.toolbar, 8);
        sViewsWithIds.put(com.bralalix.newstudios.R.id.toolbar_back, 9);
        sViewsWithIds.put(com.bralalix.newstudios.R.id.sign_image, 10);
        sViewsWithIds.put(com.bralalix.newstudios.R.id.statistic_container_layout, 11);
        sViewsWithIds.put(com.bralalix.newstudios.R.id.save_bottom, 12);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * Nullable because slot 2 may be empty after mapping, in which case no navigation binding is
     * made.
     */
    @Nullable
    private final com.ns.module.common.databinding.NavigationWithSplashLayoutBinding navigationBinding;

    public ActivityZptStatisticBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills a 13-entry array using sIncludes
        // and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityZptStatisticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 covers the two included bindings, which onFieldChange sees as local fields 0
        // and 1. Each cast reads the slot chosen in the static tables, for example slot 12 for the
        // save text view and slot 4 for the container binding.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.bralalix.newstudios.databinding.ZptStatisticContainerViewBinding) bindings[4]
            , (com.bralalix.newstudios.databinding.ZptStatisticScreenshotViewBinding) bindings[3]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that was used to find this view during mapping, so the view's tag is free
        // again.
        this.rootFrame.setTag(null);
        Object childView2 = bindings[2];
        // The child view is bound on its own with the common module's binding; if slot 2 is null
        // the field stays null.
        this.navigationBinding = (childView2 != null) ? NavigationWithSplashLayoutBinding.bind((View)childView2) : null;
        this.statisticContainer.setTag(null);
        // Registers each included binding as a child of this one, so its rebinds are driven from
        // here.
        setContainedBinding(this.zptStatisticContainer);
        setContainedBinding(this.zptStatisticScreenshot);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidate; it replaces the other bits instead of adding to
                // them.
                mDirtyFlags = 0x4L;
        }
        zptStatisticScreenshot.invalidateAll();
        zptStatisticContainer.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so this reports pending work until the first
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change still waiting inside either included binding also counts as pending here.
        if (zptStatisticScreenshot.hasPendingBindings()) {
            return true;
        }
        if (zptStatisticContainer.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the container binding and 1 the screenshot binding; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContainer((com.bralalix.newstudios.databinding.ZptStatisticContainerViewBinding) object, fieldId);
            case 1 :
                return onChangeScreenshot((com.bralalix.newstudios.databinding.ZptStatisticScreenshotViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainer(com.bralalix.newstudios.databinding.ZptStatisticContainerViewBinding Container, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the dirty bit and returns true; any other field id returns
            // false, so no rebind is asked for.
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeScreenshot(com.bralalix.newstudios.databinding.ZptStatisticScreenshotViewBinding Screenshot, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both nested bindings, so their lifecycle matches the outer
        // binding's.
        super.setLifecycleOwner(lifecycleOwner);
        zptStatisticScreenshot.setLifecycleOwner(lifecycleOwner);
        zptStatisticContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the nested bindings run, so changes made
            // during that run set new bits instead of being lost.
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so the work is only to run the two included
        // bindings, screenshot first.
        executeBindingsOn(zptStatisticScreenshot);
        executeBindingsOn(zptStatisticContainer);
    }
    // dirty flags: 0x1L container, 0x2L screenshot, 0x4L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
