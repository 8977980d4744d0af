/*
 * Controls whether an AppBarLayout can be dragged and whether its list takes part in nested
 * scrolling, as a lifecycle module looked up per activity or fragment. init installs a drag
 * callback that reads a shared flag, and the other methods set that flag on the list and the app
 * bar together. After layout, updateEventStatus enables dragging only when the list's last visible
 * child reaches below a given bottom edge, and otherwise turns it off and expands the app bar.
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

public class AppBarLayoutEventHelper extends LifeCycleModule {
    private static final String TAG = "AppBarLayoutEventHelper";
    private AppBarLayout appBarLayout;
    private boolean canDrag;

    protected AppBarLayoutEventHelper(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public static AppBarLayoutEventHelper get(AppCompatActivity activity) {
        return ModuleLoader.get(activity, AppBarLayoutEventHelper.class);
    }

    public static AppBarLayoutEventHelper get(Fragment fragment) {
        return ModuleLoader.get(fragment, AppBarLayoutEventHelper.class);
    }

    private void expandAppbarLayout() {
        appBarLayout.setExpanded(true);
    }

    /**
     * 初始化AppBarLayout，主要绑定swipe事件
     *
     * @param appBarLayout
     */
    public void init(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        // The cast needs the app bar to sit directly in a CoordinatorLayout; with no behavior
        // attached, no callback is installed.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            // The callback reads canDrag on each call, so later setNestedEnable calls take effect
            // without installing it again. Until then, canDrag is false and dragging is blocked.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return canDrag;
                }
            });
        }
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        appBarLayout = null;
    }

    /**
     * 设置appbar是否能跟随列表上下拖动
     *
     * @param nestedEnable
     */
    public void setNestedEnable(CanForbidRecyclerView recyclerView,boolean nestedEnable) {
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
        // The check is posted so that it runs after the list has laid out its children. The
        // appBarLayout null check skips the work if the view was destroyed before the post ran.
        recyclerView.post(()->{
            if(appBarLayout!=null){
                View childBottom = null;
                int childCount = recyclerView.getChildCount();
                if (childCount <= 0) {
                    setNestedEnable(recyclerView,false);
                    expandAppbarLayout();
                } else {
                    childBottom = recyclerView.getChildAt(childCount - 1);
                    if (childBottom != null) {
                        // For example, with bottom 1800, a last child ending at 1900 overflows and
                        // enables scrolling, while one ending at 1500 fits, so scrolling is
                        // disabled and the app bar expanded.
                        if (childBottom.getBottom() > bottom) {
                            setNestedEnable(recyclerView,true);
                        } else {
                            setNestedEnable(recyclerView,false);
                            expandAppbarLayout();
                        }
                    }
                }
            }
        });
    }
}
