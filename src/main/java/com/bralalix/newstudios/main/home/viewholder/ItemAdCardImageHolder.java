/*
 * Binds an ad card with a static cover image in the home feed and turns its taps into calls on an
 * OnAdCardItemClickListener. The constructor sets the corner radius and wires the click handlers
 * once. onBindData stores the AdCardBean in mbean, and every handler reads that field, so a bind
 * has to come before any tap. Cover, title and view-now taps all end in coverClick. The avatar
 * goes through onCreatorClick, and the dislike icon reports the card with its position at tap
 * time.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AdCardBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.views.NSCustomNameView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.databinding.ItemAdCardImageLayoutBinding;
import com.bralalix.newstudios.viewholder.OnAdCardItemClickListener;

public class ItemAdCardImageHolder extends BaseCardViewBindingHolder<ItemAdCardImageLayoutBinding> implements OnHolderBindDataListener<AdCardBean> {
    ItemAdCardImageLayoutBinding binding;
    /**
     * The bean from the latest onBindData; the click handlers read it when the tap happens, not
     * when they were wired.
     */
    private AdCardBean mbean;
    private OnAdCardItemClickListener clickListener;

    public ItemAdCardImageHolder(ItemAdCardImageLayoutBinding binding, int type) {
        super(binding);
        this.binding = binding;
        // 122: rounded card style
        if ((type == 122)) {
            // 8dp is converted to pixels for the device density; every other type gets 0dp, which
            // gives square corners.
            binding.roundRectContainer.setBorderRadius(DensityUtil2.dp2px(binding.getRoot().getContext(), 8.0F));
        } else {
            binding.roundRectContainer.setBorderRadius(DensityUtil2.dp2px(binding.getRoot().getContext(), 0.0F));
        }
        binding.coverImage.setOnClickListener(v -> {
            coverClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.adTitle.setOnClickListener(this::onCoverViewClick);
        // Hidden from construction on; onBindData later sets it GONE so it also stops taking
        // layout space.
        binding.userLayout.itemVideoFollowButton.setVisibility(View.INVISIBLE);
        binding.userLayout.itemVideoUserAvatar.setOnClickListener(this::onCreatorViewClick);
        binding.userLayout.itemVideoUnlike.setOnClickListener(this::onUnLikeViewClick);
        binding.viewNow.setOnClickListener(this::onCoverAreaClick);

    }


    /**
     * Goes to the inherited itemClickListener, not the ad clickListener; bindUserNameView hands it
     * to the name view as the VIP badge callback.
     */
    private void notifyCreatorVipClick() {
        if (itemClickListener != null) {
            itemClickListener.onCreatorVipIconClick();
        }
    }

    @SensorsDataInstrumented
    private void onCoverViewClick(View v) {
        coverClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCreatorViewClick(View v) {
        onCreatorClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUnLikeViewClick(View v) {
        // The callback gets the whole ad bean and getLayoutPosition(), the position as laid out
        // when the tap happens.
        if (clickListener != null) {
            clickListener.onAdCardUnLikeClick(getLayoutPosition(), mbean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCoverAreaClick(View v) {
        coverClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A missing creator makes avatar taps do nothing. The placeholder that bindCreatorViews builds
     * is not stored in mbean, so it never reaches onAdCardCreatorClick.
     */
    private void onCreatorClick() {
        if (mbean.getCreator() == null) {
            return;
        }
        if (clickListener != null) {
            clickListener.onAdCardCreatorClick(getLayoutPosition(), mbean.getCreator());
        }
    }

    private void bindCreatorViews() {
        CreatorCardBean creator = mbean.getCreator();
        // With no creator, an empty CreatorCardBean still lets the name and avatar views be bound,
        // and the ad's from value is copied onto whichever bean is used.
        if (creator == null) {
            creator = new CreatorCardBean();
        }
        creator.setFrom(mbean.getFrom());
        bindUserNameView(binding.userLayout.itemVideoUserName, creator);
        bindAvatarWithVView(binding.userLayout.itemVideoUserAvatar, creator);
    }

    /**
     * A creator flagged isIs_dorrono_migrate_user sends name taps to the ad itself through
     * coverClick rather than to the creator.
     */
    private void onCreatorNameClick(CreatorCardBean bean) {
        if (!bean.isIs_dorrono_migrate_user()) {
            onCreatorClick();
        } else {
            coverClick();
        }
    }

    @Override
    public void onBindData(int position, AdCardBean adCardBean) {
        // Must be set first, because bindCreatorViews and all click handlers read mbean.
        mbean = adCardBean;
        binding.adTag.setText("推广");
        binding.viewNow.setText("立即查看");
        bindCoverView(binding.coverImage, adCardBean.getCover());
        bindTitleView(binding.adTitle, adCardBean.getTitle());
        bindCreatorViews();
        binding.userLayout.itemVideoFollowButton.setVisibility(View.GONE);
    }

    public void setClickListener(OnAdCardItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindUserNameView(NSCustomNameView view, CreatorCardBean creator) {
        if (view == null || creator == null) {
            return;
        }
        // Name taps go through onCreatorNameClick and badge taps through notifyCreatorVipClick;
        // the two false flags are passed unchanged to bindCreatorCard.
        view.bindCreatorCard(creator, () -> onCreatorNameClick(creator), () -> notifyCreatorVipClick(), false, false);
    }

    /**
     * Shared by the cover, title and view-now handlers; with no listener set, a tap is only
     * tracked.
     */
    void coverClick() {
        if (clickListener != null) {
            clickListener.onAdCardItemClick(getLayoutPosition(), mbean);
        }
    }
}
