/*
 * Shows a video that is scheduled but not yet published, using the works-card layout. The
 * constructor installs two tap handlers, one on the row and one on the arrow. Each reports the
 * holder's current layout position and the bound bean to the inherited item listener. Binding
 * fills the title, cover, duration and a scheduled-time line, and writes fixed zero counts. It
 * hides the badge, resolution mark and share button, and shows the arrow.
 */
package com.bralalix.newstudios.main.home.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.PrePublishArticleBean;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemVideoCardWorksLayoutBinding;

public class ItemPrePublishVideoCardWorksHolder
    extends BaseCardViewBindingHolder<ItemVideoCardWorksLayoutBinding>
    implements OnHolderBindDataListener<PrePublishArticleBean> {
  /**
   * Protected so subclasses can read the bound item; null until the first bind.
   */
  protected PrePublishArticleBean prePublishBean;
  ItemVideoCardWorksLayoutBinding binding;

  public ItemPrePublishVideoCardWorksHolder(ItemVideoCardWorksLayoutBinding viewBinding) {
    super(viewBinding);
    this.binding = viewBinding;
    initClickListeners();
  }

  private void initClickListeners() {
    itemView.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          if (itemClickListener != null) {
            // The position is read when the tap happens, so it stays right after items above are
            // inserted or removed.
            itemClickListener.onPrePublishItemClick(getLayoutPosition(), prePublishBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoArrow.setOnClickListener(
        v -> {
          ViewClickTracker.trackClick(v);
          if (itemClickListener != null) {
            itemClickListener.onPrePublishActionClick(getLayoutPosition(), prePublishBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
  }

  /**
   * Subclasses that override this must call it, since it stores the bean the tap handlers rely on.
   */
  @CallSuper
  @Override
  public void onBindData(int position, PrePublishArticleBean videoCardBean) {
    prePublishBean = videoCardBean;
    bindTitleView(binding.itemVideoTitle, videoCardBean.getTitle());
    // Same object as videoCardBean, because the field was assigned just above.
    bindCoverView(binding.cover, prePublishBean.getCover());
    // Hidden on every bind, because this item type sets no badge or resolution mark.
    binding.coverBadge.setVisibility(View.GONE);
    binding.coverK.setVisibility(View.GONE);
    bindDurationView(binding.coverDuration, prePublishBean.getDuration());
    // Prefixes a fixed label to the publish time, formatted by CommonUtils.formatDateTimeCn.
    String useStyle =
        String.format(
            "定时发布：%s", CommonUtils.formatDateTimeCn(prePublishBean.getPublish_time()));
    binding.itemVideoTimer.setText(useStyle);
    // A literal text with zero popularity and zero views; the bean's counts are not read.
    binding.itemVideoCount.setText("0人气 · 0观看");
    binding.itemVideoShare.setVisibility(View.GONE);
    // Shown explicitly so the action arrow is always present for this item type.
    binding.itemVideoArrow.setVisibility(View.VISIBLE);
  }
}
