/*
 * A three-state follow control that shows one of three inflated children: a not-followed label, a
 * followed label carrying the creator's name and VIP badge, or a progress spinner. Callers fill
 * the labels with setFollowedData and setUnFollowText, attach a click handler to the not-followed
 * label, then switch between the children with setState.
 */
package com.ns.module.common.views;

import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.utils.NSNameViewUtil;

public class PlayerFollowView extends RelativeLayout {
    /**
     * Values accepted by setState; any other int falls to the default branch and leaves the
     * current visibility unchanged.
     */
    public static final int STATE_UN_FOLLOW = 0;
    public static final int STATE_FOLLOWED = 1;
    public static final int STATE_LOADING = 2;
    private TextView unFollowText;
    private CompoundDrawablesTextView followedText;
    private ProgressBar loadingView;

    public PlayerFollowView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayerFollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly, and the three
        // lookups below must succeed before setState or any setter runs, since those use the
        // fields without null checks.
        View view = inflate(context, ResourceIds.Layout2.player_follow_button_layout, this);
        unFollowText = view.findViewById(ResourceIds.Id.un_follow_text);
        followedText = view.findViewById(ResourceIds.Id.followed_text);
        loadingView = view.findViewById(ResourceIds.Id.white_loading);
    }

    /**
     * Passes the username, the VIP type derived from vip_flag, the icon code and the id to
     * NSNameViewUtil, with two callbacks that forward name taps and VIP-icon taps to the listener;
     * a null listener makes both taps do nothing.
     */
    public void setFollowedData(CreatorCardBean bean, OnCreatorClickListener listener) {
        NSNameViewUtil.setNameText(followedText, bean.getUsername(), NSNameViewUtil.toVipType(bean.getVip_flag()), () -> {
            if (listener != null && bean != null) {
                listener.onCreatorNameClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onCreatorVipIconClick();
            }
        }, bean.getVip_icon_code(), bean.getId());
    }

    public void setState(int state) {
        switch (state) {
            case STATE_UN_FOLLOW:
                unFollowText.setVisibility(VISIBLE);
                followedText.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                setEnabled(true);
                break;
            case STATE_FOLLOWED:
                unFollowText.setVisibility(GONE);
                followedText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setEnabled(true);
                break;
            case STATE_LOADING:
                unFollowText.setVisibility(GONE);
                followedText.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                // Only the loading state disables the container; setEnabled on this layout does
                // not change the children's own enabled flags.
                setEnabled(false);
                break;
            default:
                break;
        }
    }


    /**
     * The handler sits on the not-followed label only, and that label is gone in the followed and
     * loading states, so it fires only in STATE_UN_FOLLOW.
     */
    public void setUnFollowClickListener(OnClickListener listener) {
        unFollowText.setOnClickListener(listener);
    }

    public void setUnFollowText(String text) {
        unFollowText.setText(text);
    }

    /**
     * 关注状态的创作者点击事件
     */
    public interface OnCreatorClickListener {
        /**
         * 用户名点击
         */
        void onCreatorNameClick();

        /**
         * vip 图标点击
         */
        void onCreatorVipIconClick();
    }
}
