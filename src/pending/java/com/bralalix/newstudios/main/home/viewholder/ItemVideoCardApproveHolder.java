package com.bralalix.newstudios.main.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.ns.module.bookmark.BookmarkEventHub;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BaseFollowBody;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.databinding.ItemVideoCardApproveLayoutBinding;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

import tab.TabState;
import selection.BookmarkSelectionResult;
import userstatus.LikeResult;
import userstatus.UserStatusHub;

/**
 * Home feed card showing a video, its author, an action bar and follow info. While bound it keeps
 * like, collect and follow state in step with UserStatusHub events.
 */
public class ItemVideoCardApproveHolder extends BaseItemVideoCardViewHolder<ItemVideoCardApproveLayoutBinding> implements OnHolderBindDataListener<VideoCardBean>, IVideoCardAction {

    VideoCardBean videoCard;

    /**
     * Kept as fields so that onViewRecycled removes the same instances; a new method reference
     * would not match.
     */
    private final Observer<LikeResult> likeObserver = this::changeStatusForLike;
    /**
     * Registered on both UserStatusHub.collectChanges and BookmarkEventHub, and removed from both.
     */
    private final Observer<BookmarkSelectionResult> collectObserver = this::changeStatusForCollect;
    private final Observer<UserStatusBean> creatorObserver = this::changeStatusForCreator;

    ItemVideoCardApproveLayoutBinding binding;

    public ItemVideoCardApproveHolder(ItemVideoCardApproveLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        bindClickListeners();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // observeForever registrations are not tied to a lifecycle. They must be removed here, or
        // the holder keeps handling events after it is recycled.
        UserStatusHub.likeChanges().removeObserver(likeObserver);
        UserStatusHub.collectChanges().removeObserver(collectObserver);
        UserStatusHub.creatorChanges().removeObserver(creatorObserver);
        BookmarkEventHub.getInstance().removeObserver(collectObserver);

    }


    @Override
    public void changeStatusForCollect(BookmarkSelectionResult changeBean) {
        // Acts on the card from the latest bind; a card without user status ignores the event.
        VideoDetailUserStatusBean userStatusBean = videoCard.getUser_status();
        if (userStatusBean == null) {
            return;
        }
        // Only when updateCollect returns true is the local flag flipped and the icon redrawn.
        boolean updatedUserStatus = UserStatusHub.updateCollect(videoCard.getId(), userStatusBean.isIs_collected(), changeBean);
        if (updatedUserStatus) {
            videoCard.changeCollect();
            bindCollectView(binding.actionBar.collectView, videoCard);
        }
    }

    @Override
    public void changeStatusForCreator(UserStatusBean changeBean) {
        AuthorBean authorBean = videoCard.getAuthor();
        if (authorBean == null) {
            return;
        }
        CreatorCardBean creatorCardBean = authorBean.getUserinfo();
        if (creatorCardBean == null) {
            return;
        }
        UserStatusBean userStatusBean = creatorCardBean.getUser_status();
        if (userStatusBean == null) {
            return;
        }
        // Taken from the event, not the card, and applied only if updateFollow accepts it.
        int newFollowState = changeBean.getFollow_status();
        boolean updatedUserStatus = UserStatusHub.updateFollow(creatorCardBean.getId(), userStatusBean.getFollow_status(), changeBean);
        if (updatedUserStatus) {
            videoCard.changeFollowStatus(newFollowState);
            // 刷新关注按钮
            if (newFollowState == 0) {
                binding.authorInfo.followButton.setVisibility(View.VISIBLE);
            }
            binding.authorInfo.followButton.setState(newFollowState);
            // The recommended request id is passed only when the card has attrs; otherwise it is
            // null.
            binding.authorInfo.followButton.bindData(creatorCardBean, videoCard.getAttr() != null ? videoCard.getAttr().getRecommended_request_id() : null);
        }
    }

    @Override
    public void changeStatusForLike(LikeResult changeBean) {
        VideoDetailUserStatusBean userStatusBean = videoCard.getUser_status();
        if (userStatusBean == null) {
            return;
        }
        // Same pattern as collect: the flag is flipped and redrawn only when updateLike returns
        // true.
        boolean updatedUserStatus = UserStatusHub.updateLike(videoCard.getId(), userStatusBean.isIs_approved(), changeBean);
        if (updatedUserStatus) {
            videoCard.changeLike();
            bindLikeView(binding.actionBar.likeView, videoCard);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        // Swiping is disabled for this card type.
        return false;
    }

    @Override
    public void follow(int state) {

    }

    @Override
    public void collect() {
        onCollectVideoClick(binding.actionBar.collectView, videoCard);
    }

    @Override
    public void share() {
        // do nothing
    }

    @Override
    public void like() {
        onLikeVideoClick(binding.actionBar.likeView, videoCard);
    }

    private void bindAuthorInfo() {
        AuthorBean authorBean = videoCard.getAuthor();
        if (authorBean != null) {
            CreatorCardBean userinfo = authorBean.getUserinfo();
            if (userinfo == null) {
                // A missing userinfo is replaced by an empty CreatorCardBean, so the name and
                // avatar still bind with the card's from value. A null author leaves these views
                // untouched.
                userinfo = new CreatorCardBean();
            }
            userinfo.setFrom(videoCard.getFrom());
            bindUserNameView(binding.authorInfo.userName, userinfo);
            bindAvatarWithVView(binding.authorInfo.avatar, userinfo);
            bindCategoryOtherView(binding.authorInfo.categoryOther, videoCard.getTeam_user_count());

        }
    }

    private void bindFollowInfo() {
        CreatorCardBean creator = videoCard.getFollowUser();
        if (creator != null) {
            binding.followInfo.creatorCard.bindCreator(creator, this::onFollowClick, this::onCreatorVipIconClick, false, false);
        }
        // Joins the formatted follow time and the tip with a space; this is set even when
        // followUser is null.
        binding.followInfo.followTip.setText(String.format("%s %s",
                TimeFormatUtils.formatTime(videoCard.getFollowTime()),
                BaseFollowBody.getFollowTip(videoCard.getFollowType(), itemView.getContext())
                ));
    }

    private void bindClickListeners() {
        binding.videoTitle.setOnClickListener(v -> onCardClick(v));
        binding.authorInfo.avatar.setOnClickListener(v -> onCreatorCardClick(v));
        // A click on categoryOther is forwarded to the avatar's listener, which is
        // onCreatorCardClick.
        binding.authorInfo.categoryOther.setOnClickListener(v -> onAvatarClick(v));
        binding.arrow.setOnClickListener(v -> onUserActionClick(v));
        binding.actionBar.likeLayout.setOnClickListener(v -> onLikeClick(v));
        binding.actionBar.commentLayout.setOnClickListener(v -> onCommentClick(v));
        binding.actionBar.collectLayout.setOnClickListener(v -> onCollectClick(v));
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoCardBean videoCardBean) {
        // Must be set before the observers are added, because their handlers read videoCard.
        videoCard = videoCardBean;
        // Registered on every bind and removed only in onViewRecycled.
        UserStatusHub.likeChanges().observeForever(likeObserver);
        UserStatusHub.collectChanges().observeForever(collectObserver);
        UserStatusHub.creatorChanges().observeForever(creatorObserver);
        BookmarkEventHub.getInstance().observeForever(collectObserver);

        bindVideoCover(videoCard, binding.videoCover);
        bindAuthorInfo();
        bindArrowView(binding.arrow, videoCardBean);
        bindTitleView(binding.videoTitle, videoCardBean.getTitle());
        bindLikeView(binding.actionBar.likeView, videoCard);
        bindCollectView(binding.actionBar.collectView, videoCard);
        bindCommentView(binding.actionBar.commentView, videoCard);
        bindFollowInfo();
        bindFollowButtonView(binding.authorInfo.followButton, videoCard);
        // Called after every view has been bound.
        onBindFinished();
    }

    protected void onFollowClick() {
        // Without a listener nothing happens, whichever branch would apply.
        if (itemClickListener != null) {
            CreatorCardBean creatorCardBean = videoCard.getFollowUser();
            // When isIs_dorrono_migrate_user is true, the tab index is set to 0 and the video
            // opens instead of the creator page.
            if (creatorCardBean.isIs_dorrono_migrate_user()) {
                TabState.sSelectedTabIndex = 0;
                onItemClick(binding.videoCover.coverImage, videoCard);
            } else {
                onCreatorItemClick(creatorCardBean);
            }
        }
    }

    @SensorsDataInstrumented
    private void onCardClick(View v) {
        onItemClick(binding.videoCover.coverImage, videoCard);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCreatorCardClick(View v) {
        onCreatorClick(binding.videoCover.coverImage, videoCard);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(View v) {
        binding.authorInfo.avatar.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUserActionClick(View v) {
        if (itemClickListener != null) {
            // getLayoutPosition gives the row's position as laid out when the click happens.
            itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoCard);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLikeClick(View v) {
        like();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCommentClick(View v) {
        onItemCommentClick(binding.videoCover.coverImage, videoCard);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCollectClick(View v) {
        collect();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * vip icon click event for CreatorCard
     */
    private void onCreatorVipIconClick() {
        if (itemClickListener != null) {
            itemClickListener.onCreatorVipIconClick();
        }
    }
}
