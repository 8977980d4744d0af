/*
 * Binds a VideoDetailBean to the description block of a video detail page: the badge, title,
 * score, view count, publish time and location, tag pills and rich-text content. The constructor
 * resolves the views from the binding once and attaches the fixed title, icon, content and score
 * listeners, which call the OnVideoDetailClickListener. onBindData sets the listeners for the
 * badge, material tag and creation badge, because those depend on the bean. Colours follow the
 * static VideoDetailTheme.isDark flag, read on each bind. Links inside the content are reported
 * through the href listener.
 */
package com.bralalix.newstudios.viewholder;

import aspect.ClickAspect;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.databinding.ItemVideoDetailDescriptionBinding;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.BadgeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;

import app.route.WebRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频详情页描述信息。
 */
public class VideoIntroViewHolder extends BaseViewBindingViewHolder<ItemVideoDetailDescriptionBinding> implements OnHolderBindDataListener<VideoDetailBean> {
    /**
     * The bean from the latest onBindData call.
     */
    private VideoDetailBean videoDetail;
    private ImageView badgeView;
    private TextView titleView;
    private ImageView descriptionIconView;
    private TextView scoreView;
    private TextView viewCountView;
    private TextView publishInfoView;
    private TextView contentView;
    private View materialView;
    private ViewGroup tagContainer;
    private ItemVideoDetailDescriptionBinding binding;
    /**
     * Used inside the click lambdas without a null check, so it must be non-null whenever a view
     * is clicked.
     */
    private final VideoDetailContentAdapter.OnVideoDetailClickListener clickListener;
    /**
     * Turned into a method reference when content is rendered, so it must be non-null whenever a
     * bound bean has non-empty content.
     */
    private final SpannableContentParseUtil.OnClickAHrefListener hrefListener;

    public VideoIntroViewHolder(
            ItemVideoDetailDescriptionBinding binding,
            VideoDetailContentAdapter.OnVideoDetailClickListener clickListener,
            SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
        super(binding);
        this.binding = binding;
        this.clickListener = clickListener;
        this.hrefListener = hrefListener;
        // bindViews must run before setupClickListeners, which uses descriptionIconView,
        // contentView and scoreView; in the reverse order those fields would still be null.
        bindViews(binding);
        setupClickListeners();
    }

    /**
     * The title, description icon and content all open the description dialog; only the score
     * opens the score tips.
     */
    private void setupClickListeners() {
        // 标题点击 - 启动描述对话框
        binding.itemVideoDetailDescriptionTitle.setOnClickListener(v -> {
            ClickAspect.onClick(v);
            clickListener.onStartDescriptionDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 描述图标点击
        descriptionIconView.setOnClickListener(v -> {
            ClickAspect.onClick(v);
            clickListener.onStartDescriptionDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 内容点击
        contentView.setOnClickListener(v -> {
            ClickAspect.onClick(v);
            clickListener.onStartDescriptionDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 分数点击
        scoreView.setOnClickListener(v -> {
            ClickAspect.onClick(v);
            clickListener.onStartScoreTips();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Copies the binding's views into fields: scoreView is the hot view, viewCountView is the view
     * view, and materialView is the officialStock view.
     */
    private void bindViews(ItemVideoDetailDescriptionBinding binding) {
        badgeView = binding.badge;
        titleView = binding.itemVideoDetailDescriptionTitle;
        descriptionIconView = binding.itemVideoDetailDescriptionTitleMore;
        scoreView = binding.hot;
        viewCountView = binding.view;
        publishInfoView = binding.timeLocation;
        contentView = binding.itemVideoDetailDescriptionContent;
        materialView = binding.officialStock;
        tagContainer = binding.tagContainer;
    }

    @Override
    public void onBindData(int position, VideoDetailBean videoDetailBean) {
        Context context = itemView.getContext();
        // 设置theme
        viewCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.item_article_detail_v2_view, 0, 0, 0);
        // The theme flag is read on every bind, so rebinding after the flag changes recolours the
        // views.
        if (VideoDetailTheme.isDark) {
            titleView.setTextColor(Color.WHITE);
            contentView.setTextColor(Color.WHITE);
            descriptionIconView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            // Only TextView children of the tag container are recoloured; in dark mode every tag,
            // including the score, gets the same fixed text colour.
            for (int i = 0; i < tagContainer.getChildCount(); i++) {
                if (tagContainer.getChildAt(i) instanceof TextView) {
                    TextView view = (TextView) tagContainer.getChildAt(i);
                    view.setBackgroundResource(R.drawable.item_article_detail_v2_grey_bg_dark);
                    if (view.getId() == R.id.view) {
                        // Index 0 of getCompoundDrawablesRelative is the start drawable, which may
                        // be null; only the view-count tag is tinted.
                        if (view.getCompoundDrawablesRelative()[0] != null) {
                            view.getCompoundDrawablesRelative()[0].setTint(Color.parseColor("#B2FFFFFF"));
                        }
                    }
                    view.setTextColor(Color.parseColor("#B2FFFFFF"));
                }
            }
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.grey2));
            contentView.setTextColor(context.getResources().getColor(R.color.grey800));
            descriptionIconView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.grey2)));
            for (int i = 0; i < tagContainer.getChildCount(); i++) {
                if (tagContainer.getChildAt(i) instanceof TextView) {
                    TextView view = (TextView) tagContainer.getChildAt(i);
                    view.setBackgroundResource(R.drawable.item_article_detail_v2_grey_bg_dark);
                    if (view.getId() == R.id.view && view.getCompoundDrawablesRelative()[0] != null) {
                        view.getCompoundDrawablesRelative()[0].setTint(context.getResources().getColor(R.color.grey600));
                    }
                    // In light mode the hot (score) tag is red and every other TextView tag is
                    // grey.
                    if (view.getId() == R.id.hot) {
                        view.setTextColor(context.getResources().getColor(R.color.red500));
                    } else {
                        view.setTextColor(context.getResources().getColor(R.color.grey600));
                    }
                }
            }
        }
        // The material tag and the creation badge use the same background in both themes.
        materialView.setBackgroundResource(R.drawable.item_article_detail_v2_grey_bg_dark);
        binding.shotlabCreationBadge.setBackgroundResource(R.drawable.item_article_detail_v2_grey_bg_dark);

        videoDetail = videoDetailBean;
        int resource = BadgeHelper.resolveBadgeResource(videoDetailBean.getBadge(), videoDetailBean.getRanks(), videoDetailBean);
         // A resource of 0 means there is no badge; any other value is shown and made clickable.
         if (resource == 0) {
             badgeView.setVisibility(View.GONE);
         } else {
             badgeView.setVisibility(View.VISIBLE);
             badgeView.setImageResource(resource);
             // The lambda captures this bind's bean, so a click acts on the item bound most
             // recently.
             badgeView.setOnClickListener(v -> {
                 ClickAspect.onClick(v);
                 BadgeHelper.handleBadgeClick(v.getContext(), videoDetailBean);
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             });
         }

        if (videoDetailBean.showUsedXpcMaterial()) {
            materialView.setVisibility(View.VISIBLE);
            materialView.setOnClickListener(v -> {
                ClickAspect.onClick(v);
                // The stock page opens with from=articleTag and utm_source=xpcApp appended to
                // STOCK_BASE_URL as query parameters.
                Map<String, String> linkParams = new HashMap<>();
                linkParams.put("from", "articleTag");
                linkParams.put("utm_source", "xpcApp");
                String xpcStockPath = StatisticsManager.appendQueryParams(ApiConfig.STOCK_BASE_URL, linkParams);
                WebRouter.openNormalWeb(xpcStockPath, null, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            materialView.setVisibility(View.GONE);
        }
        if (videoDetailBean.showShotlabCreationBadge()) {
            binding.shotlabCreationBadge.setVisibility(View.VISIBLE);
            binding.shotlabCreationBadge.setOnClickListener(v -> {
                ClickAspect.onClick(v);
                WebRouter.openNormalWeb(ApiConfig.AIGC_WEB_BASE_URL + "/", null, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            binding.shotlabCreationBadge.setVisibility(View.GONE);
        }
        binding.originTag.setVisibility(videoDetailBean.isIs_original() ? View.VISIBLE : View.GONE);
        titleView.setText(videoDetailBean.getTitle());
        // Score and view count default to 0 when the bean has no count object, so both labels
        // still show a formatted zero.
        long score = 0;
        long view = 0;
        VideoCountBean count = videoDetailBean.getCount();
        if (count != null) {
            score = count.getScore();
            view = count.getCount_view();
        }

        scoreView.setText(CommonUtils.formatPlayCount(score));
        viewCountView.setText(CommonUtils.formatPlayCount(view));
        String time = CommonUtils.formatRelativeDate(videoDetailBean.getPublish_time());
        String address = videoDetailBean.getIp_location();
        // The location follows the time after two spaces only when it is non-empty; a null or
        // empty location leaves the time alone.
        if (address != null && !address.isEmpty()) {
            publishInfoView.setText(String.format("%s  %s", time, address));
        } else {
            publishInfoView.setText(time);
        }

        String text = videoDetailBean.getContent();
        // Non-empty content is converted to HTML with the @-user map, then rendered as spans, and
        // LinkMovementMethod makes those links respond to taps; null or empty content hides the
        // view.
        if (!TextUtils.isEmpty(text)) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            text = RichTextUtils.convertToHtml(text, videoDetailBean.getAtUserMap(), false);
            SpannableStringBuilder spannableStringBuilder = RichTextHelper.createRichText(contentView.getContext(), text, R.color.rich_text_blue500, hrefListener::onClickAHref);
            contentView.setText(spannableStringBuilder);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }
}
