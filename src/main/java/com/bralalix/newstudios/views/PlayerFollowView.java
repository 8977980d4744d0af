/*
 * A follow control for the player screen, built from an inflated layout that holds an unfollowed
 * label, a followed label showing the creator's name and a loading spinner. setState shows exactly
 * one of these three children for each known state and enables the view except while loading.
 * setFollowedData fills the followed label with the username styled by VIP level and connects name
 * and VIP-icon clicks to a caller's listener.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.CreatorCardBean;
import com.bralalix.newstudios.utils.NSNameViewUtil;

public class PlayerFollowView extends RelativeLayout {

    private TextView unFollowText;
    private CompoundDrawablesTextView followedText;
    private ProgressBar loadingView;

    /**
     * State codes accepted by setState. Loading here is 2.
     */
    public static final int STATE_UN_FOLLOW = 0;
    public static final int STATE_FOLLOWED = 1;
    public static final int STATE_LOADING = 2;

    public interface OnCreatorClickListener {
        void onCreatorNameClick();
        void onCreatorVipIconClick();
    }

    public PlayerFollowView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayerFollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // lookups that follow search this view's own subtree.
        View view = View.inflate(context, R.layout.player_follow_button_layout, this);
        unFollowText = view.findViewById(R.id.un_follow_text);
        followedText = view.findViewById(R.id.followed_text);
        loadingView = view.findViewById(R.id.white_loading);
    }

    public void setFollowedData(CreatorCardBean data, OnCreatorClickListener creatorClickListener) {
        // The VIP level comes from the card's flag bits. NSNameViewUtil applies the name and level
        // to followedText and runs the first callback for name clicks and the second for VIP-icon
        // clicks. A null listener makes both callbacks do nothing.
        int vipLevel = NSNameViewUtil.getVipLevelFromFlags(data.getVip_flag());
        NSNameViewUtil.applyVipName(followedText, data.getUsername(), vipLevel,
                () -> {
                    if (creatorClickListener != null && data != null) {
                        creatorClickListener.onCreatorNameClick();
                    }
                }, () -> {
            if (creatorClickListener != null) {
                creatorClickListener.onCreatorVipIconClick();
            }
        });
    }

    public void setUnFollowText(String text) {
        unFollowText.setText(text);
    }

    /**
     * The view is disabled only in the loading state, so it cannot be tapped while a request is
     * pending. Any value other than the three constants leaves the visibility and enabled flag
     * unchanged.
     */
    public void setState(int status) {
        switch (status) {
            case STATE_UN_FOLLOW:
                unFollowText.setVisibility(VISIBLE);
                followedText.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                this.setEnabled(true);
                break;
            case STATE_FOLLOWED:
                unFollowText.setVisibility(GONE);
                followedText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                this.setEnabled(true);
                break;
            case STATE_LOADING:
                unFollowText.setVisibility(GONE);
                followedText.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                this.setEnabled(false);
                break;
            default:
                break;
        }

    }
}
