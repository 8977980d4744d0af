/*
 * Shows a video's keyword tags as clickable labels in a FlexLayout, with an arrow that toggles
 * between a limited and an unlimited line count. onBindData stores the tag info, applies its
 * maxLines (-1 means no limit and is shown with the up arrow) and rebuilds one label per keyword.
 * Tapping a label starts a tag search by name, and tapping the arrow reports the position and
 * whether the list is currently limited.
 */
package com.bralalix.newstudios.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.KeywordBean;
import com.ns.module.common.bean.VideoDetailTagInfo;
import com.ns.module.common.databinding.ItemVideoDetailTagListBinding;
import com.ns.module.common.views.FlexLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;

import java.util.List;

public class VideoTagViewHolder extends BaseViewBindingViewHolder<ItemVideoDetailTagListBinding> implements OnHolderBindDataListener<VideoDetailTagInfo> {
    private final VideoDetailContentAdapter.OnVideoDetailClickListener clickListener;
    FlexLayout tagLayout;
    ImageView toggleArrow;

    private VideoDetailTagInfo tagInfo;

    public VideoTagViewHolder(ItemVideoDetailTagListBinding binding, VideoDetailContentAdapter.OnVideoDetailClickListener listener) {
        super(binding);

        this.clickListener = listener;
        toggleArrow = binding.tagListArrow;
        tagLayout = binding.tagList;
        // The arrow becomes visible only after the FlexLayout first calls back; onTagLayoutReady
        // then unregisters, so this happens once per holder rather than once per bind.
        tagLayout.setOnFlexLayoutListener(this::onTagLayoutReady);

        toggleArrow.setOnClickListener(v -> onToggleClick(listener, v));
    }

    private void onTagLayoutReady() {
        toggleArrow.setVisibility(View.VISIBLE);
        tagLayout.setOnFlexLayoutListener(null);
    }

    @SensorsDataInstrumented
    private void onToggleClick(VideoDetailContentAdapter.OnVideoDetailClickListener listener, View v) {
        if (listener != null) {
            // Reads the tagInfo stored by the latest onBindData: any maxLines other than -1 means
            // the list is limited, so true is passed, while -1 passes false.
            listener.onToggleDetailTag(getLayoutPosition(), tagInfo.getMaxLines() != -1);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTagClick(KeywordBean keywordBean, View v) {
        if (clickListener != null) {
            clickListener.onStartSearchTagDetail(keywordBean.getName());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindData(int position, VideoDetailTagInfo videoDetailTagInfo) {
        this.tagInfo = videoDetailTagInfo;
        final List<KeywordBean> list = videoDetailTagInfo.getList();
        final int maxLines = videoDetailTagInfo.getMaxLines();

        tagLayout.setMaxLines(maxLines);
        toggleArrow.setImageResource(maxLines == -1 ? R.mipmap.up_arrow : R.mipmap.down_arrow);

        // Recycled holders keep the previous bind's labels, so they are cleared before new ones
        // are added.
        if (tagLayout.getChildCount() != 0) {
            tagLayout.removeAllViews();
        }

        for (KeywordBean keywordBean : list) {
            // Inflating with the parent and attachToRoot false gives the label FlexLayout layout
            // params without attaching it; addView attaches it once it is set up.
            final View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_video_detail_tag_label, tagLayout, false);
            final TextView textView = inflate.findViewById(R.id.item_video_detail_tag_text);
            // Each lambda captures its own keywordBean, so a tap searches for that label's name.
            textView.setOnClickListener(v -> onTagClick(keywordBean, v));
            textView.setText(keywordBean.getName());

            tagLayout.addView(inflate);
        }
    }
}
