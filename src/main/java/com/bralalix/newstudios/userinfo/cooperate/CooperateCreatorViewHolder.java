/*
 * Binds a collaborating-creator card: avatar, name with VIP styling, up to four verification
 * badges, a count of cooperated works and a horizontal row of those works. Views are looked up
 * once in the constructor. onBindData either fills them from the bean's user info or, when there
 * is none, calls resetViews to blank the card and make it invisible. bindArticles rebuilds the
 * works row from scratch on each bind, inflating one card per non-null work with spacers between
 * them. Taps on the card, the name and each work go to the base class's itemClickListener with the
 * current layout position.
 */
package com.bralalix.newstudios.userinfo.cooperate;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CooperateCreatorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.ShotlabArtistBadge;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.BadgeHelper;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.BaseCardViewHolder;

import java.util.List;

public class CooperateCreatorViewHolder extends BaseCardViewHolder implements OnHolderBindDataListener<CooperateCreatorBean> {


    /**
     * creatorBean supplies the works list to bindArticles. userInfo is read by the card tap
     * handler, and while it is null a tap does nothing.
     */
    private CooperateCreatorBean creatorBean;
    private CreatorCardBean userInfo;

    AvatarWithVView avatar;
    CompoundDrawablesTextView name;
    TextView verifyText;
    TextView stockVerify;
    TextView shotlabArtist;
    TextView eduVerify;
    View verifyContainer;
    TextView countText;
    ViewGroup articleContainer;
    View articlePlaceholder;

    /**
     * coverWidth is the width given to every work card and to the placeholder card, passed in by
     * the creator of the holder. itemSpacing is an 8 dp gap converted to pixels once.
     */
    private final int coverWidth;
    private final int itemSpacing;

    public CooperateCreatorViewHolder(View itemView, int itemWidth) {
        super(itemView);

        avatar = itemView.findViewById(R.id.item_search_creator_v2_list_avatar);
        name = itemView.findViewById(R.id.item_search_creator_v2_list_name);
        verifyText = itemView.findViewById(R.id.item_search_creator_v2_list_verify_text);
        stockVerify = itemView.findViewById(R.id.item_search_creator_v2_list_stock_verify);
        shotlabArtist = itemView.findViewById(R.id.item_search_creator_v2_list_shotlab_artist);
        eduVerify = itemView.findViewById(R.id.item_search_creator_v2_list_edu_verify);
        verifyContainer = itemView.findViewById(R.id.verify_container);
        countText = itemView.findViewById(R.id.count);
        articleContainer = itemView.findViewById(R.id.item_search_creator_v2_list_article_container);
        articlePlaceholder = itemView.findViewById(R.id.item_search_creator_v2_list_article_placeholder);

        coverWidth = itemWidth;
        itemSpacing = DensityUtil2.dp2px(itemView.getContext(), 8f);
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (itemClickListener != null && userInfo != null) {
                itemClickListener.onCreatorItemClick(getLayoutPosition(), userInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the card's space in the list. Glide's pending load on the
     * avatar is cleared before the drawable is nulled, so a late image cannot land on an emptied
     * row.
     */
    private void resetViews() {
        itemView.setVisibility(View.INVISIBLE);

        avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_16_V2, AvatarWithVView.V_NONE));
        Glide.with(itemView).clear(avatar.getAvatar());
        avatar.getAvatar().setImageDrawable(null);
        NSNameViewUtil.setNameText(this.name, "", NSNameViewUtil.toVipType(0), null, null, null, 0L);
        resetTextView(verifyText);
        resetTextView(shotlabArtist);
        resetTextView(stockVerify);
        resetTextView(eduVerify);
        this.verifyContainer.setVisibility(View.GONE);
        this.countText.setText("");
        this.articleContainer.removeAllViews();
        this.articleContainer.setVisibility(View.GONE);
        this.articlePlaceholder.setVisibility(View.GONE);
    }

    /**
     * Drawables are cleared as well as the text because onBindData sets start drawables on some of
     * these views.
     */
    private void resetTextView(TextView textView) {
        textView.setVisibility(View.GONE);
        textView.setText("");
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * The container is emptied first because the holder is reused across items. A null or empty
     * list hides the row and shows the placeholder view instead.
     */
    protected void bindArticles(List<VideoCardBean> items) {
        articleContainer.removeAllViews();
        Context context = itemView.getContext();
        if (items == null || items.isEmpty()) {
            articleContainer.setVisibility(View.GONE);
            this.articlePlaceholder.setVisibility(View.VISIBLE);
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            VideoCardBean item = items.get(i);
            // Null entries are skipped, so they add no card.
            if (item == null) {
                continue;
            }
            View view = View.inflate(context, R.layout.item_search_creator_v2_video_item, null);

            ImageView cover = view.findViewById(R.id.cover);
            ImageView badge = view.findViewById(R.id.badge);
            TextView duration = view.findViewById(R.id.duration);
            TextView title = view.findViewById(R.id.title);
            TextView role = view.findViewById(R.id.role);
            // The cover URL is built with a resize to 168 by 94 dp before loading, while the card
            // itself is laid out at coverWidth.
            int coverHeight = DensityUtil2.dp2px(context, 94f);
            ImageLoader2.loadCover(context, ImageUrlUtil.newBuilder().enableResize().setMode(102).setSize(DensityUtil2.dp2px(context, 168f), coverHeight).build(item.getCover()), cover);
            BadgeHelper.showBadge(badge, item.getBadge(), item.getRanks(), item);

            duration.setText(CommonUtils.formatDuration(item.getDuration()));
            title.setText(item.getTitle());

            // Only the part before the first "/" is shown, so "Director/Editor" shows "Director".
            // A null or empty role hides the label.
            String roleString = item.getCooperator_role();
            if (!TextUtils.isEmpty(roleString)) {
                role.setVisibility(View.VISIBLE);
                if (roleString.contains("/")) {
                    roleString = roleString.split("/")[0];
                }
                role.setText(roleString);
            } else {
                role.setVisibility(View.GONE);
            }
            // itemClickListener is called here without a null check, so it must be set before a
            // work can be tapped.
            view.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                itemClickListener.onVideoItemClick(getLayoutPosition(), item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(coverWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            articleContainer.addView(view);
            // Spacers go between cards but not after the last one, so 3 works give card, space,
            // card, space, card, which is 5 children.
            if (i != items.size() - 1) {
                View space = new TextView(context);
                space.setLayoutParams(new ViewGroup.LayoutParams(itemSpacing, 8));
                articleContainer.addView(space);
            }
        }

        // Only one card was added: pad the row with a spacer and a placeholder card
        if (articleContainer.getChildCount() < 2) {
            View space = new TextView(context);
            space.setLayoutParams(new ViewGroup.LayoutParams(itemSpacing, 8));
            articleContainer.addView(space);

            View view = View.inflate(context, R.layout.item_search_creator_v2_video_place_holder_item, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(coverWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            articleContainer.addView(view);
        }

        // Reached for any non-empty list, so the row replaces the placeholder view.
        articleContainer.setVisibility(View.VISIBLE);
        this.articlePlaceholder.setVisibility(View.GONE);
    }

    /**
     * A null item or an item without user_info takes the reset path and leaves the card invisible.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(int position, CooperateCreatorBean item) {
        creatorBean = item;
        userInfo = item == null ? null : item.getUser_info();
        if (this.userInfo == null) {
            resetViews();
            return;
        }
        // The card is made visible again because an earlier reset on this recycled holder may have
        // hidden it.
        itemView.setVisibility(View.VISIBLE);

        avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_16_V2, UserInfoFormatter.getFlagsForLevel(userInfo.getVUIType())));
        ImageLoader2.loadAvatar(itemView.getContext(), userInfo.getAvatar(), avatar.getAvatar());

        NSNameViewUtil.setNameText(this.name, this.userInfo.getUsername(), NSNameViewUtil.toVipType(this.userInfo.getVip_flag()), () -> {
            if (this.itemClickListener != null) {
                this.itemClickListener.onCreatorItemClick(getLayoutPosition(), this.userInfo);
            }
        }, () -> {
            if (this.itemClickListener != null) {
                this.itemClickListener.onCreatorVipIconClick();
            }
        }, this.userInfo.getVip_icon_code(), this.userInfo.getId());
        // There are three cases: a V2-verified user gets the verify icon and the platform label
        // followed by the occupation, if any; a real-name-authenticated user with an occupation
        // gets the occupation alone with no icon; anyone else gets no verify text.
        if (userInfo.isVerifyV2()) {
            verifyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_verify, 0, 0, 0);
            String occupation = "";
            if (userInfo.getOccupation() != null && !userInfo.getOccupation().isEmpty()) {
                occupation = userInfo.getOccupation();
            }
            verifyText.setVisibility(View.VISIBLE);
            verifyText.setText("样例平台认证" + occupation);
        } else if (userInfo.isIs_realname_auth() && userInfo.getOccupation() != null && !userInfo.getOccupation().isEmpty()) {
            verifyText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            verifyText.setText(userInfo.getOccupation());
            verifyText.setVisibility(View.VISIBLE);
        } else {
            verifyText.setVisibility(View.GONE);
        }
        ShotlabArtistBadge.applyVerifyOrder(verifyText, userInfo);
        ShotlabArtistBadge.showQrBadge(shotlabArtist, userInfo);

        // Stock-creator verification takes priority over stock-company verification, so at most
        // one of the two labels is shown.
        if (userInfo.isStockCreatorVerify()) {
            stockVerify.setVisibility(View.VISIBLE);
            stockVerify.setText("样例平台素材签约供稿人");
            stockVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_creator_stock_verify, 0, 0, 0);
        } else if (userInfo.isStockCompanyVerify()) {
            stockVerify.setVisibility(View.VISIBLE);
            stockVerify.setText("样例平台素材签约机构");
            stockVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_creator_stock_company_verify, 0, 0, 0);
        } else {
            stockVerify.setVisibility(View.GONE);
        }

        // The text is always set and only the visibility depends on isEduVerify.
        eduVerify.setVisibility(userInfo.isEduVerify() ? View.VISIBLE : View.GONE);
        eduVerify.setText("样例学院签约讲师");

        // This runs after all four badges have their visibility set, and the container check below
        // reads visibility only after this call.
        ShotlabArtistBadge.hideExcessBadges(verifyText, shotlabArtist, stockVerify, eduVerify);

        // The container is shown when at least one badge is still visible, so a creator with no
        // badges leaves no empty gap.
        if (verifyText.getVisibility() == View.VISIBLE
                || shotlabArtist.getVisibility() == View.VISIBLE
                || stockVerify.getVisibility() == View.VISIBLE
                || eduVerify.getVisibility() == View.VISIBLE) {
            verifyContainer.setVisibility(View.VISIBLE);
        } else {
            verifyContainer.setVisibility(View.GONE);
        }

        // The count defaults to 0 when the count object or its field is null. For example, 12
        // fills the %s in the label.
        long count = 0L;
        if (item.getCount() != null && item.getCount().getCount_cooperation_article() != null) {
            count = item.getCount().getCount_cooperation_article();
        }
        countText.setText(String.format("合作作品 %s 部：", count));

        // creatorBean is non-null here, because a non-null userInfo could only come from a
        // non-null item.
        bindArticles(creatorBean.getArticles());
    }

}
