/*
 * Fills video-card views with data from VideoCardBean, VideoCountBean and CreatorCardBean: cover
 * images, counts, creator avatar and name, badges and the follow button. It also turns card taps
 * into calls on the inherited itemClickListener and itemUserActionClickListener. Each bind method
 * takes the target view along with the data it reads, so the holder keeps no view references of
 * its own. Click handlers report getLayoutPosition() at the moment of the tap. The item and
 * comment handlers first write the static VideoDetailConstants.sSelectedTabIndex before
 * dispatching. A like tap changes the bean and view at once and reverts them if the request fails.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import video.detail.VideoDetailConstants;

import com.google.gson.JsonElement;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.BadgeHelper;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemUserActionClickListener;

import app.status.StatusBus;

import java.util.ArrayList;
import java.util.Locale;

import me.galterix.sbeauty.viewutil.VisibilityUtils;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * 控制实现逻辑放在父类实现
 */
public class BaseCardViewBindingHolder<I extends ViewBinding> extends BaseCardRootBindingHolder<I>
        implements ICardViewBind, ICardViewClick {

    /**
     * Passes the binding up so its root becomes itemView, whose Context bindCoverView and
     * bindBlurCoverView use for image loading.
     */
    protected BaseCardViewBindingHolder(I viewBinding) {
        super(viewBinding);
    }
    /*-----start Bind----*/

    public void bindBlurCoverView(ImageView coverView, String coverImgUrl) {
        // Unlike bindCoverView, the blur builder runs even for an empty URL, and the image is
        // loaded with itemView's Context rather than the ImageView's own.
        if (coverView != null) {
            String url = ImageUrlUtil.BUILDER_BIG_CARD_BLUR
                    .build(coverImgUrl);
            ImageModels.loadCoverContext(itemView.getContext(), url, coverView);
        }
    }

    /**
     * Only ever makes the arrow view visible; no input here hides it again.
     */
    @Override
    public void bindArrowView(ImageView coverView, VideoCardBean videoCardBean) {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the number of other creators inside a localized sentence, with the number bold and
     * tinted, or hides the view when the count is exactly zero; any non-zero count, negative
     * included, is shown.
     */
    public void bindCategoryOtherView(TextView tvCreatorCountView, long count) {
        if (tvCreatorCountView != null) {
            if (0 != count) {
                tvCreatorCountView.setVisibility(View.VISIBLE);
                int color = ContextCompat.getColor(tvCreatorCountView.getContext(),
                        R.color.video_card_creator_count_text);
                String colorHexStr;
                String countHexStr = "<b><font color=%s>%s</font></b>";
                // The mask drops the alpha byte so the colour fits the six-digit HTML form, e.g.
                // 0xFF336699 becomes #336699.
                colorHexStr = String.format(Locale.ROOT, "#%06X", (0xFFFFFF & color));
                // The count is first wrapped in the bold font markup, e.g. count 3 with that
                // colour gives <b><font color=#336699>3</font></b>. The markup is then substituted
                // into the string resource, and the whole text is parsed by Html.fromHtml.
                String text = String.format(tvCreatorCountView.getContext().getString(R.string.video_card_creators_name_text),
                        String.format(countHexStr, colorHexStr, count));
                tvCreatorCountView.setText(Html.fromHtml(text));
            } else {
                tvCreatorCountView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Writes one line of the form "<likes> 喜欢 · <views> 观看", with both numbers passed through
     * CommonUtils.formatPlayCount; a null view or null count bean leaves the text untouched.
     */
    public void bindLikeAndWatchCountView(TextView tvLikeWatchCountView, VideoCountBean countBean) {
        if (tvLikeWatchCountView != null && countBean != null) {
            long approved = countBean.getCount_like();
            long view = countBean.getCount_view();
            String likeCountStrV2 = CommonUtils.formatPlayCount(approved);
            String watchCountStrV2 = CommonUtils.formatPlayCount(view);
            String format = String.format("%s 喜欢 · %s 观看", likeCountStrV2, watchCountStrV2);
            tvLikeWatchCountView.setText(format);
        }
    }

    @Override
    public void bindWatchCountAndDurationView(TextView textView, VideoCountBean countData, long duration) {
        // Joins popularity, views and duration with the 丨 separator and skips empty parts, so a
        // zero score or zero views drops that part and its separator. E.g. score 0, views
        // formatted as V and duration formatted as D give "V 观看丨D". A null count bean leaves only
        // the duration.
        if (textView != null) {
            String durationStr = CommonUtils.formatDuration(duration);
            String playText;
            String scoreText = "";
            if (countData != null) {
                long score = countData.getScore();
                scoreText = score > 0 ? CommonUtils.formatPlayCount(countData.getScore()) + " 人气" : "";
                //==播放大于0==
                playText = countData.getCount_view() > 0 ? CommonUtils.formatPlayCount(countData.getCount_view()) + " 观看" : "";
            } else {
                playText = "";
            }
            // The order of this list fixes the display order: score first, then views, then
            // duration.
            ArrayList<String> text = new ArrayList<>();
            text.add(scoreText);
            text.add(playText);
            text.add(durationStr);
            //==显示==
            StringBuilder builder = new StringBuilder();
            for (String s : text) {
                if (!TextUtils.isEmpty(s)) {
                    // A separator is added only between two non-empty parts, never before the
                    // first one.
                    if (builder.length() != 0) {
                        builder.append("丨");
                    }
                    builder.append(s);
                }
            }
            textView.setText(builder);
        }
    }


    /**
     * Marks the view selected when the user status is approved, and shows the formatted like
     * count, or the plain like label when the count is zero or the count bean is null. The fade-in
     * runs on every bind. handleLikeClick also calls this to redraw after a toggle and after a
     * revert.
     */
    @Override
    public void bindLikeView(TextView tvLikeView, VideoCardBean videoCardBean) {
        if (videoCardBean == null) {
            return;
        }
        VideoDetailUserStatusBean userStatus = videoCardBean.getUser_status();
        final VideoCountBean count = videoCardBean.getCount();
        boolean selected = userStatus != null && userStatus.isIs_approved();
        long approved = count != null ? count.getCount_like() : 0;
        tvLikeView.setSelected(selected);
        String likeStr = approved > 0 ? CommonUtils.formatPlayCount(approved) : ResourceUtils.getStringById(R.string.like);
        tvLikeView.setText(likeStr);
        VisibilityUtils.fadeIn(tvLikeView);
    }

    /**
     * Same pattern as bindLikeView for comments but with no selected state: a zero or missing
     * count shows the comment label instead of a number.
     */
    @Override
    public void bindCommentView(TextView tvCommentView, VideoCardBean videoCardBean) {
        if (videoCardBean == null) {
            return;
        }
        final VideoCountBean count = videoCardBean.getCount();
        long comment = count != null ? count.getCount_comment() : 0;
        String commentStr = comment > 0 ? CommonUtils.formatPlayCount(comment) : ResourceUtils.getStringById(R.string.comment);
        tvCommentView.setText(commentStr);
        VisibilityUtils.fadeIn(tvCommentView);
    }

    /**
     * Collect counterpart of bindLikeView: selection follows is_collected, and a zero or missing
     * count falls back to the collect label.
     */
    public void bindCollectView(TextView tvCollectView, VideoCardBean videoCardBean) {
        if (videoCardBean == null) {
            return;
        }
        VideoDetailUserStatusBean userStatus = videoCardBean.getUser_status();
        final VideoCountBean count = videoCardBean.getCount();
        boolean selected = userStatus != null && userStatus.isIs_collected();
        long collect = count != null ? count.getCount_collect() : 0;
        tvCollectView.setSelected(selected);
        String collectStr = collect > 0 ? CommonUtils.formatPlayCount(collect) : ResourceUtils.getStringById(R.string.collect);
        tvCollectView.setText(collectStr);
        VisibilityUtils.fadeIn(tvCollectView);
    }

    /**
     * Binds the name with no click or VIP callbacks, unlike the creator-card holder, which passes
     * its own handlers.
     */
    @Override
    public void bindUserNameView(NSCustomNameView tvUserNameView, CreatorCardBean creatorCardBean) {
        if (tvUserNameView != null && creatorCardBean != null) {
            tvUserNameView.bindCreatorCardWithType(creatorCardBean, null, null, false, false);
        }
    }


    /**
     * Hides the avatar when isIs_dorrono_migrate_user() is true and shows it otherwise. It then
     * sets the 22-size colour mode, combined with verification flags derived from the VUI type,
     * and loads the avatar image.
     */
    @Override
    public void bindAvatarWithVView(AvatarWithVView avatar, CreatorCardBean creatorCardBean) {
        if (avatar != null && creatorCardBean != null) {
            if (creatorCardBean.isIs_dorrono_migrate_user()) {
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setVisibility(View.VISIBLE);
            }
            // Because visibility is checked after being set, mode setup and image loading run only
            // for avatars left visible.
            if (avatar.getVisibility() == View.VISIBLE) {
                int verifiedType = UserInfoFormatter
                        .getFlagsForLevel(creatorCardBean.getVUIType());
                int mode = AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR, verifiedType);
                avatar.setMode(mode);
                ImageModels.loadAvatar(avatar.getContext(),
                        creatorCardBean.getAvatar(),
                        avatar.getAvatar());
            }

        }

    }
    /**
     * Repeats bindAvatarWithVView step for step, with the same mode and the same flag check.
     */
    @Override
    public void bindAvatarWithVViewForApproveView(AvatarWithVView avatar, CreatorCardBean creatorCardBean) {
        if (avatar != null && creatorCardBean != null) {
            if (creatorCardBean.isIs_dorrono_migrate_user()) {
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setVisibility(View.VISIBLE);
            }
            if (avatar.getVisibility() == View.VISIBLE) {
                int verifiedType = UserInfoFormatter
                        .getFlagsForLevel(creatorCardBean.getVUIType());
                int mode = AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR, verifiedType);
                avatar.setMode(mode);
                ImageModels.loadAvatar(avatar.getContext(),
                        creatorCardBean.getAvatar(),
                        avatar.getAvatar());
            }

        }

    }

    @Override
    public void bindCoverView(ImageView coverView, String coverImgUrl) {
        if (coverView != null) {

            // An empty URL skips the big-card builder and reaches the loader unchanged, so the
            // builder only ever sees non-empty values.
            if (!TextUtils.isEmpty(coverImgUrl)) {
                coverImgUrl = ImageUrlUtil.BUILDER_BIG_CARD
                        .build(coverImgUrl);
            }
            ImageModels.loadCoverContext(itemView.getContext(), coverImgUrl, coverView);
        }

    }

    /**
     * Builds the same blurred big-card URL as bindBlurCoverView and hands it to
     * ImageModels.preloadImage with the given Context; no view is involved.
     */
    @Override
    public void preloadBlurCoverView(Context context, String coverImgUrl) {
        String url = ImageUrlUtil.BUILDER_BIG_CARD_BLUR
                .build(coverImgUrl);
        ImageModels.preloadImage(context, url);
    }

    /**
     * Shows only the CommonUtils.formatDuration text, with none of the counts that
     * bindWatchCountAndDurationView adds.
     */
    public void bindDurationView(TextView tvDurationView, long videoDuration) {
        if (tvDurationView != null) {
            String durationStr = CommonUtils.formatDuration(videoDuration);
            tvDurationView.setText(durationStr);
        }
    }

    @Override
    public void bindVRView(ImageView vrView, boolean isVR) {
        if (vrView != null) {
            vrView.setVisibility(isVR ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindKView(ImageView resolutionIconView, String type) {
        if (resolutionIconView != null) {
            // The comparison ignores case, so "4k" and "4K" both show the 4K icon; null or any
            // other value hides the view.
            if ("2K".equalsIgnoreCase(type)) {
                resolutionIconView.setVisibility(View.VISIBLE);
                resolutionIconView.setImageResource(R.mipmap.videocard_2k);
            } else if ("4K".equalsIgnoreCase(type)) {
                resolutionIconView.setVisibility(View.VISIBLE);
                resolutionIconView.setImageResource(R.mipmap.videocard_4k);
            } else {
                resolutionIconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindTitleView(TextView tvTitleView, String title) {
        if (tvTitleView != null) {
            tvTitleView.setText(title);
        }
    }

    /**
     * Passes the badge, the ranks and the whole bean to BadgeHelper.bindBadge, which sets the
     * image.
     */
    @Override
    public void bindBadgeView(ImageView imageView, VideoCardBean video) {
        if (imageView != null) {
            BadgeHelper.bindBadge(imageView, video.getBadge(), video.getRanks(), video);
        }
    }

    private void bindFollowButtonState(final FollowVMButton followButton, final VideoCardBean videoCardBean, int followState) {

    }

    @Override
    public void bindFollowButtonView(final FollowVMButton followButton, VideoCardBean videoCardBean) {
        // The button starts visible. It is hidden only when the creator's user status exists and
        // the creator is the logged-in user, has isIs_dorrono_migrate_user() set, or has a
        // non-zero follow status. With no author or no userinfo, the button stays visible but is
        // never bound to data.
        if (followButton != null && videoCardBean != null) {
            boolean showFollowBtn = true;
            AuthorBean creatorLife = videoCardBean.getAuthor();
            if (creatorLife != null) {
                CreatorCardBean creatorCardBean = creatorLife.getUserinfo();
                if (creatorCardBean != null) {
                    //传入from
                    creatorCardBean.setFrom(videoCardBean.getFrom());
                    UserStatusBean status = creatorCardBean.getUser_status();
                    if (status != null) {
                        boolean is_dorrono_migrate_user = creatorCardBean.isIs_dorrono_migrate_user();
                        boolean is_self = MagicSession.getInstance().isUser(creatorCardBean.getId());
                        if (is_self || is_dorrono_migrate_user || 0 != status.getFollow_status()) {
                            showFollowBtn = false;
                        }
                    }
                    // Styling is applied again on every bind, because RecyclerView holders are
                    // reused across items: state 0, plus-style unfollow text, size 12, bold, and
                    // the app loading view.
                    followButton.setState(0);
                    followButton.setUnFollowText(R.string.un_follow_plus_and_text);
                    followButton.setTextSize(12);
                    followButton.setTextBold();
                    followButton.setUseAppLoadingView();
                    // The recommendation request id is optional; a card without attributes passes
                    // null.
                    String recommendedRequestId = videoCardBean.getAttr() != null ? videoCardBean.getAttr().getRecommended_request_id() : null;
                    followButton.bindData(creatorCardBean, recommendedRequestId);
                }
            }
            followButton.setVisibility(showFollowBtn ? View.VISIBLE : View.GONE);
            // Login prompts from the button are forwarded with a fixed reason label that reads
            // "follow creator".
            followButton.setOnLoginListener(() -> {
                if (itemClickListener != null) {
                    itemClickListener.onLogin("关注创作人");
                }
            });

            // getLayoutPosition() is read when the follow state changes, not at bind time, so the
            // reported position is the item's place when the change happens.
            followButton.setOnFollowStateChangedListener((userId, aState, creatorCardBean1) -> {
                        if (itemClickListener != null) {
                            itemClickListener.onVideoCardFollowCreatorClick(getLayoutPosition(), userId, aState, creatorCardBean1);
                        }
                    }
            );
        }
    }

    /*-----end Bind----*/
    /*-----start ICardViewClick----*/
    @Override
    public void onItemCommentClick(ImageView coverView, VideoCardBean videoCardBean) {
        // Sends the same onVideoBigItemClick as onItemClick but sets the static tab index to 1,
        // whereas onItemClick and onSmallItemClick set 0. The write comes before the dispatch, so
        // the value is already in place during the listener call. Without a listener nothing is
        // written.
        if (itemClickListener != null) {
            VideoDetailConstants.sSelectedTabIndex = 1;
            itemClickListener.onVideoBigItemClick(getLayoutPosition(), coverView, itemView, videoCardBean);
        }
    }

    @Override
    public void onItemClick(ImageView coverView, VideoCardBean videoCardBean) {
        if (itemClickListener != null) {
            VideoDetailConstants.sSelectedTabIndex = 0;
            itemClickListener.onVideoBigItemClick(getLayoutPosition(), coverView, itemView, videoCardBean);
        }
    }

    @Override
    public void onSmallItemClick(ImageView coverView, VideoCardBean videoCardBean) {
        // Uses the small-item callback, which receives only the position and bean, not the cover
        // or item view.
        if (itemClickListener != null) {
            VideoDetailConstants.sSelectedTabIndex = 0;
            itemClickListener.onVideoItemClick(getLayoutPosition(), videoCardBean);
        }
    }

    @Override
    public void onCreatorItemClick(CreatorCardBean creatorCardBean) {
        // Ignores null creators and creators with isIs_dorrono_migrate_user() set; any other
        // creator is forwarded with the current layout position.
        if (creatorCardBean != null && !creatorCardBean.isIs_dorrono_migrate_user()) {
            itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorCardBean);
        }
    }

    @Override
    public void onCreatorClick(ImageView coverView, VideoCardBean videoCardBean) {
        // A flagged creator is handled as a tap on the whole card; anyone else goes through
        // onCreatorItemClick, where a null userinfo is dropped. A missing author, or no listener,
        // means nothing happens.
        if (itemClickListener != null) {
            AuthorBean authorBean = videoCardBean.getAuthor();
            if (authorBean != null) {
                CreatorCardBean creatorCardBean = authorBean.getUserinfo();
                if (creatorCardBean != null && creatorCardBean.isIs_dorrono_migrate_user()) {
                    onItemClick(coverView, videoCardBean);//旧创作人点击时按点击卡片处理
                } else {
                    onCreatorItemClick(creatorCardBean);
                }
            }
        }
    }

    @Override
    public void onEndStateShareVideoClick(VideoCardBean videoCardBean, SharePlatform platform, boolean isWithAQr) {
        // Forwards end-state share taps with the chosen platform and QR flag; a null bean or a
        // missing action listener does nothing.
        if (videoCardBean != null) {
            if (itemUserActionClickListener != null) {
                itemUserActionClickListener.endStateShareClick(getLayoutPosition(), videoCardBean, platform, isWithAQr);
            }
        }
    }

    /**
     * Collect state is not toggled here; the tap is only reported to the listener with the current
     * position.
     */
    public void onCollectVideoClick(TextView likeTv, VideoCardBean videoCardBean) {
        handleCollectClick(likeTv, videoCardBean);
    }

    private void handleCollectClick(TextView likeTv, VideoCardBean videoCardBean) {
        if (likeTv == null || videoCardBean == null) {
            return;
        }
        itemClickListener.onCollectItemClick(getLayoutPosition(), videoCardBean);
    }

    /**
     * Entry point for like taps; all work happens in handleLikeClick.
     */
    public void onLikeVideoClick(TextView likeTv, VideoCardBean videoCardBean) {
        handleLikeClick(likeTv, videoCardBean);
    }


    /**
     * <p>先切换本地点赞状态，请求失败时恢复</p>
     */
    private void handleLikeClick(TextView likeTv, VideoCardBean videoCardBean) {
        if (likeTv == null || videoCardBean == null) {
            return;
        }
        videoCardBean.changeLike();
        bindLikeView(likeTv, videoCardBean);
        // Read after the toggle, so approved holds the new state; the callback captures it and
        // reports the state that was sent.
        boolean approved = videoCardBean.getUser_status().isIs_approved();

        // Tracking fires once per tap, before the request and whatever its outcome.
        StatisticsManager.trackArticleLike(videoCardBean, approved, videoCardBean.getFrom(), null);
        ArticleRequests.setArticleLiked(videoCardBean.getId() + "", approved, videoCardBean, videoCardBean.getFrom())
                .then(new SimpleResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> newValue) {
                // On success, the new state and the bean's current like count are posted through
                // StatusBus. On failure, the bean is toggled back and the same view is redrawn
                // from it.
                if (newValue.isSuccess) {
                    StatusBus.postLikeState(videoCardBean.getId(), approved, videoCardBean.getCount().getCount_like());
                } else {
                    videoCardBean.changeLike();
                    bindLikeView(likeTv, videoCardBean);
                }
                return null;
            }
        });
    }
    /*-----end ICardViewClick----*/


    @Override
    public void bindADView(ImageView aView, ResourceAttributes resourceAttributes) {
        // A null attributes object hides the ad marker, the same as a resource that is not an
        // advertisement.
        if (resourceAttributes != null) {
            aView.setVisibility(resourceAttributes.isIs_advertisement()?View.VISIBLE:View.GONE);
        } else {
            aView.setVisibility(View.GONE);
        }
    }

}
