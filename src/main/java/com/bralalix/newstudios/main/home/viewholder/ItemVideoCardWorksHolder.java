/*
 * Binds the compact card used for a user's own works: cover, badge, duration, resolution mark,
 * title, relative publish time, and a row that shows either play counts or a share button. The
 * constructor installs three tap handlers. A row tap opens the work through onSmallItemClick with
 * the cover view. The arrow and share taps report position and bean to the inherited listener,
 * when one is set. This holder overrides the inherited count formatter with its own text. Its
 * status helper picks between counts and share after all other views are bound.
 */
package com.bralalix.newstudios.main.home.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemVideoCardWorksLayout2Binding;

public class ItemVideoCardWorksHolder
    extends BaseCardViewBindingHolder<ItemVideoCardWorksLayout2Binding>
    implements OnHolderBindDataListener<VideoCardBean> {
  ItemVideoCardWorksLayout2Binding binding;
  protected VideoCardBean videoBean;

  public ItemVideoCardWorksHolder(ItemVideoCardWorksLayout2Binding viewBinding) {
    super(viewBinding);
    this.binding = viewBinding;
    initClickListeners();
  }

  /**
   * Example: public status 2 and not private shows share and hides counts; a private video, or
   * status 1, shows counts instead.
   */
  private void updateStatusViews() {
    // 非私密且公开状态为 2 时显示分享按钮，否则显示播放数据
    if (videoBean != null) {
      if (videoBean.isIs_private() || videoBean.getPublic_status() != 2) {
        binding.itemVideoCount.setVisibility(View.VISIBLE);
        binding.itemVideoShare.setVisibility(View.GONE);
      } else {
        binding.itemVideoCount.setVisibility(View.GONE);
        binding.itemVideoShare.setVisibility(View.VISIBLE);
      }
    }
  }

  private void initClickListeners() {
    itemView.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          onSmallItemClick(binding.cover, videoBean);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoArrow.setOnClickListener(
        v -> {
          ViewClickTracker.trackClick(v);
          if (itemClickListener != null) {
            itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    binding.itemVideoShare.setOnClickListener(
        v -> {
          ViewClickTracker.trackClick(v);
          if (itemClickListener != null) {
            itemClickListener.onVideoItemShareClick(getLayoutPosition(), videoBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
  }

  /**
   * Null view or null counts leave the text as it was. View count fills the first slot and score
   * the second, each shortened by formatPlayCount.
   */
  @Override
  public void bindLikeAndWatchCountView(TextView countView, VideoCountBean countBean) {
    if (countView != null && countBean != null) {
      String formatLikeCount = CommonUtils.formatPlayCount(countBean.getScore());
      String formatWatchCount = CommonUtils.formatPlayCount(countBean.getCount_view());
      String useStyle = String.format("播放 %s ·人气 %s", formatWatchCount, formatLikeCount);
      countView.setText(useStyle);
    }
  }

  @CallSuper
  @Override
  public void onBindData(int position, VideoCardBean videoCardBean) {
    this.videoBean = videoCardBean;
    bindTitleView(binding.itemVideoTitle, videoCardBean.getTitle());
    bindArrowView(binding.itemVideoArrow, videoCardBean);
    bindCoverView(binding.cover, videoBean.getCover());
    bindBadgeView(binding.coverBadge, videoBean);
    bindDurationView(binding.coverDuration, videoBean.getDuration());
    bindLikeAndWatchCountView(binding.itemVideoCount, videoBean.getCount());
    bindKView(binding.coverK, videoBean.getResolution_type());
    // The single "%s" format returns the relative date text as is.
    String timerStyle =
        String.format("%s", CommonUtils.formatRelativeDate(videoBean.getPublish_time()));
    binding.itemVideoTimer.setText(timerStyle);
    // Runs last and relies on videoBean, which was assigned at the top of this method.
    updateStatusViews();
  }
}
