/*
 * Ties a CoordinatorLayout's app bar to the refresh kernel. When the content view is a
 * CoordinatorLayout, it turns off nested scrolling on the kernel's refresh layout and registers an
 * offset listener on each direct AppBarLayout child. That listener reports to the given listener
 * whether the bar is fully expanded and whether it is fully collapsed.
 */
package coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

public class CoordinatorLayoutBinder {

    public static void bindCoordinatorLayout(View content, RefreshKernel kernel, CoordinatorLayoutListener coordinatorLayoutListener) {
        // Any Throwable is printed and swallowed, so a failure leaves the layout unbound rather
        // than crashing.
        try {
            if (content instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);//禁止嵌套滚动
                ViewGroup group = (ViewGroup) content;
                // Walks children from last to first and checks only direct children.
                for (int j = group.getChildCount() - 1; j >= 0; j--) {
                    View view = group.getChildAt(j);
                    if (view instanceof AppBarLayout) {//如果有顶部栏，则联动顶部栏的收缩和展开状态
                        ((AppBarLayout) view).addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                            // Offset 0 means fully expanded. With a scroll range of 200 and an
                            // offset of -200, the sum is 0, so collapsed is true.
                            coordinatorLayoutListener.onCoordinatorUpdate(verticalOffset >= 0, (appBarLayout.getTotalScrollRange() + verticalOffset) <= 0);
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
