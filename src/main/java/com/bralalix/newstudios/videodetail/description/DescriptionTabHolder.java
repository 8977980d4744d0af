/*
 * Hosts a list row that shows the ViewPager2 owned by a DescriptionPagerController, and keeps that
 * row as tall as the page. onBindData stores the controller, but the pager is only moved into this
 * row once the item view is attached to a window, either right away or later through attach(). The
 * controller tracks which holder currently shows its pager, so binding here detaches any previous
 * holder first. Page scroll and selection events go to the DescriptionPagerHost, and a global
 * layout listener plus posted callbacks re-measure the row height. detach() undoes the callback,
 * the controller link and the listener.
 */
package com.bralalix.newstudios.videodetail.description;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.bralalix.newstudios.databinding.ItemDescriptionTabViewPagerBinding;

/**
 * 描述页中 ViewPager2 容器的 ViewHolder，负责绑定 ViewPager2、同步选中状态以及 item 高度。
 */
class DescriptionTabHolder extends RecyclerView.ViewHolder implements OnHolderBindDataListener<DescriptionPagerController> {

    private final ItemDescriptionTabViewPagerBinding binding;

    private DescriptionPagerController tabData;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Last height written to the layout params, so unchanged heights cause no further layout
     * requests.
     */
    private int lastHeight;
    private RecyclerView recyclerView;
    private DescriptionPagerHost host;
    /**
     * Lets at most one posted height update be pending at a time.
     */
    private boolean heightUpdateScheduled;
    /**
     * The pager the current page callback is registered on, which may not be this binding's own
     * pager.
     */
    private ViewPager2 viewPager;
    /**
     * Kept as one instance so removeOnGlobalLayoutListener can remove exactly what was added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> updateItemHeight();

   DescriptionTabHolder(@NonNull ItemDescriptionTabViewPagerBinding binding, DescriptionPagerHost host) {
        super(binding.getRoot());
        this.binding = binding;
        this.host = host;
    }

    private void bindPager() {
        if (tabData == null || tabData.getAdapter() == null) {
            return;
        }
        // Only one holder may show the controller's pager, so another holder still holding it is
        // detached first.
        DescriptionTabHolder current = tabData.getCurrentHolder();
        if (current != null && current != this) {
            current.detach();
        }
        tabData.setCurrentHolder(this);
        // The controller decides which pager is shown; it may return a pager other than this
        // binding's own, which placePager then moves into this row.
        ViewPager2 pager = tabData.attachPager(binding.tabViewPager);
        placePager(pager);
        // The old callback is removed before a new one is added, so the pager never reports each
        // event twice.
        unbindPageCallback();
        viewPager = pager;
        boolean adapterChanged = pager.getAdapter() != tabData.getAdapter();
        // The adapter is only set when it differs, because setting it again would rebuild the
        // pages and lose their state.
        if (adapterChanged) {
            pager.setAdapter(tabData.getAdapter());
            pager.setOffscreenPageLimit(1);
        }
        
        // Reapplies the swipe flag stored on the controller, so a pager moved from another row
        // keeps the same input setting.
        setSwipeEnabled(tabData.isUserInputEnabled());
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (host != null) host.removeTab(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (host != null) host.setTabProgress(position, positionOffset);
            }
            
            @Override
            public void onPageSelected(int position) {
                if (tabData != null) {
                    tabData.updatePosition(position);
                }
                if (host != null) {
                    host.setTabHighlighted(position, true);
                }
            }
        };
        pager.registerOnPageChangeCallback(pageChangeCallback);
        // Restores the controller's stored page without animation, for example page 2 after the
        // row is scrolled away and bound again.
        if (pager.getCurrentItem() != tabData.getPosition()) {
            pager.setCurrentItem(tabData.getPosition(), false);
        }
        if(host != null) {
            host.registerHolder(this);
        }
    }

    /**
     * 将 ViewPager2 放置到当前容器中，并移除容器内的其它子 View。
     *
     * @param pager 需要放置的 ViewPager2
     */
    private void placePager(ViewPager2 pager) {
        ViewParent parent = pager.getParent();
        // The pager's old parent is cleared first, since a View can have only one parent.
        if (parent != binding.tabPagerRoot) {
            binding.tabPagerRoot.removeAllViews();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(pager);
            }
            // If the old parent was not a ViewGroup the pager could not be removed, and addView
            // would throw on a View that still has a parent.
            if (pager.getParent() == null) {
                binding.tabPagerRoot.addView(pager, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            }
        } else {
            // The loop runs backwards so removing a child does not shift the children still to be
            // checked.
            for (int i = binding.tabPagerRoot.getChildCount() - 1; i >= 0; i--) {
                View child = binding.tabPagerRoot.getChildAt(i);
                if (child != pager) {
                    binding.tabPagerRoot.removeViewAt(i);
                }
            }
        }
    }

    private ViewPager2 currentPager() {
        // Prefers the controller's pager, then the last bound one, then the binding's own pager.
        if (tabData != null && tabData.getPager() != null) {
            return tabData.getPager();
        }
        if (viewPager != null) {
            return viewPager;
        }
        return binding.tabViewPager;
    }

    private void attachToRecyclerView() {
        if (itemView.getParent() instanceof RecyclerView) {
            RecyclerView parent = (RecyclerView) itemView.getParent();
            // The listener is moved only when the parent RecyclerView has changed, and the old
            // registration is removed first so it is never held twice.
            if (recyclerView != parent) {
                detachLayoutListener();
                recyclerView = parent;
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    private void scheduleHeightUpdate() {
        if (heightUpdateScheduled) {
            return;
        }
        heightUpdateScheduled = true;
        itemView.postOnAnimation(() -> {
            // The flag is cleared before the update so a new request can be queued during it.
            heightUpdateScheduled = false;
            updateItemHeight();
        });
    }

    private void detachLayoutListener() {
        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            recyclerView = null;
        }
    }

    private void unbindPageCallback() {
        if (pageChangeCallback != null) {
            // Unregisters from the pager the callback was added to, falling back to the binding's
            // pager; viewPager is cleared in every case.
            ViewPager2 pager = viewPager != null ? viewPager : binding.tabViewPager;
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
            pageChangeCallback = null;
        }
        viewPager = null;
    }

    private void updateItemHeight() {
        if (itemView.getParent() instanceof RecyclerView) {
            RecyclerView parent = (RecyclerView) itemView.getParent();
            // The host's getPageIndex value is used as the height; when it is 0 or less, for
            // example with no host, the parent's height is used instead. Example: host gives 0,
            // parent is 1800, lastHeight is 0 and params.height is WRAP_CONTENT, so the row
            // becomes 1800 tall.
            int pageHeight = host == null ? 0 : host.getPageIndex();
            if (pageHeight <= 0) {
                pageHeight = parent.getHeight();
            }
            if (pageHeight > 0 && pageHeight != lastHeight) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams != null && layoutParams.height != pageHeight) {
                    // lastHeight only changes when the params really change, so a row already at
                    // the target height does not update it.
                    lastHeight = pageHeight;
                    layoutParams.height = pageHeight;
                    itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Listener first, then an immediate update, then one posted to run after the next layout pass,
     * and finally the pager binding, which needs the row to be in a window.
     */
    void attach() {
        attachToRecyclerView();
        updateItemHeight();
        scheduleHeightUpdate();
        bindPager();
    }

    void reset() {
        release();
        tabData = null;
        lastHeight = 0;
        heightUpdateScheduled = false;
        // Clearing the host stops page events from being forwarded and makes later height updates
        // use the parent's height.
        host = null;
    }

    void detach() {
        unbindPageCallback();
        if (tabData != null) {
            tabData.clearHolder(this);
        }
        detachLayoutListener();
    }


    /**
     * 将数据绑定到对应位置的 item，并保持高度同步。
     */
    @Override
    public void onBindData(int position, DescriptionPagerController data) {
        // A null controller is ignored and the previous binding stays in place.
        if (data == null) {
            return;
        }
        // Switching controllers clears this holder from the old controller before the new one is
        // stored.
        if (tabData != null && tabData != data) {
            tabData.clearHolder(this);
        }
        tabData = data;
        attachToRecyclerView();
        updateItemHeight();
        scheduleHeightUpdate();
        setSwipeEnabled(data.isUserInputEnabled());
        // A row not yet in a window defers pager binding to attach(), which the content adapter
        // calls from onViewAttachedToWindow.
        if (itemView.isAttachedToWindow()) {
            bindPager();
        }
    }

    /**
     * 将当前 ViewPager 切换到指定位置。
     * @param index        目标位置
     * @param smoothScroll 是否启用平滑滚动动画
     */
    void selectPosition(int index, boolean smoothScroll) {
        // With no adapter the count is 0, so every index is ignored; with 3 pages, indexes 0 to 2
        // are accepted.
        int count = tabData != null && tabData.getAdapter() != null ? tabData.getAdapter().getItemCount() : 0;
        if (index < 0 || index >= count) {
            return;
        }
        // The controller is updated even when it has no pager or the pager has no adapter.
        tabData.updatePosition(index);
        ViewPager2 pager = tabData.getPager();
        if (pager != null && pager.getAdapter() != null) {
            pager.setCurrentItem(index, smoothScroll);
        }
    }

    /**
     * 设置 ViewPager2 内部 RecyclerView 是否允许响应滑动。
     */
    void setSwipeEnabled(boolean enabled) {
        // The flag is stored on the controller so bindPager can apply it again later.
        if (tabData != null) {
            tabData.setUserInputEnabled(enabled);
        }
        ViewPager2 pager = tabData == null ? binding.tabViewPager : tabData.getPager();
        if (pager != null) {
            pager.setUserInputEnabled(enabled);
        }
        // The root container gets the same flag through
        // setDisallowParentInterceptOnVerticalGesture.
        binding.tabPagerRoot.setDisallowParentInterceptOnVerticalGesture(enabled);
    }

    /**
     * 复位当前 tab 的滚动位置。
     */
    void resetScrollPosition() {
        ViewPager2 pager = currentPager();
        if (pager == null || pager.getChildCount() <= 0) {
            return;
        }
        // ViewPager2 holds its pages in an internal RecyclerView at child 0; stopping any fling
        // and scrolling it back to the current item snaps the page into place.
        View child = pager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            int position = pager.getCurrentItem();
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 解绑监听和引用，避免内存泄露。
     */
    void release() {
        detach();
    }

    void refreshHeight() {
        // One update now, and one posted in case layout has not finished yet.
        updateItemHeight();
        scheduleHeightUpdate();
    }
}
