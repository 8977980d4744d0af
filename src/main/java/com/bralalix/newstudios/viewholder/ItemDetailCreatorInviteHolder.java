/*
 * Binds a creator card for team invites on a detail page: avatar, name label and role, plus cancel
 * and delete actions in place of a follow button. onBindData picks which action shows from the
 * team status, sets the end margin from the item's last-in-row flag, and applies dark or light
 * colours from the static VideoDetailTheme.isDark flag. Both actions report to the same listener
 * method, with two booleans saying which one was tapped.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.TouchScaleHelper;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;

public class ItemDetailCreatorInviteHolder extends BaseCardViewHolder implements OnHolderBindDataListener<AuthorBean> {
    ViewGroup containerView;
    AvatarWithVView avatarView;
    NSCustomNameView nameView;
    TextView roleView;
    View cancelInviteView;
    ImageView deleteInviteView;
    /**
     * Set by onBindData and may be null. The row click checks for null, but the cancel and delete
     * handlers pass it through as it is.
     */
    private CreatorCardBean creatorBean;

    public ItemDetailCreatorInviteHolder(View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.video_detail_creator_container);
        avatarView = itemView.findViewById(R.id.video_detail_creator);
        nameView = itemView.findViewById(R.id.video_detail_creator_name);
        roleView = itemView.findViewById(R.id.video_detail_creator_role);
        cancelInviteView = itemView.findViewById(R.id.item_creator_detail_cancel_invite);
        deleteInviteView = itemView.findViewById(R.id.item_creator_detail_delete_invite);

        // Both action views report the tap to the two trackers around their handlers.
        itemView.findViewById(R.id.item_creator_detail_cancel_invite).setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            onCancelInvite();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.findViewById(R.id.item_creator_detail_delete_invite).setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            onDeleteInvite();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TouchScaleHelper.setScaleOnTouch(itemView, true);
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (itemClickListener != null && creatorBean != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Cancel passes (true, false) and delete passes (false, true). The listener is called here
     * without the null check the row click uses.
     */
    void onCancelInvite() {
        itemClickListener.onVideoDetailInviteCreatorClick(getLayoutPosition(), creatorBean, true, false);
    }

    void onDeleteInvite() {
        itemClickListener.onVideoDetailInviteCreatorClick(getLayoutPosition(), creatorBean, false, true);
    }

    @Override
    public void onBindData(int position, AuthorBean item) {
        creatorBean = item.getUserinfo();
        if (creatorBean != null) {
            // Uses the 40-size V2 avatar mode, unlike the 48-size mode on the follow card.
            avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12_V2, UserInfoFormatter.getFlagsForLevel(creatorBean.getVUIType())));
            ImageLoader2.loadAvatar(itemView.getContext(), creatorBean.getAvatar(), avatarView.getAvatar());

            // As on the follow card, the session user's own VIP type replaces the bean's when the
            // card is the logged-in account.
            int vipType = NSNameViewUtil.toVipType(creatorBean.getVip_flag());
            String vipImage = creatorBean.getVip_icon_code();
            if (MagicSession.getInstance().isLoggedIn() && MagicSession.getInstance().isUser(creatorBean.getId())) {
                User user = MagicSession.getInstance().getUser();
                if (user != null) {
                    vipType = NSNameViewUtil.getUserVipType(user);
                }
            }

            // The level score, or 0 without a count object. 0 becomes -1 unless the card is the
            // session's own account.
            int score;
            if (creatorBean.getCount() != null) {
                score = creatorBean.getCount().getLevel_score();
            }else {
                score = 0;
            }
            if (score == 0 && !MagicSession.getInstance().isUser(creatorBean.getId())) {
                score = -1;
            }

             // The name comes from getUISearchUsername rather than getUsername.
             nameView.bindNameLabel(creatorBean.getUISearchUsername(), vipType, null, NSNameViewUtil.findCardGroupBadge(creatorBean),() -> {
                 if (itemClickListener != null && creatorBean != null) {
                     itemClickListener.onCreatorItemClick(getLayoutPosition(), creatorBean);
                 }
             }, () -> {
                 if (itemClickListener != null)
                     itemClickListener.onCreatorVipIconClick();
             },false ,score, false, false, vipImage,creatorBean.getId());
            // Without user info none of the block above runs, so the avatar and name keep their
            // previous values.
            creatorBean.setFrom("作品详情页");
        }

        String role = item.getRole();
        if (TextUtils.isEmpty(role)) {
            roleView.setVisibility(View.GONE);
        } else {
            roleView.setVisibility(View.VISIBLE);
            roleView.setText(role);
        }

        // Status 5 shows only cancel, 6 shows only delete, and any other value hides both.
        int marginEnd;
        int teamStatus = item.getTeamStatus();
        if (teamStatus == 5) {
            cancelInviteView.setVisibility(View.VISIBLE);
            deleteInviteView.setVisibility(View.GONE);
        } else if (teamStatus == 6) {
            cancelInviteView.setVisibility(View.GONE);
            deleteInviteView.setVisibility(View.VISIBLE);
        } else {
            cancelInviteView.setVisibility(View.GONE);
            deleteInviteView.setVisibility(View.GONE);
        }

        // isLast is set by the list holder's buildItems. The last card gets no end margin, and the
        // others get 8dp converted to pixels.
        if (item.isLast()) {
            marginEnd = 0;
        } else {
            marginEnd = DensityUtil2.dp2px(itemView.getContext(), 8.0F);
        }
        // The container's params must be FrameLayout params. setLayoutParams applies the new
        // margin.
        FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) containerView.getLayoutParams();
        clp.setMarginEnd(marginEnd);
        containerView.setLayoutParams(clp);

        // The theme is read from a static flag at bind time, so a theme change shows only after
        // the card is bound again. Dark uses a white name with translucent white for the role and
        // delete tint; light uses grey colour resources and a fixed grey tint.
        Context context = itemView.getContext();
        if (VideoDetailTheme.isDark) {
            containerView.setBackground(context.getResources().getDrawable(R.drawable.article_detail_v2_creator_card_bg_dark));
            nameView.getNameView().setTextColor(0xFFFFFFFF);
            roleView.setTextColor(Color.parseColor("#66FFFFFF"));
            deleteInviteView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#66FFFFFF")));
        } else {
            containerView.setBackground(context.getResources().getDrawable(R.drawable.article_detail_v2_creator_card_bg));
            nameView.getNameView().setTextColor(context.getResources().getColor(R.color.grey800));
            roleView.setTextColor(context.getResources().getColor(R.color.grey500));
            deleteInviteView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#4B5563")));
        }
    }
}
