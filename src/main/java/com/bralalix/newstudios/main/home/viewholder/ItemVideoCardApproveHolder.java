/*
 * Binds a video card row that shows the video, its author, the like, collect and comment counters,
 * a follow button, and a line naming the followed creator with a relative date and a follow tip.
 * On bind it registers observers on the StatusBus streams and on the bookmark stream, and it
 * removes them in onViewRecycled2. This lets like, collect and follow changes made elsewhere
 * update the row without a rebind. Each observer first asks StatusBus whether the change applies
 * to this card, and only then changes the card and redraws the matching view. Click handlers are
 * set once in the constructor, read the current videoCard when fired, forward to base-class
 * actions and report the click for tracking.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import app.events.BookmarkLiveData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.bralalix.newstudios.bean.BaseFollowBody;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.databinding.ItemVideoCardApproveLayoutBinding;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

import video.detail.VideoDetailConstants;
import app.status.CollectState;
import app.status.LikeState;
import app.status.StatusBus;

public class ItemVideoCardApproveHolder extends BaseItemVideoCardViewHolder<ItemVideoCardApproveLayoutBinding> implements OnHolderBindDataListener<VideoCardBean>, IVideoCardAction {

    /**
     * The card that is currently bound; every observer and click handler reads it, so none of them
     * should run before onBindData.
     */
    VideoCardBean videoCard;

    /**
     * Kept as final fields so the instances registered in onBindData are the same ones removed on
     * recycle; a fresh method reference at each call would be a different object.
     */
    private final Observer<LikeState> likeObserver = this::changeStatusForLike;
    private final Observer<CollectState> collectObserver = this::changeStatusForCollect;
    private final Observer<UserStatusBean> creatorObserver = this::changeStatusForCreator;

    ItemVideoCardApproveLayoutBinding binding;

    public ItemVideoCardApproveHolder(ItemVideoCardApproveLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        // Set once per holder; the handlers look up videoCard at click time, so they stay correct
        // across rebinds.
        bindClickListeners();
    }

    @Override
    public void onViewRecycled2() {
        super.onViewRecycled2();
        // Unregistering here stops a recycled holder from reacting to changes for a card it no
        // longer shows.
        StatusBus.getLikeLiveData().removeObserver(likeObserver);
        StatusBus.getCollectLiveData().removeObserver(collectObserver);
        StatusBus.getCreatorLiveData().removeObserver(creatorObserver);
        // collectObserver listens to both the collect stream and the bookmark stream, so it is
        // removed from each.
        BookmarkLiveData.isCollect().removeObserver(collectObserver);

    }


    @Override
    public void changeStatusForCollect(CollectState changeBean) {
        VideoDetailUserStatusBean userStatusBean = videoCard.getUser_status();
        // Without a user status there is no current flag to compare, so the event is ignored.
        if (userStatusBean == null) {
            return;
        }
        // StatusBus compares the card id and its current collected flag with the event, and only
        // when it reports a change is the card toggled and the counter redrawn.
        boolean updatedUserStatus = StatusBus.isCollectChanged(videoCard.getId(), userStatusBean.isIs_collected(), changeBean);
        if (updatedUserStatus) {
            videoCard.changeCollect();
            bindCollectView(binding.itemVideoActionLayout.actionBarCollectText, videoCard);
        }
    }

    @Override
    public void changeStatusForCreator(UserStatusBean changeBean) {
        // Any missing link in the chain from author to user info to follow status ends the update.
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
        int newFollowState = changeBean.getFollow_status();
        boolean updatedUserStatus = StatusBus.isFollowChanged(creatorCardBean.getId(), userStatusBean.getFollow_status(), changeBean);
        if (updatedUserStatus) {
            videoCard.changeFollowStatus(newFollowState);
            // 刷新关注按钮
            if (newFollowState == 0) {
                // State 0 makes the button visible again; other states leave its visibility as it
                // was.
                binding.itemVideoUserLayout.itemVideoFollowButton.setVisibility(View.VISIBLE);
            }
            binding.itemVideoUserLayout.itemVideoFollowButton.setState(newFollowState);
            // The button is rebound with the creator and the card's recommended request id, or
            // null when the card has no attr.
            binding.itemVideoUserLayout.itemVideoFollowButton.bindData(creatorCardBean, videoCard.getAttr() != null ? videoCard.getAttr().getRecommended_request_id() : null);
        }
    }

    @Override
    public void changeStatusForLike(LikeState changeBean) {
        VideoDetailUserStatusBean userStatusBean = videoCard.getUser_status();
        if (userStatusBean == null) {
            return;
        }
        // Same check as for collect, using the approved flag and the like stream.
        boolean updatedUserStatus = StatusBus.isLikeChanged(videoCard.getId(), userStatusBean.isIs_approved(), changeBean);
        if (updatedUserStatus) {
            videoCard.changeLike();
            bindLikeView(binding.itemVideoActionLayout.actionBarLikeText, videoCard);
        }
    }

    /**
     * Always false, so this row is never swipeable.
     */
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void follow(int state) {

    }

    @Override
    public void collect() {
        // The collect button and any outside caller of collect reach the same base handler.
        onCollectVideoClick(binding.itemVideoActionLayout.actionBarCollectText, videoCard);
    }

    @Override
    public void share() {
        // do nothing
    }

    @Override
    public void like() {
        onLikeVideoClick(binding.itemVideoActionLayout.actionBarLikeText, videoCard);
    }

    private void bindAuthorInfo() {
        AuthorBean authorBean = videoCard.getAuthor();
        // With no author, the user row is not bound at all.
        if (authorBean != null) {
            CreatorCardBean userinfo = authorBean.getUserinfo();
            if (userinfo == null) {
                // An empty CreatorCardBean is used when user info is missing, so the name and
                // avatar still bind; it is not saved back on the author.
                userinfo = new CreatorCardBean();
            }
            userinfo.setFrom(videoCard.getFrom());
            bindUserNameView(binding.itemVideoUserLayout.itemVideoUserName, userinfo);
            bindAvatarWithVView(binding.itemVideoUserLayout.itemVideoUserAvatar, userinfo);
            bindCategoryOtherView(binding.itemVideoUserLayout.itemVideoOtherText, videoCard.getTeam_user_count());

        }
    }

    private void bindFollowInfo() {
        CreatorCardBean creator = videoCard.getFollowUser();
        // Without a followed creator the name view is hidden, but the date and tip text are still
        // set.
        if (creator != null) {
            binding.itemVideoApproveViewLayout.itemVideoApproveUserName.setVisibility(View.VISIBLE);
            binding.itemVideoApproveViewLayout.itemVideoApproveUserName.bindCreatorCard(creator, this::onFollowClick, this::onCreatorVipIconClick, false, false);
        } else {
            binding.itemVideoApproveViewLayout.itemVideoApproveUserName.setVisibility(View.GONE);
        }
        // The text is the relative follow date, a space, then the tip for the follow type.
        binding.itemVideoApproveViewLayout.itemVideoApproveText.setText(String.format("%s %s",
                CommonUtils.formatRelativeDate(videoCard.getFollowTime()),
                BaseFollowBody.getFollowTip(videoCard.getFollowType(), itemView.getContext())
                ));
    }

    private void bindClickListeners() {
        binding.itemVideoTitle.setOnClickListener(v -> onCardClick(v));
        binding.itemVideoUserLayout.itemVideoUserAvatar.setOnClickListener(v -> onCreatorCardClick(v));
        binding.itemVideoUserLayout.itemVideoOtherText.setOnClickListener(v -> onAvatarClick(v));
        binding.itemVideoUserActionArrow.setOnClickListener(v -> onUserActionClick(v));
        binding.itemVideoActionLayout.actionBarLike.setOnClickListener(v -> onLikeClick(v));
        binding.itemVideoActionLayout.actionBarComment.setOnClickListener(v -> onCommentClick(v));
        binding.itemVideoActionLayout.actionBarCollect.setOnClickListener(v -> onCollectClick(v));
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoCardBean videoCardBean) {
        videoCard = videoCardBean;
        // observeForever can deliver the latest value at once, which is why videoCard is assigned
        // first.
        StatusBus.getLikeLiveData().observeForever(likeObserver);
        StatusBus.getCollectLiveData().observeForever(collectObserver);
        StatusBus.getCreatorLiveData().observeForever(creatorObserver);
        // Adding the same instance again on a later bind does not create a second LiveData
        // subscription.
        BookmarkLiveData.isCollect().observeForever(collectObserver);

        bindVideoCard(videoCard, binding.coverContainerLayout);
        bindAuthorInfo();
        bindArrowView(binding.itemVideoUserActionArrow, videoCardBean);
        bindTitleView(binding.itemVideoTitle, videoCardBean.getTitle());
        // These are the same calls the observers make, so a full bind and a later event draw the
        // counters the same way.
        bindLikeView(binding.itemVideoActionLayout.actionBarLikeText, videoCard);
        bindCollectView(binding.itemVideoActionLayout.actionBarCollectText, videoCard);
        bindCommentView(binding.itemVideoActionLayout.actionBarCommentText, videoCard);
        bindFollowInfo();
        bindFollowButtonView(binding.itemVideoUserLayout.itemVideoFollowButton, videoCard);
        bindCoverViews();
    }

    protected void onFollowClick() {
        // Nothing happens without an item click listener or a followed creator.
        if (itemClickListener != null) {
            CreatorCardBean creatorCardBean = videoCard.getFollowUser();
            if (creatorCardBean == null) {
                return;
            }
            // When isIs_dorrono_migrate_user is true, the tab index is set to 0 and the video
            // opens instead of the creator page.
            if (creatorCardBean.isIs_dorrono_migrate_user()) {
                VideoDetailConstants.sSelectedTabIndex = 0;
                onItemClick(binding.coverContainerLayout.cover, videoCard);
            } else {
                onCreatorItemClick(creatorCardBean);
            }
        }
    }

    @SensorsDataInstrumented
    private void onCardClick(View v) {
        onItemClick(binding.coverContainerLayout.cover, videoCard);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCreatorCardClick(View v) {
        onCreatorClick(binding.coverContainerLayout.cover, videoCard);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(View v) {
        // Tapping the other-text view replays a click on the avatar, so it reaches the same
        // creator action and is tracked once for each view.
        binding.itemVideoUserLayout.itemVideoUserAvatar.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUserActionClick(View v) {
        if (itemClickListener != null) {
            // getLayoutPosition gives the row's position as it is currently laid out.
            itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoCard);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLikeClick(View v) {
        // Routed through like() so the button and any outside like action share one path.
        like();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCommentClick(View v) {
        onItemCommentClick(binding.coverContainerLayout.cover, videoCard);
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
        // Forwards only when a listener is set.
        if (itemClickListener != null) {
            itemClickListener.onCreatorVipIconClick();
        }
    }
}
