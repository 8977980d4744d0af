/*
 * Binds an ad card whose body is a video card, reusing the base holder's video-card binding and
 * sending ad-specific taps to an OnAdCardItemClickListener. onBindData stores the AdCardBean in
 * mbean and passes its article, now carrying the ad's attributes, to bindVideoCard. The overrides
 * below hide the attribute badge and let the ad's own cover win over the article's. Title and
 * view-now taps open the article through onItemClick, while avatar and dislike taps go to
 * clickListener.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AdCardBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.image.ImageModels;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.databinding.ItemAdCardVideoLayoutBinding;
import com.bralalix.newstudios.viewholder.OnAdCardItemClickListener;

public class ItemAdCardVideoHolder extends BaseItemVideoCardViewHolder<ItemAdCardVideoLayoutBinding> implements OnHolderBindDataListener<AdCardBean> {
    ItemAdCardVideoLayoutBinding binding;
    private AdCardBean mbean;
    private OnAdCardItemClickListener clickListener;

    public ItemAdCardVideoHolder(ItemAdCardVideoLayoutBinding binding, int type) {
        super(binding);
        this.binding = binding;
        // 124: rounded card style
        if ((type == 124)) {
            // Type 124 gives 8dp corners converted to pixels; every other type gets 0dp.
            binding.roundRectContainer.setBorderRadius(DensityUtil2.dp2px(binding.getRoot().getContext(), 8.0F));
        } else {
            binding.roundRectContainer.setBorderRadius(DensityUtil2.dp2px(binding.getRoot().getContext(), 0.0F));
        }
        binding.adTitle.setOnClickListener(v -> {
            // mbean.getArticle() is read at tap time, so the article opened is the one from the
            // latest bind.
            onItemClick(binding.coverContainerLayout.cover, mbean.getArticle());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.userLayout.itemVideoUserAvatar.setOnClickListener(this::onCreatorViewClick);
        binding.userLayout.itemVideoUnlike.setOnClickListener(this::onUnLikeViewClick);
        binding.viewNow.setOnClickListener(v -> {

            onItemClick(binding.coverContainerLayout.cover, mbean.getArticle());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * An empty placeholder stands in for a missing creator so the name and avatar views are still
     * bound, with the ad's from value copied onto it.
     */
    private void bindCreatorViews() {
        CreatorCardBean creator = mbean.getCreator();
        if (creator == null) {
            creator = new CreatorCardBean();
        }
        creator.setFrom(mbean.getFrom());
        bindUserNameView(binding.userLayout.itemVideoUserName, creator);
        bindAvatarWithVView(binding.userLayout.itemVideoUserAvatar, creator);
    }

    @SensorsDataInstrumented
    private void onCreatorViewClick(View v) {
        onCreatorClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUnLikeViewClick(View v) {
        if (clickListener != null) {
            clickListener.onAdCardUnLikeClick(getLayoutPosition(), mbean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Avatar taps are ignored when the ad has no creator; the placeholder built by
     * bindCreatorViews is not stored on mbean.
     */
    private void onCreatorClick() {
        if (mbean.getCreator() == null) {
            return;
        }
        if (clickListener != null) {
            clickListener.onAdCardCreatorClick(getLayoutPosition(), mbean.getCreator());
        }
    }

    /**
     * Always true for this holder, so any caller asking sees the card as an ad.
     */
    public boolean isAdCard() {
        return true;
    }

    /**
     * The attribute-driven ad badge is always hidden here; adTag carries the fixed label set in
     * onBindData instead.
     */
    @Override
    public void bindADView(ImageView adView, ResourceAttributes attr) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void bindCoverView(ImageView coverImage, String coverImageUrl) {
        // When the bound ad has its own cover, it replaces whatever URL the caller passed in.
        if (mbean.getCover() != null) {
            coverImageUrl = mbean.getCover();
        }
        // An empty URL skips loading and leaves the image view as it was.
        if (coverImage == null || coverImageUrl.isEmpty()) {
            return;
        }
        // The URL is rewritten by the big-card builder before loading, as the other card covers
        // are.
        String builtUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(coverImageUrl);
        ImageModels.loadCoverContext(itemView.getContext(), builtUrl, coverImage);
    }

    @Override
    public void onBindData(int position, AdCardBean adCardBean) {
        mbean = adCardBean;
        VideoCardBean videoCardBean = adCardBean.getArticle();
        // The ad's attributes are copied onto the article before bindVideoCard, so the video card
        // is bound with them; this changes the article object held by the ad bean.
        videoCardBean.setAttr(adCardBean.getAttr());
        bindVideoCard(videoCardBean, binding.coverContainerLayout);
        binding.adTag.setText("推广");
        binding.viewNow.setText("立即查看");
        bindTitleView(binding.adTitle, adCardBean.getTitle());
        bindCoverViews();
        bindCreatorViews();
        // Set last, after the creator views are bound.
        binding.userLayout.itemVideoFollowButton.setVisibility(View.GONE);
    }


    public void setClickListener(OnAdCardItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
