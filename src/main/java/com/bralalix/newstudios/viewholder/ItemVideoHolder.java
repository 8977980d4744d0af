/*
 * Binds a VideoCardBean onto a video card layout in which any child view may be missing. Each view
 * field is looked up once in the constructor, and every bind or visibility step skips views that
 * are null. onBindData stores the card in videoCard before running the bind steps, because they
 * all read that field. Taps on the card, the unlike views, the avatar and the author name go to
 * the inherited itemClickListener with the holder's layout position. Creators flagged as migrate
 * users fall back to a plain item click. Subclasses change the card by overriding bind steps, or
 * by calling setters such as setCategoryEnabled and setAvatarSize before binding.
 */
package com.bralalix.newstudios.viewholder;

import aspect.ClickAspect;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CategoryTextUtils;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.common.views.BadgeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class ItemVideoHolder extends BaseCardViewHolder implements OnHolderBindDataListener<VideoCardBean> {

    @Nullable
    View followUserLayout;

    @Nullable
    AvatarWithVView followUserAvatar;

    @Nullable
    NSCustomNameView followUserName;

    @Nullable
    TextView followUserPublishTime;

    @Nullable
    public View coverContainer;
    public ImageView cover;

    @Nullable
    ImageView privateIcon;

    @Nullable
    ImageView badge;

    @Nullable
    ImageView vrIcon;

    @Nullable
    ImageView kIcon;

    @Nullable
    ImageView adIcon;

    @Nullable
    TextView duration;

    @Nullable
    TextView title;

    @Nullable
    TextView category;

    @Nullable
    View categoryDivider;

    @Nullable
    TextView categoryOther;

    @Nullable
    View nameLayout;

    @Nullable
    NSCustomNameView avatarName;

    @Nullable
    TextView avatarNameSuffix;

    @Nullable
    AvatarWithVView avatar;

    @Nullable
    TextView shortCategory;

    @Nullable
    TextView role;

    @Nullable
    Group roleGroup;

    @Nullable
    TextView hotType;

    @Nullable
    View unlikeTop;

    @Nullable
    View unlike;

    @Nullable
    TextView count;

    @Nullable
    View zptIcon;

    /**
     * Categories start enabled and the role row starts disabled, so the role row stays hidden
     * unless a subclass enables it before onBindData.
     */
    private boolean categoryEnabled = true;
    private boolean roleEnabled;
    /**
     * Passed to AvatarWithVView.withMode in bindAuthor; it stays 0 unless setAvatarSize runs
     * before binding.
     */
    private int avatarSize;
    /**
     * Click handlers read this when the tap happens, so they always report the card bound most
     * recently.
     */
    protected VideoCardBean videoCard;

    public ItemVideoHolder(View itemView) {
        super(itemView);

        // findViewById returns null for ids the inflated layout lacks, which is why these fields
        // are @Nullable and why every later use checks for null.
        followUserLayout = itemView.findViewById(R.id.item_video_follow_user_layout);
        followUserAvatar = itemView.findViewById(R.id.item_video_follow_user_avatar);
        followUserName = itemView.findViewById(R.id.item_video_follow_user_name);
        followUserPublishTime = itemView.findViewById(R.id.item_video_follow_user_publish_time);

        coverContainer = itemView.findViewById(R.id.cover_container);
        cover = itemView.findViewById(R.id.cover);
        privateIcon = itemView.findViewById(R.id.item_video_private);
        badge = itemView.findViewById(R.id.item_video_badge);
        vrIcon = itemView.findViewById(R.id.item_video_vr);
        kIcon = itemView.findViewById(R.id.item_video_k);
        adIcon = itemView.findViewById(R.id.item_video_ad);
        duration = itemView.findViewById(R.id.item_video_duration);

        title = itemView.findViewById(R.id.item_video_title);

        category = itemView.findViewById(R.id.item_video_category);
        categoryDivider = itemView.findViewById(R.id.item_video_category_divider);
        categoryOther = itemView.findViewById(R.id.item_video_category_other);

        nameLayout = itemView.findViewById(R.id.item_video_name_layout);
        avatarName = itemView.findViewById(R.id.item_video_avatar_name);
        avatarNameSuffix = itemView.findViewById(R.id.item_video_avatar_name_suffix);
        avatar = itemView.findViewById(R.id.item_video_avatar);

        shortCategory = itemView.findViewById(R.id.item_video_short_cate);

        role = itemView.findViewById(R.id.item_video_role);
        roleGroup = itemView.findViewById(R.id.item_video_role_group);

        hotType = itemView.findViewById(R.id.item_video_hot_type);
        unlikeTop = itemView.findViewById(R.id.item_video_unlike_top);
        unlike = itemView.findViewById(R.id.item_video_unlike);
        count = itemView.findViewById(R.id.item_video_count);
        zptIcon = itemView.findViewById(R.id.zpt);

        // Each click listener reports the tap to ClickAspect, then performs the holder action,
        // then reports it to SensorsDataAutoTrackHelper.
        if (unlike != null) {
            unlike.setOnClickListener(v -> {
                ClickAspect.onViewClick(v);
                notifyUserActionClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // unlikeTop goes through onUserActionClick, which a same-package subclass can override;
        // unlike calls notifyUserActionClick directly, so it always reaches the listener.
        if (unlikeTop != null) {
            unlikeTop.setOnClickListener(v -> {
                ClickAspect.onViewClick(v);
                onUserActionClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // A tap anywhere on the card reports the bound card as a video item click.
        itemView.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            notifyItemClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Skips null creators and migrate users. It calls itemClickListener without checking it, so
     * the calling methods check it first.
     */
    private void onCreatorItemClick(CreatorCardBean creatorCard) {
        if (creatorCard != null && !creatorCard.isIs_dorrono_migrate_user()) {
            this.itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorCard);
        }
    }

    /**
     * Both unlike views are toggled together from isShowUnLike, and only when the layout has both.
     */
    private void updateUnlikeVisibility() {
        if (unlike != null && unlikeTop != null) {
            unlike.setVisibility(videoCard.isShowUnLike() ? View.VISIBLE : View.GONE);
            unlikeTop.setVisibility(videoCard.isShowUnLike() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Given to the author name view as its click action in bindAuthor; by default it opens the
     * video, just as tapping the card does.
     */
    protected void onAvatarClick() {
        notifyItemClick();
    }

    /**
     * If the followed user is a migrate user, the tap opens the video instead of the creator.
     */
    protected void onFollowUserClick() {
        if (this.itemClickListener != null) {
            final CreatorCardBean creatorCard = videoCard.getFollowUser();
            if (creatorCard.isIs_dorrono_migrate_user()) {
                notifyItemClick();
                return;
            }
            onCreatorItemClick(creatorCard);
        }
    }

    protected void notifyItemClick() {
        if (this.itemClickListener != null) {
            this.itemClickListener.onVideoItemClick(getLayoutPosition(), videoCard);
        }
    }

    /**
     * Returns true only when a long-click listener is set, which tells Android the long click was
     * consumed.
     */
    protected boolean onItemLongClick() {
        if (this.itemLongClickListener != null) {
            this.itemLongClickListener.onVideoItemLongClick(getLayoutPosition());
            return true;
        }
        return false;
    }

    void notifyUserActionClick() {
        if (this.itemClickListener != null) {
            this.itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoCard);
        }
    }

    void onUserActionClick() {
        notifyUserActionClick();
    }

    protected void setAvatarVisible(boolean v) {
        if (avatar != null) {
            avatar.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the avatar and the name row together.
     */
    protected void setAuthorVisible(boolean v) {
        setAvatarVisible(v);
        setNameLayoutVisible(v);
    }

    protected void setAvatarSize(int size) {
        this.avatarSize = size;
    }

    /**
     * bindCategory reads this, so a change takes effect at the next bind.
     */
    protected void setCategoryEnabled(boolean v) {
        this.categoryEnabled = v;
    }

    protected void setCategoryVisible(boolean v) {
        if (category != null && categoryDivider != null && categoryOther != null) {
            category.setVisibility(v ? View.VISIBLE : View.GONE);
            categoryDivider.setVisibility(v ? View.VISIBLE : View.GONE);
            categoryOther.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    protected void setCountVisible(boolean v) {
        if (count != null) {
            count.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    protected void setFollowUserVisible(boolean v) {
        if (followUserLayout != null) {
            followUserLayout.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * bindRole reads this at the next bind; while it is false the role group stays hidden whatever
     * role the author has.
     */
    protected void setRoleEnabled(boolean v) {
        this.roleEnabled = v;
    }

    protected void setRoleGroupVisible(boolean v) {
        if (roleGroup != null) {
            roleGroup.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    protected void setPrivateIconVisible(boolean v) {
        if (privateIcon != null) {
            privateIcon.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    protected void setShortCategoryVisible(boolean v) {
        if (shortCategory != null) {
            shortCategory.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    // Gives the title an 8dp bottom margin
    protected void setTitleBottomMargin() {
        // The cast requires the title to sit directly in a ConstraintLayout. The params are set
        // back on the view so the new margin is applied.
        if (title != null) {
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            p.bottomMargin = DensityUtil2.dip2px(itemView.getContext(), (float) 8);
            title.setLayoutParams(p);
        }
    }

    /**
     * The name view and its row are toggled separately because either one may be absent.
     */
    protected void setNameLayoutVisible(boolean v) {
        final int visibility = v ? View.VISIBLE : View.GONE;
        if (avatarName != null) {
            avatarName.setVisibility(visibility);
        }
        if (nameLayout != null) {
            nameLayout.setVisibility(visibility);
        }
    }

    /**
     * When the card has no attributes, the ad icon is hidden.
     */
    protected void bindAdVisibility() {
        if (adIcon != null) {
            ResourceAttributes resourceAttributes = videoCard.getAttr();
            if (resourceAttributes != null) {
                adIcon.setVisibility(resourceAttributes.isIs_advertisement() ? View.VISIBLE : View.GONE);
            } else {
                adIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless both the avatar and the name view exist. The creator takes the card's
     * from value before the name view binds it.
     */
    protected void bindAuthor() {
        if (avatarName != null && avatar != null) {
            AuthorBean authorBean = videoCard.getAuthor();
            if (authorBean != null) {
                CreatorCardBean creator = authorBean.getUserinfo();
                if (creator != null) {
                    creator.setFrom(videoCard.getFrom());

                    ImageLoader2.loadAvatar(avatar.getContext(), creator.getAvatar(), avatar.getAvatar());
                    this.avatarName.bindCreatorCardWithType(creator, this::onAvatarClick, () -> {
                        if (this.itemClickListener != null) {
                            this.itemClickListener.onCreatorVipIconClick();
                        }
                    }, false, false);
                    // The VIP type maps to level flags, which together with avatarSize choose the
                    // avatar's mode.
                    int avatarLevel = UserInfoFormatter.getFlagsForLevel(creator.getVUIType());
                    avatar.setMode(AvatarWithVView.withMode(avatarSize, avatarLevel));
                    // Migrate users get no avatar.
                    avatar.setVisibility(creator.isIs_dorrono_migrate_user() ? View.GONE : View.VISIBLE);
                }

                if (this.avatarNameSuffix != null) {
                    long teamCount = videoCard.getTeam_user_count();
                    // A non-zero team count, for example 3, is formatted into the
                    // video_card_creators_name string and shown after the name; a count of 0 hides
                    // the suffix.
                    if (teamCount != 0) {
                        this.avatarNameSuffix.setVisibility(View.VISIBLE);
                        this.avatarNameSuffix.setText(
                                String.format(
                                        this.avatarNameSuffix.getContext().getString(R.string.video_card_creators_name),
                                        teamCount));
                    } else {
                        this.avatarNameSuffix.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    protected void bindBadge() {
        if (badge != null) {
            // The helper returns 0 when the card has no badge, and that hides the view.
            int badgeResId = BadgeHelper.resolveBadgeResource(videoCard.getBadge(), videoCard.getRanks(), videoCard);
            if (badgeResId == 0) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setImageResource(badgeResId);
                badge.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void bindCategory() {
        if (category != null && categoryDivider != null && categoryOther != null) {
            // Visibility is set before the early return, so disabling categories also hides the
            // divider and the second label.
            setCategoryVisible(categoryEnabled);
            if (!categoryEnabled) {
                return;
            }
            CategoryTextUtils.bindVideoCategories(videoCard, category, categoryDivider, categoryOther);
        }
    }

    protected void bindCount() {
        if (count != null) {
            VideoCountBean countBean = videoCard.getCount();
            // Builds one line with the formatted play count and like count.
            final String countText = String.format("播放量 %s · 喜欢 %s",
                    CommonUtils.formatPlayCount(countBean.getCount_view()),
                    CommonUtils.formatPlayCount(countBean.getCount_like()));
            count.setText(countText);
        }
    }

    protected void bindCover() {
        if (cover != null) {
            ImageLoader2.loadCover(itemView.getContext(), videoCard.getCover(), cover);
        }
    }

    protected void bindDuration() {
        if (duration != null) {
            duration.setText(CommonUtils.formatDuration(videoCard.getDuration()));
        }
    }

    protected void bindResolution() {
        // The match ignores case, so "2k" shows the 2K icon too; any other value, including null,
        // hides the icon.
        if (kIcon != null) {
            String resolutionType = videoCard.getResolution_type();
            if ("2K".equalsIgnoreCase(resolutionType)) {
                kIcon.setVisibility(View.VISIBLE);
                kIcon.setImageResource(R.mipmap.videocard_2k);
            } else if ("4K".equalsIgnoreCase(resolutionType)) {
                kIcon.setVisibility(View.VISIBLE);
                kIcon.setImageResource(R.mipmap.videocard_4k);
            } else {
                kIcon.setVisibility(View.GONE);
            }
        }
    }

    protected void bindRole() {
        if (role != null && roleGroup != null) {
            AuthorBean authorBean = videoCard.getAuthor();
            if (authorBean != null) {
                // roleEnabled is written to the group and then read back. When enabled, an empty
                // or null role still hides the group; for example, enabled with role "" ends
                // hidden. When there is no author, the group's visibility is not touched.
                setRoleGroupVisible(roleEnabled);
                if (roleGroup.getVisibility() == View.VISIBLE) {
                    String roleName = authorBean.getRole();
                    if (TextUtils.isEmpty(roleName)) {
                        setRoleGroupVisible(false);
                    } else {
                        role.setText(roleName);
                        setRoleGroupVisible(true);
                    }
                } else {
                    setRoleGroupVisible(false);
                }
            }
        }
    }

    protected void bindShortCategory() {
        if (shortCategory != null) {
            // A null attr falls back to an empty name, which hides the label.
            String cate = videoCard.getAttr() != null ? videoCard.getAttr().getRecommended_category_name() : "";
            shortCategory.setVisibility(TextUtils.isEmpty(cate) ? View.GONE : View.VISIBLE);
            shortCategory.setText(cate);
        }
    }

    protected void bindTitle() {
        if (title != null) {
            title.setText(videoCard.getTitle());
        }
    }

    protected void bindVr() {
        if (vrIcon != null) {
            vrIcon.setVisibility(videoCard.isVr() ? View.VISIBLE : View.GONE);
        }
    }

    protected void bindZpt() {
        if (zptIcon != null) {
            // The icon shows whenever zpt info is present, whatever it contains.
            boolean zpt = videoCard.getZpt_info() != null;
            zptIcon.setVisibility(zpt ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Overrides must call super, since it sets videoCard, which every bind step and click handler
     * reads. The steps run in this fixed order, from cover to count.
     */
    @Override
    @CallSuper
    public void onBindData(int position, VideoCardBean item) {
        videoCard = item;
        bindCover();
        bindTitle();
        bindCategory();
        bindShortCategory();
        bindAuthor();
        bindBadge();
        bindDuration();
        bindRole();
        updateUnlikeVisibility();
        bindCount();
    }

    /**
     * An author who is a migrate user opens the video instead; with no author, the tap does
     * nothing.
     */
    protected void onAuthorNameClick() {
        if (itemClickListener != null) {
            AuthorBean authorBean = videoCard.getAuthor();
            if (authorBean != null) {
                CreatorCardBean creator = authorBean.getUserinfo();
                if (creator.isIs_dorrono_migrate_user()) {
                    notifyItemClick();
                    return;
                }
                onCreatorItemClick(creator);
            }
        }
    }
}
