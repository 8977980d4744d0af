/*
 * Binds an AwardBean to an award card: a resized icon, the title as name · type, the year, an
 * optional team, and the winning work with its label. The more button reports the bound bean and
 * its layout position.
 */
package com.bralalix.newstudios.userinfo.award;

import aspect.ClickAspect;

import android.text.TextUtils;
import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AwardBean;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.databinding.ItemAwardListLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class AwardViewHolder extends BaseCardRootBindingHolder<ItemAwardListLayoutBinding>
        implements OnHolderBindDataListener<AwardBean> {

    public AwardViewHolder(ItemAwardListLayoutBinding itemAwardListLayoutBinding) {
        super(itemAwardListLayoutBinding);
        binding = itemAwardListLayoutBinding;
        binding.more.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            if(itemUserActionClickListener != null) {
                itemUserActionClickListener.onAwardMore(awardBean,getLayoutPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private final ItemAwardListLayoutBinding binding;

    private AwardBean awardBean;

    @Override
    public void onBindData(int position, AwardBean item) {
        awardBean = item;

        // awardBean is assigned before this check, so the more button reports the new item even
        // when the rest of the card keeps its previous content.
        if (item.getAward_info() == null)
            return;

        String iconUrl = item.getAward_info().getIcon();
        int maxWidth = DensityUtil2.dp2px(itemView.getContext(), 240);
        int maxHeight = DensityUtil2.dp2px(itemView.getContext(), 64);
        // Example at density 3: a.png becomes a.png?x-oss-process=image/resize,m_lfit,h_192,w_720.
        // For a.png?x-oss-process=old, split keeps a.png? and the new resize parameter replaces
        // the old one.
        String urlFormat = iconUrl + "?";

        if (iconUrl != null && iconUrl.contains("x-oss-process=")) {
            String[] split = iconUrl.split("x-oss-process=");
            urlFormat = split[0];
        }

        String url = urlFormat + String.format("x-oss-process=image/resize,m_lfit,h_%s,w_%s", maxHeight, maxWidth);
        ImageLoader2.loadImageIfAlive(itemView.getContext(),url, binding.icon);

        binding.title.setText(item.getAward_info().getName() + " · " + item.getAward_type());
        // The year gets a 年 suffix.
        binding.time.setText(item.getAward_time() + "年");
        String team = item.getAward_team();

        // A null or empty team hides the whole author row instead of showing a blank name.
        if (TextUtils.isEmpty(team)) {
            binding.authorLayout.setVisibility(View.GONE);
        } else {
            binding.authorLayout.setVisibility(View.VISIBLE);
            binding.author.setText(team);
        }

        binding.article.setText(item.getAward_title());


        String text = "获奖作品：";
        // When the type contains 年度人物, the label changes to 年度代表作; a null type keeps the default
        // label.
        if(item.getAward_type() != null && item.getAward_type().contains("年度人物")) {
            text = "年度代表作：";
        }
        binding.articleTitle.setText(text);
    }
}
