/*
 * Binds the title row of the video detail creators section, which has an invite button and an
 * apply button whose state comes from the title info. Each bind first restyles the title and both
 * buttons for the dark or light detail theme. It then stores the info and shows at most one button
 * according to the team status. Clicks go through notifyInvite or notifyApply to the listener set
 * by setInviteOrApplyClickListener, passing the current layout position, the stored info and which
 * button was pressed.
 */
package com.bralalix.newstudios.viewholder;

import helper.AudioPermissionHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ItemTitleInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;

public class ItemVideoDetailTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<ItemTitleInfo> {
    TextView titleText;
    TextView inviteView;
    TextView applyView;
    private ItemTitleInfo titleInfo;
    private OnInviteOrApplyClickListener inviteOrApplyListener;

    public ItemVideoDetailTitleViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.item_title_text);
        this.inviteView = itemView.findViewById(R.id.item_invite);
        this.applyView = itemView.findViewById(R.id.item_apply);

        itemView.findViewById(R.id.item_invite).setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            notifyInvite();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.findViewById(R.id.item_apply).setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            notifyApply();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Reports an apply click as isInvite false and isApply true; nothing happens if no listener is
     * set.
     */
    void notifyApply() {
        if (inviteOrApplyListener != null) {
            inviteOrApplyListener.onInviteOrApplyClick(getLayoutPosition(), titleInfo, false, true);
        }
    }

    /**
     * Reports an invite click with the flags reversed; the info is null if no bind has happened
     * yet.
     */
    void notifyInvite() {
        if (inviteOrApplyListener != null) {
            inviteOrApplyListener.onInviteOrApplyClick(getLayoutPosition(), titleInfo, true, false);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindData(int position, ItemTitleInfo videoTitleInfo) {
        Context context = itemView.getContext();
        // Resets the invite icon on every bind, so the tint below always has a start drawable to
        // work on.
        inviteView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.item_video_detail_creators_invite,0,0,0);
        if (VideoDetailTheme.isDark) {
            titleText.setTextColor(0xFFFFFFFF);
            // White with 0x66 alpha, used for both button texts and their icons in the dark theme.
            int color_66 = Color.parseColor("#66FFFFFF");
            if (inviteView.getCompoundDrawablesRelative()[0] != null) {
                inviteView.getCompoundDrawablesRelative()[0].setTint(color_66);
            }
            inviteView.setTextColor(color_66);
            // Index 0 is the start drawable. The check is needed because statuses 2 and 3 clear
            // the apply icon, so a recycled row can arrive here without one.
            if (applyView.getCompoundDrawablesRelative()[0] != null) {
                applyView.getCompoundDrawablesRelative()[0].setTint(color_66);
            }
            applyView.setTextColor(color_66);
        } else {
            titleText.setTextColor(context.getResources().getColor(R.color.grey800));
            int color_99 = context.getResources().getColor(R.color.grey500);
            if (inviteView.getCompoundDrawablesRelative()[0] != null) {
                inviteView.getCompoundDrawablesRelative()[0].setTint(color_99);
            }
            inviteView.setTextColor(color_99);
            if (applyView.getCompoundDrawablesRelative()[0] != null) {
                applyView.getCompoundDrawablesRelative()[0].setTint(color_99);
            }
            applyView.setTextColor(color_99);
        }
        this.titleInfo = videoTitleInfo;
        titleText.setText(videoTitleInfo.getTitle());
        // Statuses 1 to 3 show only the apply button, each with its own label; 4 shows only
        // invite, and any other value hides both.
        int applyState = videoTitleInfo.getTeamStatus();
        if (applyState == 1) {
            this.applyView.setVisibility(View.VISIBLE);
            this.inviteView.setVisibility(View.GONE);
            // Status 1 gives the apply button the invite icon; statuses 2 and 3 below clear it.
            this.applyView.setText("申请加入");
            applyView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.item_video_detail_creators_invite,0,0,0);
        } else if (applyState == 2) {
            this.applyView.setVisibility(View.VISIBLE);
            this.inviteView.setVisibility(View.GONE);
            this.applyView.setText("取消申请");
            applyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        } else if (applyState == 3) {
            this.applyView.setVisibility(View.VISIBLE);
            this.inviteView.setVisibility(View.GONE);
            this.applyView.setText("退出作品");
            applyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        } else if (applyState == 4) {
            this.applyView.setVisibility(View.GONE);
            this.inviteView.setVisibility(View.VISIBLE);
        } else {
            this.applyView.setVisibility(View.GONE);
            this.inviteView.setVisibility(View.GONE);
        }

    }

    public void setInviteOrApplyClickListener(OnInviteOrApplyClickListener l) {
        this.inviteOrApplyListener = l;
    }

    public interface OnInviteOrApplyClickListener {
        void onInviteOrApplyClick(int position, ItemTitleInfo titleInfo, boolean isInvite, boolean isApply);
    }
}
