/*
 * Binds one creator card on a work detail page: an avatar with level flags, a name label, a role
 * or bookmark-source line, and an ArticleFollowVMButton that can also start an IM message. The
 * constructor sends clicks and follow events to itemClickListener, each with a null check, and
 * ties a pre-draw listener to the item's attach state. While VideoDetailTheme.isDark is set, that
 * listener reapplies CreatorCardSurface to the follow button before every frame. onBindData stores
 * the card in creatorCard, which the click lambdas read when the click happens, and colors the
 * card from VideoDetailTheme2.theme in the dark theme.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.route.ActionRouter;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.image.TouchScaleHelper;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.ArticleFollowVMButton;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.CreatorCardSurface;
import com.bralalix.newstudios.videodetail.ThemeColor;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;
import com.bralalix.newstudios.videodetail.VideoDetailTheme2;

public class ItemDetailCreatorV3Holder extends BaseCardViewHolder implements
        OnHolderBindDataListener<AuthorBean> {
    ViewGroup creatorContainer;
    AvatarWithVView avatarView;
    NSCustomNameView nameView;
    TextView roleView;
    ArticleFollowVMButton followButton;

    /**
     * Replaced on each bind with data.getUserinfo() and may be null; while it is null, item clicks
     * are ignored.
     */
    private CreatorCardBean creatorCard;

    public ItemDetailCreatorV3Holder(View itemView) {
        super(itemView);
        creatorContainer = itemView.findViewById(R.id.video_detail_creator_container);
        avatarView = itemView.findViewById(R.id.video_detail_creator);
        nameView = itemView.findViewById(R.id.video_detail_creator_name);
        roleView = itemView.findViewById(R.id.video_detail_creator_role);
        followButton = itemView.findViewById(R.id.video_detail_creator_follow);
        TouchScaleHelper.setScaleOnTouch(itemView, true);

        itemView.setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            if (itemClickListener != null && creatorCard != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorCard);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Plain follow changes, follow changes with a recommendation result, and login requests
        // are forwarded unchanged to itemClickListener.
        followButton.setOnFollowStateChangedListener((id, state, pos) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClick(id, state, pos);
            }
        });

        followButton.setOnFollowStateChangedListenerV2((id, state, pos, ret) -> {
            if (itemClickListener != null) {
                itemClickListener.onFollowCreatorClickWithRecommend(id, state, pos, ret);
            }
        });

        followButton.setOnLoginListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onLogin("关注创作人");
            }
        });

        // The IM click passes whatever creatorCard currently holds, which is null before the first
        // bind or after a bind with no user info.
        followButton.setOnSendIMClickListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onSendIMClick(creatorCard);
            }
        });

        // The pre-draw listener is present only while the item is attached: it is added on attach
        // and removed on detach.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerPreDrawListener();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterPreDrawListener();
            }
        });
        // A view that is already attached when the holder is built gets no attach callback for
        // that attach, so the listener is registered here directly.
        if (itemView.isAttachedToWindow()) {
            registerPreDrawListener();
        }
    }

    /**
     * The observer the listener was added to, kept so removal targets that same observer; null
     * when no listener is registered.
     */
    private ViewTreeObserver viewTreeObserver;
    /**
     * Runs before each frame; returning true lets the frame draw. In the light theme it does
     * nothing.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        if (VideoDetailTheme.isDark) {
            CreatorCardSurface.applyToButton(followButton);
        }
        return true;
    };

    private void registerPreDrawListener() {
        // Removing first keeps at most one registration, even if attach is reported twice.
        unregisterPreDrawListener();
        viewTreeObserver = itemView.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    private void unregisterPreDrawListener() {
        if (viewTreeObserver != null) {
            // A ViewTreeObserver that is no longer alive throws on removal, so the listener is
            // only removed from a live one; the field is cleared either way.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
            viewTreeObserver = null;
        }
    }

    @Override
    public void onBindData(int position, AuthorBean data) {
        Context context = itemView.getContext();
        creatorCard = data.getUserinfo();

        if (creatorCard != null) {
            final boolean isMySelf = MagicSession.getInstance().isUser(creatorCard.getId());
            // The follow button is hidden on the signed-in user's own card.
            followButton.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
            int vipType = NSNameViewUtil.toVipType(creatorCard.getVip_flag());
            String vip_icon_code = creatorCard.getVip_icon_code();
            // For the viewer's own card the VIP type comes from the session user instead of the
            // card's vip_flag; if getUser() returns null, the card's value stays.
            if (MagicSession.getInstance().isLoggedIn()) {
                if (MagicSession.getInstance().isUser(creatorCard.getId())) {
                    User user = MagicSession.getInstance().getUser();
                    if (user != null) {
                        vipType = NSNameViewUtil.getUserVipType(user);
                    }
                }
            }

            if (VideoDetailTheme.isDark) {
                avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12_V2_DARK,
                        UserInfoFormatter.getFlagsForLevel(creatorCard.getVUIType())));
            } else {
                avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12_V2,
                        UserInfoFormatter.getFlagsForLevel(creatorCard.getVUIType())));
            }

            ImageModels.loadAvatar(itemView.getContext(), creatorCard.getAvatar(),
                    avatarView.getAvatar());

            // A missing count gives level 0, and 0 becomes -1 for anyone but the session user. A
            // stranger with no count passes -1, while the viewer's own card with no count passes
            // 0.
            int level = creatorCard.getCount() == null ? 0 : creatorCard.getCount().getLevel_score();
            if (level == 0 && !MagicSession.getInstance().isUser(creatorCard.getId())) {
                level = -1;
            }
            // The label shows getUISearchUsername rather than the plain username; tapping the name
            // reports the same creator click as tapping the item.
            nameView.bindNameLabel(creatorCard.getUISearchUsername(), vipType, null, NSNameViewUtil.findCardGroupBadge(creatorCard), () -> {
                if (itemClickListener != null && creatorCard != null) {
                    itemClickListener.onCreatorItemClick(getLayoutPosition(),
                            creatorCard);
                }
            }, () -> {
                if (itemClickListener != null) {
                    itemClickListener.onCreatorVipIconClick();
                }
            }, false, level, false, false, vip_icon_code, creatorCard.getId());


            // 设置创作人来源为【作品详情页】
            creatorCard.setFrom("作品详情页");

            // The card reaches the follow button only after setFrom, so it carries its source
            // along with the recommendation request id.
            followButton.bindData(creatorCard, data.getRecommendedRequestId());
            followButton.withRecommendCreators(creatorCard.isWithFollowRecommendCreators());
            if (VideoDetailTheme.isDark) {
                creatorContainer.setBackground(context.getResources().getDrawable(R.drawable.article_detail_v2_creator_card_bg_dark));
                // The follow button background starts from the theme's shadedColor, or black when
                // no theme is set. The description overlay is composited over that, then the
                // creator card overlay over the result, so both resource colors' alpha controls
                // how much of the base color shows through.
                ThemeColor detailTheme = VideoDetailTheme2.theme;
                int nameColor = detailTheme != null ? detailTheme.shadedColor : Color.BLACK;
                nameColor = ColorUtils.compositeColors(context.getResources().getColor(R.color.video_detail_description_overlay), nameColor);
                nameColor = ColorUtils.compositeColors(context.getResources().getColor(R.color.video_detail_creator_card_overlay), nameColor);
                followButton.setCardBackgroundColor(nameColor);
                nameView.getNameView().setTextColor(Color.WHITE);
                roleView.setTextColor(Color.parseColor("#66FFFFFF"));

            } else {
                creatorContainer.setBackground(context.getResources().getDrawable(R.drawable.article_detail_v2_creator_card_bg));
                // The light theme uses a flat grey50 button background and grey resource colors
                // for the text.
                followButton.setCardBackgroundColor(context.getResources().getColor(R.color.grey50));
                nameView.getNameView().setTextColor(context.getResources().getColor(R.color.grey800));
                roleView.setTextColor(context.getResources().getColor(R.color.grey500));
            }
        }

        String role = data.getRole();
        // A non-empty bookmark name replaces the role with a source line built from the name, and
        // makes the line open that bookmark.
        if (!TextUtils.isEmpty(data.getMuseBookmarkName())) {
            role = String.format("来自《%s》收藏夹", data.getMuseBookmarkName());
            roleView.setOnClickListener(v -> {
                ViewClickTracker.onClick(v);
                // Opens only for an id above 0. A negative permission is sent as null, so a
                // permission of -1 opens the bookmark with no permission value.
                if (data.getMuseBookmarkId() > 0L) {
                    Integer permission = null;
                    if (data.getMuseBookmarkPermission() >= 0) {
                        permission = data.getMuseBookmarkPermission();
                    }
                    ActionRouter.openBookmarksDetail(data.getMuseBookmarkId(),
                            data.getMuseBookmarkName(), permission,
                            "作品详情页", -1L, null, null, Boolean.FALSE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // Clearing the listener stops a recycled row from keeping a click handler left from an
            // earlier bookmark bind.
            roleView.setOnClickListener(null);
        }
        // A null or empty result hides the line, so a row with neither a role nor a bookmark name
        // shows no role text.
        if (TextUtils.isEmpty(role)) {
            roleView.setVisibility(View.GONE);
        } else {
            roleView.setVisibility(View.VISIBLE);
            roleView.setText(role);
        }

        // Every item except the last gets an end margin of 8dp converted to pixels; the last item
        // gets 0.
        int margin = 0;
        if (!data.isLast()) {
            margin = DensityUtil2.dp2px(itemView.getContext(), 8.0F);
        }

        // The cast requires the container's parent to give it FrameLayout params; setting the
        // params again makes the new margin take effect.
        ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) creatorContainer.getLayoutParams();
        params.setMarginEnd(margin);
        creatorContainer.setLayoutParams(params);
    }
}
