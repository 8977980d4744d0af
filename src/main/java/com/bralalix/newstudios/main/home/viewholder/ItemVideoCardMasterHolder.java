/*
 * Binds the large "master" video card: the playable cover container, title, a category line built
 * from HTML, and the author's role. The card border is set once when the holder is built. It is 0
 * in the dark theme and 1 otherwise. The "more" button sends the user-action callback with
 * position and bean. A row tap opens the item through onItemClick, passing the cover view. Like
 * the normal card, it reports that playback does not loop.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.CategoryTextUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemVideoCardMasterBinding;

import app.theme.ThemeSettings;
import clickaspect.ViewClickTracker;

public class ItemVideoCardMasterHolder
    extends BaseItemVideoCardViewHolder<ItemVideoCardMasterBinding>
    implements OnHolderBindDataListener<VideoCardBean>, IMasterVideoCard {
  private final ItemVideoCardMasterBinding binding;
  /**
   * Set by onBindData and read by the tap handlers when a tap happens.
   */
  private VideoCardBean videoBean;

  public ItemVideoCardMasterHolder(ItemVideoCardMasterBinding viewBinding) {
    super(viewBinding);
    this.binding = viewBinding;
    initClickListeners();
    // The theme is read only once, here, so holders built earlier keep their stroke after a theme
    // change. A null value takes the else branch and gives a width of 1.
    if (ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE) {
      viewBinding.masterCardBg.setStrokeWidth(0);
    } else {
      viewBinding.masterCardBg.setStrokeWidth(1);
    }
  }

  private void initClickListeners() {
    binding.more.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          if (itemClickListener != null) {
            itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    itemView.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          if (itemClickListener != null) {
            // Unlike the normal card's title tap, the item is opened only when a listener is set.
            onItemClick(binding.coverContainerLayout.cover, videoBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
  }

  @CallSuper
  @Override
  public void onBindData(int position, VideoCardBean videoCardBean) {
    this.videoBean = videoCardBean;
    // 视频画面
    bindVideoCard(videoCardBean, binding.coverContainerLayout);
    bindCoverViews();
    bindTitleView(binding.title, videoCardBean.getTitle());

    // Returns an HTML string; an empty or null result hides the category view.
    String usStyle = CategoryTextUtils.joinCategoryNamesHtml(videoCardBean.getCategories());
    if (TextUtils.isEmpty(usStyle)) {
      binding.cate.setVisibility(View.GONE);
    } else {
      binding.cate.setVisibility(View.VISIBLE);
      // Html.fromHtml turns the markup into styled text before it is shown.
      binding.cate.setText(Html.fromHtml(usStyle));
    }
    // A missing author gives a null role, which the next check treats as empty and hides.
    String masterRole =
        videoCardBean.getAuthor() != null ? videoCardBean.getAuthor().getRole() : null;
    if (TextUtils.isEmpty(masterRole)) {
      binding.roleText.setVisibility(View.GONE);
    } else {
      binding.roleText.setVisibility(View.VISIBLE);
      binding.roleText.setText(masterRole);
    }
  }

  @Override
  public boolean isLoopPlayback() {
    return false;
  }
}
