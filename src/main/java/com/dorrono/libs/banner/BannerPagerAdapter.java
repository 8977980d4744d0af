/*
 * Adapts a data list to ViewPager pages for an endless banner. With more than one item, a copy of
 * the last item sits before the first and a copy of the first sits after the last. Each page view
 * comes from a fresh holder, is bound to its data index and is cached by page index until the
 * pager destroys it.
 */
package com.dorrono.libs.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerPagerAdapter extends PagerAdapter {

    public interface OnPageViewBoundListener {
        void onPageViewBound(int dataPosition, int pagePosition, @NonNull View pageView);
    }

    private List mData;
    /**
     * Keyed by page index, not data index; filled in instantiateItem and emptied by destroyItem,
     * setData and clearData.
     */
    private final Map<Integer, View> mPageViews;
    private BannerViewHolderCreator mViewHolderCreator;
    private OnPageViewBoundListener mOnPageViewBoundListener;

    public BannerPagerAdapter(BannerViewHolderCreator viewHolderCreator) {
        this.mData = new ArrayList();
        this.mPageViews = new HashMap<>();
        this.mViewHolderCreator = viewHolderCreator;
    }

    void clearData() {
        mData.clear();
        mPageViews.clear();
        mOnPageViewBoundListener = null;
        // With the creator gone, any later instantiateItem throws, so a cleared adapter cannot
        // show pages again.
        mViewHolderCreator = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mPageViews.remove(position);
    }

    @Override
    public int getCount() {
        int count = mData.size();
        if (count > 1) {
            // For 3 items the pager sees 5 pages, which map to data indexes 2, 0, 1, 2, 0.
            return count + 2;
        }
        return count;
    }

    @Nullable
    public View getView(int position) {
        return mPageViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition;
        int count = mData.size();
        if (count > 0) {
            // With a single item getCount is 1, so page 0 takes this branch and maps to index 0.
            if (position == 0) {
                realPosition = count - 1;
            } else if (position == (getCount() - 1)) {
                realPosition = 0;
            } else {
                realPosition = position - 1;
            }
        } else {
            realPosition = position;
        }
        if (mViewHolderCreator == null) {
            throw new IllegalArgumentException(
                    "holder creator is null");
        }
        IBannerViewHolder viewHolder = mViewHolderCreator.createBannerViewHolder();
        View view = viewHolder.createView(container.getContext());
        viewHolder.onBind(container.getContext(), realPosition, mData.get(realPosition));
        container.addView(view);
        mPageViews.put(position, view);
        // Fired after binding and addView, with the data index first and the page index second.
        if (mOnPageViewBoundListener != null) {
            mOnPageViewBoundListener.onPageViewBound(realPosition, position, view);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(List data) {
        // Copies the caller's list, so later changes to it are not seen; cached views are dropped
        // because their page indexes no longer match the new data.
        this.mData = new ArrayList(data);
        mPageViews.clear();
    }

    public void setOnPageViewBoundListener(@Nullable OnPageViewBoundListener onPageViewBoundListener) {
        this.mOnPageViewBoundListener = onPageViewBoundListener;
    }
}
