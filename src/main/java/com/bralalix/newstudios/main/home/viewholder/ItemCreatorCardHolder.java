/*
 * Shows one creator card (avatar, name, description, works count and a follow button) in a list,
 * and forwards its taps. The constructor wires every handler once. Each bind then replaces the
 * stored bean, so a recycled holder always reports the card it currently shows. Row taps go to the
 * inherited creator-click handling. Follow-state changes and login prompts from the button go to
 * the inherited item listener, when one is set.
 */
package com.bralalix.newstudios.main.home.viewholder;

import clickaspect.ViewClickTracker;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.databinding.ItemVideoCreatorCardLayoutBinding;
import com.ns.module.common.image.TouchScaleHelper;
import com.ns.module.common.views.FollowVMButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ItemCreatorCardHolder extends BaseItemCreatorCardViewBindingHolder<ItemVideoCreatorCardLayoutBinding>
    implements OnHolderBindDataListener<CreatorCardBean> {
  /**
   * Null until the first bind, so a tap before binding passes null to the creator-click handler.
   */
  CreatorCardBean creatorBean;
  ItemVideoCreatorCardLayoutBinding binding;
  FollowVMButton followButton;

  public ItemCreatorCardHolder(ItemVideoCreatorCardLayoutBinding viewBinding) {
    super(viewBinding);
    this.binding = viewBinding;
    this.followButton = viewBinding.follow;
    // Gives the whole card a press-scale effect, on top of the click handler set below.
    TouchScaleHelper.setScaleOnTouch(itemView, true);
    itemView.setOnClickListener(
        view -> {
          ViewClickTracker.trackClick(view);
          // Reads the field at tap time rather than capturing a bean, so rebinding needs no new
          // listener.
          onCreatorItemClick(creatorBean);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    followButton.setOnFollowStateChangedListener(
        (userId, state, creator) -> {
          if (itemClickListener != null) {
            itemClickListener.onCreatorCardFollowCreatorClick(userId, state, creator);
          }
        });
    followButton.setOnLoginListener(
        () -> {
          if (itemClickListener != null) {
            // A fixed label is passed with the login request so the receiver can tell which action
            // asked for login.
            itemClickListener.onLogin("关注创作人");
          }
        });
  }

  @Override
  public void onBindData(int position, CreatorCardBean creatorCardBean) {
    creatorBean = creatorCardBean;
    bindAvatarWithVView(binding.avatar, creatorCardBean);
    bindUserNameView(binding.name, creatorCardBean);
    bindDescriptionView(binding.description, creatorCardBean);
    // Only the count object from the bean is passed, not the whole bean.
    bindProductionView(binding.production, creatorCardBean.getCount());
    bindFollowButton(followButton, creatorCardBean);
  }
}
