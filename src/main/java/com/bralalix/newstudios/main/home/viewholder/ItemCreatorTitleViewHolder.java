/*
 * Binds a section-title row: the title text plus an optional "more" link. Each bind stores the
 * title info and shows the link only when that info asks for it. A tap on the link goes through
 * notifyMoreClick to a listener registered with setMoreClickListener. The listener receives
 * whichever title info was bound last.
 */
package com.bralalix.newstudios.main.home.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.databinding.ItemCreatorsTopTitleBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ItemCreatorTitleViewHolder
    extends BaseViewBindingViewHolder<ItemCreatorsTopTitleBinding>
    implements OnHolderBindDataListener<ItemTitleInfo> {
  private final ItemCreatorsTopTitleBinding binding;
  private OnTitleMoreClickListener moreClickListener;
  private ItemTitleInfo titleInfo;

  public ItemCreatorTitleViewHolder(ItemCreatorsTopTitleBinding binding) {
    super(binding);
    this.binding = binding;
  }

  /**
   * Does nothing when no listener is registered; otherwise passes the info from the latest bind.
   */
  void notifyMoreClick() {
    if (moreClickListener != null) {
      moreClickListener.onTitleMoreClick(titleInfo);
    }
  }

  @Override
  public void onBindData(int position, ItemTitleInfo videoTitleInfo) {
    titleInfo = videoTitleInfo;
    binding.titleText.setText(videoTitleInfo.getTitle());
    // GONE, not INVISIBLE, so the hidden link takes no space in the row.
    binding.moreText.setVisibility(videoTitleInfo.isNeedMore() ? View.VISIBLE : View.GONE);
    // Reassigned on every bind, but the handler reads fields at tap time, so each assignment
    // behaves the same.
    binding.moreText.setOnClickListener(
        view -> {
          ViewClickTracker.trackClick(view);
          notifyMoreClick();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
  }

  /**
   * Can be called before or after binding; passing null turns the link into a no-op.
   */
  public void setMoreClickListener(OnTitleMoreClickListener listener) {
    this.moreClickListener = listener;
  }

  public interface OnTitleMoreClickListener {
    /**
     * 点击标题的更多
     *
     * @param itemTitleInfo 标题相关信息
     */
    void onTitleMoreClick(ItemTitleInfo itemTitleInfo);
  }
}
