/*
 * Shows a followed creator's published video as a feed card. onBindData stores the card and
 * subscribes shared observers to the StatusBus like, collect and creator streams and to
 * BookmarkLiveData's collect stream. It then fills the cover, author row, title and action-bar
 * views. Clicks go to the inherited helpers together with the card and its cover view, and the
 * like and collect clicks are routed through like() and collect(). Status changes made elsewhere
 * arrive at the changeStatusFor methods, which compare them with the card's own flags, update the
 * card and redraw only the affected view. The subscriptions stay active until onViewRecycled2
 * removes them.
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
import com.bralalix.newstudios.databinding.ItemVideoCardPublishLayoutBinding;

import app.status.CollectState;
import app.status.LikeState;
import app.status.StatusBus;

public class ItemVideoCardPublishHolder extends BaseItemVideoCardViewHolder<ItemVideoCardPublishLayoutBinding> implements OnHolderBindDataListener<VideoCardBean>, IVideoCardAction {

    /**
     * Card currently shown; null until the first onBindData. Every click handler and observer
     * reads it at the moment it fires, so they always act on the latest bound card.
     */
    protected VideoCardBean videoCard;

    /**
     * The observers are final fields so the exact instances registered in onBindData can be
     * removed again in onViewRecycled2. This one forwards each LikeState to changeStatusForLike.
     */
    private final Observer<LikeState> likeObserver = bean -> {
        changeStatusForLike(bean);
    };

    /**
     * Registered on two sources, the StatusBus collect stream and BookmarkLiveData.isCollect(), so
     * a collect change from either one reaches changeStatusForCollect.
     */
    private final Observer<CollectState> collectObserver = this::changeStatusForCollect;

    private final Observer<UserStatusBean> creatorObserver = this::changeStatusForCreator;

    /**
     * Same binding handed to the base class, kept here with its concrete type so the layout's
     * child views can be reached directly.
     */
    ItemVideoCardPublishLayoutBinding binding;

    public ItemVideoCardPublishHolder(ItemVideoCardPublishLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        initClickListeners();
    }

    /**
     * Always false, so this card never offers itself for automatic playback.
     */
    public boolean canAutoPlay() {
        return false;
    }

    /**
     * 绑定创作者信息
     */
    private void bindAuthorView() {
        // When the card has no author, none of the user-row views are touched.
        AuthorBean authorBean = videoCard.getAuthor();
        if (authorBean != null) {
            CreatorCardBean creatorCardBean = authorBean.getUserinfo();
            // A missing userinfo is replaced by an empty bean so the name and avatar binders
            // always get a non-null object; the replacement is not stored back into the author, so
            // the source set on the next line only reaches this call.
            if (creatorCardBean == null) {
                creatorCardBean = new CreatorCardBean();
            }
            creatorCardBean.setFrom(videoCard.getFrom());
            bindUserNameView(binding.itemVideoUserLayout.itemVideoUserName, creatorCardBean);
            bindAvatarWithVView(binding.itemVideoUserLayout.itemVideoUserAvatar, creatorCardBean);
            bindFollowTimeView();
        }
    }

    /**
     * 关注时间
     */
    private void bindFollowTimeView() {
        // Produces the relative follow date and the follow-type tip joined by a single space,
        // using "%s %s".
        binding.itemVideoUserLayout.itemVideoOtherText.setText(String.format("%s %s", CommonUtils.formatRelativeDate(videoCard.getFollowTime()),
                BaseFollowBody.getFollowTip(videoCard.getFollowType(), itemView.getContext())));
    }

    /**
     * Runs once, from the constructor. The handlers look up videoCard only when clicked, so they
     * stay correct as the holder is rebound to other cards.
     */
    private void initClickListeners() {
        binding.itemVideoTitle.setOnClickListener(this::onCardClick);
        binding.itemVideoUserLayout.itemVideoUserAvatar.setOnClickListener(this::onCreatorAreaClick);
        binding.itemVideoUserLayout.itemVideoOtherText.setOnClickListener(this::onAuthorTimeClick);
        binding.itemVideoUserActionArrow.setOnClickListener(this::onUserActionClick);
        binding.itemVideoActionLayout.actionBarLike.setOnClickListener(this::onLikeClick);
        binding.itemVideoActionLayout.actionBarComment.setOnClickListener(this::onCommentClick);
        binding.itemVideoActionLayout.actionBarCollect.setOnClickListener(this::onCollectClick);
    }

    private void onCardClick(View view) {
        onItemClick(binding.coverContainerLayout.cover, videoCard);
    }

    private void onCreatorAreaClick(View view) {
        onCreatorClick(binding.coverContainerLayout.cover, videoCard);
    }

    private void onAuthorTimeClick(View view) {
        // Clicking the follow-time text behaves exactly like clicking the avatar, which leads to
        // onCreatorAreaClick.
        binding.itemVideoUserLayout.itemVideoUserAvatar.performClick();
    }

    private void onUserActionClick(View view) {
        // The listener is inherited and may be unset; getLayoutPosition gives the adapter position
        // as currently laid out.
        if (itemClickListener != null) {
            itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoCard);
        }
    }

    private void onLikeClick(View view) {
        like();
    }

    private void onCommentClick(View view) {
        onItemCommentClick(binding.coverContainerLayout.cover, videoCard);
    }

    private void onCollectClick(View view) {
        collect();
    }

    @Override
    public void onViewRecycled2() {
        super.onViewRecycled2();
        // Undoes all four observeForever calls from onBindData, including both registrations of
        // collectObserver, so a recycled holder no longer reacts to status events.
        StatusBus.getLikeLiveData().removeObserver(likeObserver);
        StatusBus.getCollectLiveData().removeObserver(collectObserver);
        StatusBus.getCreatorLiveData().removeObserver(creatorObserver);
        BookmarkLiveData.isCollect().removeObserver(collectObserver);
    }

    @Override
    public void changeStatusForCollect(CollectState changeBean) {
        VideoDetailUserStatusBean userStatusBean = videoCard.getUser_status();
        // The card toggles only when StatusBus.isCollectChanged reports a difference for this
        // card's id and current collected flag; cards without user_status ignore collect events.
        if (userStatusBean != null &&
                StatusBus.isCollectChanged(videoCard.getId(), userStatusBean.isIs_collected(), changeBean)) {
            videoCard.changeCollect();
            bindCollectView(binding.itemVideoActionLayout.actionBarCollectText, videoCard);
        }
    }

    @Override
    public void changeStatusForCreator(UserStatusBean changeBean) {
        AuthorBean authorBean = videoCard.getAuthor();
        if (authorBean != null) {
            CreatorCardBean creatorCardBean = authorBean.getUserinfo();
            if (creatorCardBean != null) {
                UserStatusBean userStatusBean = creatorCardBean.getUser_status();
                // Applies a follow change only when the author, its userinfo and its user_status
                // are all present and StatusBus reports a change for this creator id.
                if (userStatusBean != null && StatusBus.isFollowChanged(creatorCardBean.getId(), userStatusBean.getFollow_status(), changeBean)) {
                    videoCard.changeFollowStatus(changeBean.getFollow_status());
                    // A new status of 0 makes the follow button visible. Any other status leaves
                    // its visibility as it was and only updates its state.
                    if (changeBean.getFollow_status() == 0) {
                        binding.itemVideoUserLayout.itemVideoFollowButton.setVisibility(View.VISIBLE);
                    }
                    binding.itemVideoUserLayout.itemVideoFollowButton.setState(changeBean.getFollow_status());
                    // The recommended request id is passed only when the card has attr; otherwise
                    // null.
                    binding.itemVideoUserLayout.itemVideoFollowButton.bindData(creatorCardBean, videoCard.getAttr() != null ? videoCard.getAttr().getRecommended_request_id() : null);
                }
            }
        }
    }

    @Override
    public void changeStatusForLike(LikeState changeBean) {
        VideoDetailUserStatusBean userStatusBean = videoCard.getUser_status();
        // Same guard as for collect, using the card's approved flag. A matching change toggles the
        // card through changeLike and redraws the like count.
        if (userStatusBean != null &&
                StatusBus.isLikeChanged(videoCard.getId(), userStatusBean.isIs_approved(), changeBean)) {
            videoCard.changeLike();
            bindLikeView(binding.itemVideoActionLayout.actionBarLikeText, videoCard);
        }
    }

    @Override
    public void share() {

    }

    @Override
    public void follow(int state) {

    }

    @Override
    public void collect() {
        onCollectVideoClick(binding.itemVideoActionLayout.actionBarCollectText, videoCard);
    }

    @Override
    public void like() {
        onLikeVideoClick(binding.itemVideoActionLayout.actionBarLikeText, videoCard);
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoCardBean videoCardBean) {
        // Must come before the observeForever calls. LiveData delivers its latest value to a new
        // forever-observer at once, and the observers read videoCard.
        this.videoCard = videoCardBean;

        // A rebind passes the same observer instances again. LiveData ignores an observer that is
        // already registered forever, so callbacks do not stack up.
        StatusBus.getLikeLiveData().observeForever(likeObserver);
        StatusBus.getCollectLiveData().observeForever(collectObserver);
        StatusBus.getCreatorLiveData().observeForever(creatorObserver);
        BookmarkLiveData.isCollect().observeForever(collectObserver);
        bindVideoCard(videoCard, binding.coverContainerLayout);
        bindAuthorView();
        bindArrowView(binding.itemVideoUserActionArrow, videoCardBean);
        bindTitleView(binding.itemVideoTitle, videoCardBean.getTitle());
        bindLikeView(binding.itemVideoActionLayout.actionBarLikeText, videoCard);
        bindCollectView(binding.itemVideoActionLayout.actionBarCollectText, videoCard);
        bindCommentView(binding.itemVideoActionLayout.actionBarCommentText, videoCard);
        bindFollowButtonView(binding.itemVideoUserLayout.itemVideoFollowButton, videoCard);

        bindCoverViews();
    }
}
