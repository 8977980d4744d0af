/*
 * Shows or hides a target view as a RecyclerView scrolls, and adds a disposable to the caller's
 * list whose dispose action removes the listener again. While the vertical offset is within 44 dp
 * the view is kept visible. Past that, a vertical step larger than 10 px hides the view when
 * content moves up (dy > 0) and shows it when content moves down. Smaller steps leave the view as
 * it is.
 */
package com.bralalix.newstudios.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;

import java.util.List;

public class ScrollVisibilityHelper {

    public void bindScrollVisibility(RecyclerView recyclerView, View targetView, List<IDisposable> cache) {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The offset is read from the outer recyclerView rather than rv. An offset of 0
                // returns early, so the visibility is unchanged at the very top.
                int scrollYDistance = recyclerView.computeVerticalScrollOffset();
                int standardDistance = DensityUtil2.dp2px(recyclerView.getContext(), 44.0F);
                if (scrollYDistance == 0) {
                    // 未滚动
                    return;
                } else if (scrollYDistance <= standardDistance) {
                    // 未滚动超过 44 距离，需要显示
                    if (targetView.getVisibility() != View.VISIBLE) {
                        targetView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // 判断响应值
                if (Math.abs(dy) > 10) {
                    if (dy > 0) {
                        // 向上滚动，需要隐藏
                        if (targetView.getVisibility() != View.GONE) {
                            targetView.setVisibility(View.GONE);
                        }
                    } else {
                        // 向下滚动，需要显示
                        if (targetView.getVisibility() != View.VISIBLE) {
                            targetView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // The caller decides when the listener is removed, by disposing the list it passed in.
        cache.add(Disposables.onDispose(() -> recyclerView.removeOnScrollListener(scrollListener)));
    }
}
