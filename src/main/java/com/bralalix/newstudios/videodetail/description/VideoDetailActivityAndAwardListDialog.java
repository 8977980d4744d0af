/*
 * Dialog that shows either a list of activities or a block of award text, chosen by the mode
 * argument. onCreate reads the mode and the matching INTENT_DATA value. onViewCreated then shows
 * only the view for that mode, sizes it by its row or line count, and sets the title text and
 * leading icon. In activity mode each row shows an activity title, and a tap opens its URL through
 * RealNameNavigator.open with the hosting activity.
 */
package com.bralalix.newstudios.videodetail.description;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.RealNameNavigator;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.BaseViewHolder;
import com.ns.module.common.bean.ActivityBean;
import com.ns.module.common.views.ResultRoundDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivityAndAwardListDialog extends ResultRoundDialogFragment {
    /**
     * These are the argument keys; INTENT_DATA holds a parcelable ActivityBean list in activity
     * mode and a string in award mode.
     */
    public static final String INTENT_MODE = "mode";
    public static final String INTENT_DATA = "data";

    public static final int MODE_ACTIVITY = 1;
    public static final int MODE_AWARD = 2;
    /**
     * Row or line count at which the content switches from wrap-content to a fixed height.
     */
    private static final int MAX_LINE = 6;

    private int mode;
    private List<ActivityBean> activities = new ArrayList<>();
    private String awardContent;

    TextView titleView;
    RecyclerView recyclerView;
    View awardLayout;
    TextView awardText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mode = args.getInt(INTENT_MODE);
        if (mode == MODE_ACTIVITY) {
            // The list under INTENT_DATA must be present, since addAll throws on null.
            activities.addAll(args.getParcelableArrayList(INTENT_DATA));
        } else if (mode == MODE_AWARD) {
            awardContent = args.getString(INTENT_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_video_detail_activity_award_list, container, false);
    }

    /**
     * Small content wraps; otherwise the height is fixed at 300 dp, or 900 px when no context is
     * attached. The view's layout params must be ConstraintLayout params, or the cast fails.
     */
    private void setListHeight(View view, boolean small) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (small) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = getContext() != null ? DensityUtil2.dp2px(getContext(), 300.0F) : 900;
        }
        view.setLayoutParams(lp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_video_detail_activity_award_list_title);
        recyclerView = view.findViewById(R.id.dialog_video_detail_activity_list_recyclerview);
        awardLayout = view.findViewById(R.id.dialog_video_detail_award_text_layout);
        awardText = view.findViewById(R.id.dialog_video_detail_award_text);
        int iconImage = 0, title = 0;
        if (mode == MODE_ACTIVITY) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new VideoDetailActivityListDecoration(getContext()));
            VideoDetailActivityListAdapter adapter = new VideoDetailActivityListAdapter();
            adapter.setData(activities);
            // Set before setAdapter so that holders created afterwards receive this listener.
            adapter.setOnItemClickListener(url -> {
                RealNameNavigator.open(getActivity(), url);
            });
            // Five activities wrap their height; six or more get the fixed height.
            setListHeight(recyclerView, activities.size() >= MAX_LINE ? false : true);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            iconImage = R.mipmap.video_detail_activity;
            title = R.string.video_detail_activity_list_title;
        } else if (mode == MODE_AWARD) {
            // Text without a line break keeps the layout's own height. Java's split drops trailing
            // empty strings, so "a\nb\nc" gives 3 lines and wraps, while "\n" gives 0 and leaves
            // the height untouched.
            if (!TextUtils.isEmpty(awardContent) && awardContent.contains("\n")) {
                String[] lines = awardContent.split("\n");

                if (lines.length > 0) {
                    setListHeight(awardLayout, lines.length >= MAX_LINE ? false : true);
                }
            }
            awardText.setText(awardContent);
            awardLayout.setVisibility(View.VISIBLE);
            iconImage = R.mipmap.video_detail_award_large;
            title = R.string.video_detail_award_list_title;
        }
        // The icon goes at the start edge; the zeros clear the other three drawables.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconImage, 0, 0, 0);
        titleView.setText(title);
    }

    /**
     * Adapter for the activity titles; items and layoutInflater come from AbstractRecyclerAdapter.
     */
    static class VideoDetailActivityListAdapter extends AbstractRecyclerAdapter<ActivityBean> {
        private ActivityViewHolder.OnActivityItemClickListener itemClickListener;

        /**
         * The listener is read when each holder is created, so one set later does not reach
         * existing holders.
         */
        public void setOnItemClickListener(ActivityViewHolder.OnActivityItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ActivityBean bean = items.get(position);
            ((ActivityViewHolder) holder).bind(bean);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_dialog_video_detail_activity_list, parent, false);
            return new ActivityViewHolder(view, itemClickListener);
        }

        /**
         * Keeps the bound activity so that a tap on the title can pass its URL to the listener.
         */
        static class ActivityViewHolder extends BaseViewHolder {
            TextView titleView;
            private ActivityBean activity;
            private OnActivityItemClickListener clickListener;

            public ActivityViewHolder(View itemView, OnActivityItemClickListener listener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_dialog_video_detail_activity_list_title);
                itemView.findViewById(R.id.item_dialog_video_detail_activity_list_title).setOnClickListener(v -> {
                    ViewClickTracker.trackClick(v);
                    notifyItemClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                clickListener = listener;
            }

            public void bind(ActivityBean activityBean) {
                this.activity = activityBean;
                titleView.setText(activityBean.getTitle());
            }

            void notifyItemClick() {
                if (clickListener != null) {
                    clickListener.onItemClick(activity.getUrl());
                }
            }

            public interface OnActivityItemClickListener {
                void onItemClick(String url);
            }
        }
    }
}
