/*
 * Binds the full-size video card: cover player, author row with follow button, and a
 * like/comment/collect action bar. Each bind registers lifecycle-free observers on shared LiveData
 * for like, collect (two sources) and creator-follow changes. onViewDetached removes all of them.
 * When a change arrives, the matching change method asks StatusBus whether it concerns this video
 * or author and differs from the bean. If it does, the method flips the bean's state and redraws
 * only the affected view. Taps on the title, avatar, extra-author text, arrow and action buttons
 * each go to a base-class handler.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemVideoCardNormalLayoutBinding;

import app.events.BookmarkLiveData;
import app.status.CollectState;
import app.status.LikeState;
import app.status.StatusBus;
import clickaspect.ViewClickTracker;

public class ItemVideoCardNormalHolder
    extends BaseItemVideoCardViewHolder<ItemVideoCardNormalLayoutBinding>
    implements OnHolderBindDataListener<VideoCardBean>, IVideoCardAction {
  private final ItemVideoCardNormalLayoutBinding binding;
  /**
   * Kept as final fields so the same observer instance is used to add and to remove. A new method
   * reference would not match in removeObserver.
   */
  private final Observer<LikeState> likeObserver = this::changeStatusForLike;
  /**
   * This one instance is registered on both the collect status LiveData and BookmarkLiveData, so
   * either source updates the collect count.
   */
  private final Observer<CollectState> collectObserver = this::changeStatusForCollect;
  private final androidx.lifecycle.Observer<UserStatusBean> creatorObserver =
      this::changeStatusForCreator;
  private VideoCardBean videoBean;

  public ItemVideoCardNormalHolder(ItemVideoCardNormalLayoutBinding viewBinding) {
    super(viewBinding);
    this.binding = viewBinding;
    initClickListeners();
  }

  /**
   * Requires videoBean to be set. With a null author the whole author row is skipped, and its
   * views keep what an earlier bind wrote.
   */
  private void bindAuthorInfo() {
    AuthorBean author = videoBean.getAuthor();
    if (author != null) {
      CreatorCardBean userinfo = author.getUserinfo();
      if (userinfo == null) {
        // Replaces missing user info with an empty bean, so the bind helpers always get a non-null
        // object.
        userinfo = new CreatorCardBean();
      }
      bindUserNameView(binding.itemVideoUserLayout.itemVideoUserName, userinfo);
      bindAvatarWithVView(binding.itemVideoUserLayout.itemVideoUserAvatar, userinfo);
      bindCategoryOtherView(binding.itemVideoUserLayout.itemVideoOtherText, videoBean.getTeam_user_count());
    }
  }

  private void initClickListeners() {
    binding.itemVideoTitle.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          onItemClick(binding.coverContainerLayout.cover, videoBean);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoUserActionArrow.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          if (itemClickListener != null) {
            itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoUserLayout.itemVideoUserAvatar.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          onCreatorClick(binding.coverContainerLayout.cover, videoBean);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoUserLayout.itemVideoOtherText.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          // Forwards to the avatar's click, so both views take the same creator-opening path and
          // tracking.
          binding.itemVideoUserLayout.itemVideoUserAvatar.performClick();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoActionLayout.actionBarLike.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          like();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoActionLayout.actionBarComment.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          onItemCommentClick(binding.coverContainerLayout.cover, videoBean);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    binding.itemVideoActionLayout.actionBarCollect.setOnClickListener(
        (view) -> {
          ViewClickTracker.trackClick(view);
          collect();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
  }

  @CallSuper
  @Override
  public void onBindData(int position, VideoCardBean videoCardBean) {
    // Assigned before the observers are registered, because observeForever delivers any current
    // value at once and the change methods read videoBean.
    this.videoBean = videoCardBean;
    // observeForever has no lifecycle owner, so these stay active until onViewDetached removes
    // them. Registering the same observer again on a later bind does not add it twice.
    StatusBus.getLikeLiveData().observeForever(likeObserver);
    StatusBus.getCollectLiveData().observeForever(collectObserver);
    StatusBus.getCreatorLiveData().observeForever(creatorObserver);
    BookmarkLiveData.isCollect().observeForever(collectObserver);
    bindVideoCard(videoCardBean, binding.coverContainerLayout);
    bindAuthorInfo();

    // The tag list is always hidden on this card.
    binding.itemVideoTagListLayout.getRoot().setVisibility(View.GONE);
    bindArrowView(binding.itemVideoUserActionArrow, videoCardBean);
    // 标题
    bindTitleView(binding.itemVideoTitle, videoCardBean.getTitle());
    bindLikeView(binding.itemVideoActionLayout.actionBarLikeText, videoBean);
    bindCollectView(binding.itemVideoActionLayout.actionBarCollectText, videoBean);
    bindCommentView(binding.itemVideoActionLayout.actionBarCommentText, videoBean);
    bindFollowButtonView(binding.itemVideoUserLayout.itemVideoFollowButton, videoBean);
    bindCoverViews();
  }

  @Override
  public boolean isLoopPlayback() {
    return false;
  }

  @Override
  public void onViewDetached() {
    // Removes all four registrations. Without this the LiveData sources would keep the holder and
    // keep calling it after it leaves the screen.
    super.onViewDetached();
    StatusBus.getLikeLiveData().removeObserver(likeObserver);
    StatusBus.getCollectLiveData().removeObserver(collectObserver);
    StatusBus.getCreatorLiveData().removeObserver(creatorObserver);
    BookmarkLiveData.isCollect().removeObserver(collectObserver);
  }

  @Override
  public void like() {
    // Passes the like text view so the base handler can update it.
    onLikeVideoClick(binding.itemVideoActionLayout.actionBarLikeText, videoBean);
  }

  @Override
  public void collect() {
    onCollectVideoClick(binding.itemVideoActionLayout.actionBarCollectText, videoBean);
  }

  @Override
  public void share() {}

  @Override
  public void follow(int state) {}

  /**
   * Acts only when the bean has user status and StatusBus judges the event a change for this video
   * id. Example: the bean shows not collected and an event marks this id collected, so
   * changeCollect flips it and the count text is redrawn.
   */
  @Override
  public void changeStatusForCollect(CollectState changeBean) {
    VideoDetailUserStatusBean user_status = videoBean.getUser_status();
    if (user_status != null
        && StatusBus.isCollectChanged(
            videoBean.getId(), user_status.isIs_collected(), changeBean)) {
      videoBean.changeCollect();
      bindCollectView(binding.itemVideoActionLayout.actionBarCollectText, videoBean);
    }
  }

  /**
   * Follow changes are matched on the author's user id against the bean's follow status. A new
   * status of 0 makes the follow button visible again; other values leave its visibility as it
   * was. The button then gets the new state and the user info, plus the recommended request id, or
   * null when the bean has no attributes.
   */
  @Override
  public void changeStatusForCreator(UserStatusBean changeBean) {
    AuthorBean author = videoBean.getAuthor();
    if (author != null) {
      CreatorCardBean userinfo = author.getUserinfo();
      if (userinfo != null) {
        UserStatusBean user_status = userinfo.getUser_status();
        if (user_status != null
            && StatusBus.isFollowChanged(
                userinfo.getId(), user_status.getFollow_status(), changeBean)) {
          videoBean.changeFollowStatus(changeBean.getFollow_status());
          if (changeBean.getFollow_status() == 0) {
            binding.itemVideoUserLayout.itemVideoFollowButton.setVisibility(View.VISIBLE);
          }
          binding.itemVideoUserLayout.itemVideoFollowButton.setState(changeBean.getFollow_status());
          binding.itemVideoUserLayout.itemVideoFollowButton.bindData(userinfo, videoBean.getAttr() != null ? videoBean.getAttr().getRecommended_request_id() : null);
        }
      }
    }
  }

  /**
   * Mirrors the collect handler, but uses the approved flag and the like view.
   */
  @Override
  public void changeStatusForLike(LikeState changeBean) {
    VideoDetailUserStatusBean user_status = videoBean.getUser_status();
    if (user_status != null
        && StatusBus.isLikeChanged(videoBean.getId(), user_status.isIs_approved(), changeBean)) {
      videoBean.changeLike();
      bindLikeView(binding.itemVideoActionLayout.actionBarLikeText, videoBean);
    }
  }
}
