/*
 * Controls AppBarLayout dragging and nested list scrolling like AppBarLayoutEventHelper, as a
 * lifecycle module. Unlike that class, it never expands the app bar itself, it can be forced to
 * stay scrollable, and it clears its flags when the view is destroyed. The behavior must be a
 * FixedAppBarLayoutBehavior, and the installed callback reads the shared canDrag flag that
 * setNestedEnable and updateEventStatus set. isNestedEnable reports that same flag.
 */
package com.ns.module.common.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class AppBarLayoutEventHelper2 extends LifeCycleModule {
    private AppBarLayout appBarLayout;
    private boolean canDrag;
    private boolean alwaysEnableNestedScrolling;

    protected AppBarLayoutEventHelper2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public static AppBarLayoutEventHelper2 get(AppCompatActivity activity) {
        return ModuleLoader.get(activity, AppBarLayoutEventHelper2.class);
    }

    public static AppBarLayoutEventHelper2 get(Fragment fragment) {
        return ModuleLoader.get(fragment, AppBarLayoutEventHelper2.class);
    }

    /**
     * 初始化AppBarLayout，主要绑定swipe事件
     *
     * @param appBarLayout
     */
    public void init(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The cast fails unless the layout params carry a FixedAppBarLayoutBehavior; a null
        // behavior means no callback.
        FixedAppBarLayoutBehavior behavior = (FixedAppBarLayoutBehavior) params.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return canDrag;
                }
            });
        }
    }

    public boolean isNestedEnable() {
        return canDrag;
    }

    /**
     * Both flags are reset so that a view created later starts with dragging off and without the
     * forced mode.
     */
    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        appBarLayout = null;
        alwaysEnableNestedScrolling = false;
        canDrag = false;
    }

    /**
     * Turning the mode on sets canDrag at once, but the list's own nested flag changes only on the
     * next updateEventStatus. Turning it off leaves canDrag as it was.
     */
    public void setAlwaysEnableNestedScrolling(boolean alwaysEnableNestedScrolling) {
        this.alwaysEnableNestedScrolling = alwaysEnableNestedScrolling;
        if (alwaysEnableNestedScrolling) {
            canDrag = true;
        }
    }

    /**
     * 设置appbar是否能跟随列表上下拖动
     *
     * @param nestedEnable
     */
    public void setNestedEnable(CanForbidRecyclerView recyclerView, boolean nestedEnable) {
        if (recyclerView != null) {
            recyclerView.setNestedEnable(nestedEnable);
        }
        this.canDrag = nestedEnable;
    }

    /**
     * 视图显示完成后，更新appbarLayout的禁用事件
     *
     * @param recyclerView
     * @param bottom
     */
    public void updateEventStatus(CanForbidRecyclerView recyclerView, int bottom) {
        if (recyclerView == null) return;
        recyclerView.post(() -> {
            if (appBarLayout != null) {
                // Forced mode skips measuring and always enables scrolling, whatever the content
                // height.
                if (alwaysEnableNestedScrolling) {
                    setNestedEnable(recyclerView, true);
                    return;
                }
                View childBottom;
                int childCount = recyclerView.getChildCount();
                // An empty list or a last child ending at or above bottom disables scrolling, and
                // unlike the first helper the app bar is left where it is.
                if (childCount <= 0) {
                    setNestedEnable(recyclerView, false);
                } else {
                    childBottom = recyclerView.getChildAt(childCount - 1);
                    if (childBottom != null) {
                        if (childBottom.getBottom() > bottom) {
                            setNestedEnable(recyclerView, true);
                        } else {
                            setNestedEnable(recyclerView, false);
                        }
                    }
                }
            }
        });
    }
}
