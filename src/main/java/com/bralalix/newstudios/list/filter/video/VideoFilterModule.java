/*
 * Runs the category filter bar for an activity. It keeps the VideoFilterInfo list and shows it
 * either as one horizontal row (collapsed) or as a wrapping flexbox panel (expanded). A selection
 * change is reported to the activity through VideoFilterContract.View. A single VideoFilterAdapter
 * moves between the two RecyclerViews: each switch unhooks it from one view, rebuilds the items
 * over the same VideoFilterInfo objects with the matching view type, and attaches it to the other
 * view. The scroll state of the collapsed row is saved on expand and restored on collapse, unless
 * the selection changed in between.
 */
package com.bralalix.newstudios.list.filter.video;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import clicktrack.ClickTracker;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.VideoFilterInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.sbeauty.viewutil.VisibilityUtils;

public class VideoFilterModule extends LifeCycleModule implements VideoFilterContract.Presenter {

    private VideoFilterAdapter mCateAdapter;

    /**
     * The adapter items wrap these same objects, so setSelected changes appear after
     * notifyItemChanged.
     */
    private List<VideoFilterInfo> mCateFilterData = new ArrayList<>();

    RecyclerView mExpandRecyclerView;
    RecyclerView mCollapseRecyclerView;

    View mExpandButton;
    View mExpandLayout;
    /**
     * Saved by onExpand and used or cleared by the next onCollapse.
     */
    private Parcelable mCollapseState;
    private BaseActivity mActivity;
    private VideoFilterContract.View mView;
    /**
     * Starts at 0, matching the "all" entry that the activity marks as selected.
     */
    private int mLastSelectedPosition = 0;
    /**
     * Set on each label click and cleared by onExpand, so onCollapse can tell whether a click in
     * the expanded panel changed the selection.
     */
    private boolean mIsPositionChanged = false;
    private boolean mIsExpand = false;

    protected VideoFilterModule(FragmentManager m) {
        super(m);
    }

    public static VideoFilterModule get(FragmentActivity activity, Bundle savedInstanceState) {
        return ModuleLoader.get(activity, savedInstanceState, VideoFilterModule.class);
    }

    @Override
    public void hideExpandButton() {
        this.mExpandButton.setVisibility(View.GONE);
    }

    void onCollapse() {
        mIsExpand = false;
        // The expanded view lets go of the adapter first, so the one adapter is never attached to
        // both RecyclerViews.
        mExpandRecyclerView.setLayoutManager(null);
        mExpandRecyclerView.setAdapter(null);

        List<AdapterData<?>> filterList = new ArrayList<>();
        for(VideoFilterInfo info : mCateFilterData) {
            filterList.add(new AdapterData<>(VideoFilterAdapter.COLLAPSE_TYPE, info));
        }
        mCateAdapter.setData(filterList);
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mCollapseRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mCollapseRecyclerView.setAdapter(mCateAdapter);
        // For example, with 2 selected, expanding and tapping 5 sets the flag, so the row scrolls
        // to 5 and the saved scroll is dropped. Tapping 2 again restores the saved scroll instead.
        if (mIsPositionChanged) {
            mCollapseRecyclerView.scrollToPosition(mLastSelectedPosition);
            mCollapseState = null;
        } else {
            if(mCollapseState != null) {
                staggeredGridLayoutManager.onRestoreInstanceState(mCollapseState);
                mCollapseState = null;
            }
        }

        VisibilityUtils.fadeOut(mExpandLayout);
    }

    void onCollapseClick() {
        onCollapse();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        if(mActivity instanceof VideoFilterContract.View) {
            mView = (VideoFilterContract.View) mActivity;
        }
        mCollapseRecyclerView = mActivity.getView().findViewById(R.id.cate_filter_collapse_recyclerView);
        mExpandRecyclerView = mActivity.getView().findViewById(R.id.cate_filter_expand_recyclerView);
        mExpandLayout = mActivity.getView().findViewById(R.id.cate_filter_expand_layout);
        mExpandButton = mActivity.getView().findViewById(R.id.cate_filter_label_expand);

        // The close button and a tap on the expanded layout's background both collapse; the expand
        // button opens the panel.
        mActivity.getView().findViewById(R.id.cate_filter_expand_close).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onCollapseClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mActivity.getView().findViewById(R.id.cate_filter_label_expand).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onExpand();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mActivity.getView().findViewById(R.id.cate_filter_expand_layout).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onCollapse();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ((SimpleItemAnimator)mCollapseRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)mExpandRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Example: the user taps 3 while 0 is selected. Entry 0 is deselected and 3 selected, both
        // are rebound, 3 is remembered and the activity is told 3. Tapping the already selected
        // label changes nothing, but the panel still collapses or the row still scrolls.
        mCateAdapter = new VideoFilterAdapter(j -> {

            mIsPositionChanged = j != mLastSelectedPosition;

            if(mIsPositionChanged) {
                mCateFilterData.get(mLastSelectedPosition).setSelected(false);
                mCateAdapter.notifyItemChanged(mLastSelectedPosition);
                mCateFilterData.get(j).setSelected(true);
                mCateAdapter.notifyItemChanged(j);
                mLastSelectedPosition = j;
                mView.onCateChanged(j);
            }

            if(mIsExpand) {
                onCollapse();
            } else {
                mCollapseRecyclerView.scrollToPosition(mLastSelectedPosition);
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the shared adapter from both lists when the module is destroyed.
        mCollapseRecyclerView.setAdapter(null);
        mExpandRecyclerView.setAdapter(null);
    }

    void onExpand() {
        mIsExpand = true;
        mIsPositionChanged = false;
        RecyclerView.LayoutManager layoutManager = mCollapseRecyclerView.getLayoutManager();
        // Before the first onCollapse there is no layout manager, so nothing is switched.
        if (layoutManager == null) {
            return;
        }

        // Saved before the layout manager is removed, because that manager is discarded.
        mCollapseState = layoutManager.onSaveInstanceState();
        mCollapseRecyclerView.setLayoutManager(null);
        mCollapseRecyclerView.setAdapter(null);
        List<AdapterData<?>> filterList = new ArrayList<>();
        for(VideoFilterInfo info : mCateFilterData)  {
            filterList.add(new AdapterData<>(VideoFilterAdapter.EXPAND_TYPE, info));
        }
        mCateAdapter.setData(filterList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        mExpandRecyclerView.setLayoutManager(flexboxLayoutManager);
        mExpandRecyclerView.setAdapter(mCateAdapter);
        VisibilityUtils.fadeIn(mExpandLayout);
    }

    @Override
    public void onNotifyCateFilterData(List<VideoFilterInfo> list) {
        mCateFilterData.addAll(list);
        onCollapse();
    }
}
