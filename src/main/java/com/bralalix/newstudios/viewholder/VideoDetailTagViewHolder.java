/*
 * Builds the tag section of a video detail page. It holds a flex layout of rank, activity,
 * category and keyword labels, a related-search entry, a horizontal list of related content and an
 * award label. onBindData clears and refills the two flex layouts on every bind and records
 * whether tags, related content and an award exist. It then registers onEntryVisibilityChanged on
 * the related-search view and calls it once. That callback shows or hides the search root,
 * recomputes spacing through updateMargins, and hides the whole section root when no block has
 * content. onViewRecycled detaches the callback and resets the search view and the list adapter,
 * and dark or light colours follow the static VideoDetailTheme.isDark flag.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ns.module.common.AppConfigManager;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.ai.AiVideoLauncher;
import com.ns.module.common.bean.ActivityBean;
import com.ns.module.common.bean.ArticleDetailRelateContentBean;
import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.KeywordBean;
import com.ns.module.common.bean.RankBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.views.FlexLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemVideoDetailTagBinding;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;
import com.bralalix.newstudios.videodetail.v2.ArticleDetailV2RelatedContentAdapter;

import app.route.WebRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class VideoDetailTagViewHolder extends BaseViewBindingViewHolder<ItemVideoDetailTagBinding> implements OnHolderBindDataListener<VideoDetailBean> {
    /**
     * When true, the award block is hidden on every bind and hasAward stays false.
     */
    private final boolean hideAward;
    private ItemVideoDetailTagBinding binding;
    private final VideoDetailContentAdapter.OnVideoDetailClickListener clickListener;
    private FlexLayout topTagLayout;
    private FlexLayout awardLayout;
    private VideoDetailBean videoDetail;
    /**
     * These three flags are written by onBindData and read by onEntryVisibilityChanged. That
     * callback can run later, from the related-search view, so the flags must hold the last bind's
     * values.
     */
    private boolean hasTags;
    private boolean hasRelatedContent;
    private boolean hasAward;

    public VideoDetailTagViewHolder(ItemVideoDetailTagBinding binding,
                                    VideoDetailContentAdapter.OnVideoDetailClickListener listener) {
        // Delegates with hideAward set to false, so awards are shown when present.
        this(binding, listener, false);
    }

    public VideoDetailTagViewHolder(ItemVideoDetailTagBinding binding,
                                    VideoDetailContentAdapter.OnVideoDetailClickListener listener,
                                    boolean hideAward) {
        super(binding);
        this.binding = binding;
        this.clickListener = listener;
        this.hideAward = hideAward;
        // Runs after binding and clickListener are assigned, since both helpers use them.
        initViews(binding);
        setupEventClick();
    }

    /**
     * Inflates one label into awardLayout with attachToRoot false and adds it by hand. onBindData
     * clears awardLayout before calling this, so at most one award label exists per bind. The icon
     * is hidden, and a click passes the award text to the click listener.
     */
    private void addAwardLabel(String award) {
        View label = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.item_article_detail_v2_tag_label, awardLayout, false);
        ImageView icon = label.findViewById(R.id.item_article_detail_v2_tag_icon);
        TextView text = label.findViewById(R.id.item_article_detail_v2_tag_text);

        icon.setVisibility(View.GONE);
        text.setText(award);
        label.setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            clickListener.onStartAwardDetail(award);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        awardLayout.addView(label);
        View tagBg = label.findViewById(R.id.tag_bg);
        if (VideoDetailTheme.isDark) {
            tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg_dark));
            text.setTextColor(0xFFFFFFFF);
        } else {
            tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg));
            text.setTextColor(itemView.getContext().getResources().getColor(R.color.grey500));
        }
    }

    /**
     * Returns the award unchanged when the author or its userinfo is missing. It returns null only
     * when userinfo exists and neither creator nor company verification is set. For example, an
     * unverified author with award text yields null, so the award block is hidden.
     */
    private String getVerifiedAward(VideoDetailBean video) {
        String award = video.getAward();
        if (video.getAuthor() != null && video.getAuthor().getUserinfo() != null) {
            CreatorCardBean userinfo = video.getAuthor().getUserinfo();
            if (!userinfo.isCreatorVerify() && !userinfo.isCompanyVerify()) {
                return null;
            }
        }
        return award;
    }

    /**
     * Never returns null: a null video or null list gives an empty list. Null entries and entries
     * whose isDisplayable is false are dropped, and the order of the rest is kept.
     */
    private List<ArticleDetailRelateContentBean> getDisplayableRelateContent(VideoDetailBean video) {
        List<ArticleDetailRelateContentBean> result = new ArrayList<>();
        if (video == null || video.getArticleRelateContent() == null) {
            return result;
        }
        for (ArticleDetailRelateContentBean content : video.getArticleRelateContent()) {
            if (content != null && content.isDisplayable()) {
                result.add(content);
            }
        }
        return result;
    }

    private void setupEventClick() {
        binding.event.setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            clickListener.onEventClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initViews(ItemVideoDetailTagBinding binding) {
        topTagLayout = binding.rankAwardContainer;
        awardLayout = binding.awardContainer;
        // The related content list scrolls horizontally and is passed to
        // RecyclerViewDirectionLock.addDirectionLock once, at construction.
        binding.articleRelateContentList.setLayoutManager(
                new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewDirectionLock.addDirectionLock(binding.articleRelateContentList);
    }

    private void logLayoutState() {
        AiVideoLauncher.launch("tag_layout", videoDetail,
                "holder=" + System.identityHashCode(this)
                        + " attached=" + itemView.isAttachedToWindow()
                        + " entryVisibility=" + binding.relatedSearch.getVisibility()
                        + " rootVisibility=" + binding.relatedSearchRoot.getVisibility()
                        + " shown=" + binding.relatedSearch.isShown()
                        + " entryHeight=" + binding.relatedSearch.getHeight()
                        + " rootHeight=" + binding.relatedSearchRoot.getHeight()
                        + " infoHeight=" + binding.articleInfoLayout.getHeight()
                        + " tagHeight=" + binding.detailTagRoot.getHeight()
                        + " tagMeasuredHeight=" + binding.detailTagRoot.getMeasuredHeight()
                        + " searchBottom=" + binding.relatedSearchRoot.getBottom()
                        + " tagPaddingBottom=" + binding.detailTagRoot.getPaddingBottom());
    }

    /**
     * Does nothing when the view's layout params carry no margins. setLayoutParams, which requests
     * a new layout, is only called when the value actually changes, so repeated binds with the
     * same spacing cause no relayout.
     */
    private void setBottomMargin(View target, int bottomMargin) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        if (marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.bottomMargin = bottomMargin;
            target.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Same rules as setBottomMargin, applied to the top margin.
     */
    private void setTopMargin(View target, int topMargin) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        if (marginLayoutParams.topMargin != topMargin) {
            marginLayoutParams.topMargin = topMargin;
            target.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Also invoked directly at the end of onBindData, so the layout matches the entry's current
     * state even without a change event. The separator root is hidden only when all four blocks
     * are empty. For example, with no tags, search, related content or award, detailTagRoot
     * becomes GONE.
     */
    private void onEntryVisibilityChanged(boolean visible) {
        AiVideoLauncher.launch("tag_visibility", videoDetail,
                "holder=" + System.identityHashCode(this) + " visible=" + visible);
        binding.relatedSearchRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateMargins(hasTags, visible, hasRelatedContent, hasAward);
        boolean showSeparator = hasTags || visible || hasRelatedContent || hasAward;
        binding.detailTagRoot.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }

    /**
     * The first argument receives hasTags. The info block gets an 8dp bottom margin only when it
     * is the sole visible block. Related content gets 16dp on top when tags or search sit above
     * it, and the award gets 16dp when any earlier block is present. Example: tags and award only
     * gives info bottom 0, related top 0 and award top 16dp.
     */
    private void updateMargins(boolean hasArticleInfo, boolean hasRelatedSearch, boolean hasRelatedContent, boolean hasAward) {
        setBottomMargin(binding.articleInfoLayout,
                hasArticleInfo && !hasRelatedSearch && !hasRelatedContent && !hasAward
                        ? DensityUtil2.dpToPx(itemView.getContext(), 8.0F) : 0);
        setTopMargin(binding.articleRelateContentLayout,
                (hasArticleInfo || hasRelatedSearch) && hasRelatedContent
                        ? DensityUtil2.dpToPx(itemView.getContext(), 16.0F) : 0);
        setTopMargin(binding.awardLayout,
                (hasArticleInfo || hasRelatedSearch || hasRelatedContent) && hasAward
                        ? DensityUtil2.dpToPx(itemView.getContext(), 16.0F) : 0);
    }

    @Override
    public void onViewRecycled() {
        // Passes a tag, the last bound video and this holder's identity hash to
        // AiVideoLauncher.launch before the base recycle runs.
        AiVideoLauncher.launch("tag_recycle", videoDetail,
                "holder=" + System.identityHashCode(this));
        super.onViewRecycled();
        // The callback is cleared first, so any visibility change caused by the reset below does
        // not reach onEntryVisibilityChanged with this holder's old flags.
        binding.relatedSearch.setOnEntryVisibilityChangeListener(null);
        binding.relatedSearch.reset();
        binding.relatedSearchRoot.setVisibility(View.GONE);
        binding.articleRelateContentList.setAdapter(null);
    }

    @Override
    public void onBindData(int s, final VideoDetailBean video) {
        // Detached at the start of binding because the flags still describe the previous video. It
        // is re-attached near the end of this method, once all flags are updated.
        binding.relatedSearch.setOnEntryVisibilityChangeListener(null);
        final Context context = itemView.getContext();
        // Colours are reapplied on every bind because holders are reused and the theme flag is
        // static.
        if (VideoDetailTheme.isDark) {
            binding.title.setTextColor(0xFFFFFFFF);
            binding.articleRelateContentTitle.setTextColor(0xFFFFFFFF);
            binding.awardTitle.setTextColor(0xFFFFFFFF);
            binding.event.setImageTintList(android.content.res.ColorStateList.valueOf(Color.parseColor("#66FFFFFF")));
        } else {
            binding.title.setTextColor(context.getResources().getColor(R.color.grey800));
            binding.articleRelateContentTitle.setTextColor(context.getResources().getColor(R.color.grey800));
            binding.awardTitle.setTextColor(context.getResources().getColor(R.color.grey800));
            binding.event.setImageTintList(android.content.res.ColorStateList.valueOf(context.getResources().getColor(R.color.grey500)));
        }
        videoDetail = video;

        // 活动标签
        int eventResId = video.getEventResId();
        // A resource id of 0 means no event icon, and the event view is hidden.
        if (eventResId != 0) {
            binding.event.setVisibility(View.VISIBLE);
            binding.event.setImageResource(eventResId);
        } else binding.event.setVisibility(View.GONE);


        // Holders are reused, so without clearing, labels from the previous video would pile up.
        // Both layouts are limited to two lines.
        if (topTagLayout.getChildCount() != 0) {
            topTagLayout.removeAllViews();
        }
        topTagLayout.setMaxLines(2);
        if (awardLayout.getChildCount() != 0) {
            awardLayout.removeAllViews();
        }
        awardLayout.setMaxLines(2);

        // 排行
        List<RankBean> ranks = video.getRanks();
        // Used only as a set of names: a rank whose name was already seen is skipped, and the
        // first occurrence wins. For example, two ranks with the same name produce one label.
        Map<String, String> ranksNameList = new HashMap<>();
        if (ranks != null) {
            for (int i = 0; i < ranks.size(); i++) {
                final RankBean rank = ranks.get(i);
                if (ranksNameList.containsKey(rank.getName())) continue;
                ranksNameList.put(rank.getName(), rank.getName());
                View label = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_article_detail_v2_tag_label, topTagLayout, false);
                ImageView icon = label.findViewById(R.id.item_article_detail_v2_tag_icon);
                TextView text = label.findViewById(R.id.item_article_detail_v2_tag_text);

                String type = rank.getCode();
                int sourceId = R.mipmap.item_video_detail_cate;
                boolean split = false;

                // The code picks the icon, and any other code keeps the category icon. Only
                // monthlyRanking uses the month form of the text. With index 5, the monthly label
                // reads year·5月·name (month), while the others read year·第5期·name (issue).
                if ("staffPicks".equals(type)) {
                    sourceId = R.mipmap.item_video_detail_recommend;
                } else if ("monthlyRanking".equals(type)) {
                    split = true;
                    sourceId = R.mipmap.item_video_detail_month;
                } else if ("creative".equals(type)) {
                    sourceId = R.mipmap.item_video_detail_creative_recommend;
                }


                icon.setImageResource(sourceId);
                String textValue = "";
                if (split) {
                    textValue = String.format("%s·%s月·%s", rank.getYear(), rank.getIndex(), rank.getWrapperName());
                } else {
                    textValue = String.format("%s·第%s期·%s", rank.getYear(), rank.getIndex(), rank.getWrapperName());
                }
                text.setText(textValue);
                label.setOnClickListener(v -> {
                    ViewClickTracker.onClick(v);
                    clickListener.onRankClick(rank.getLink());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                topTagLayout.addView(label);
                View tagBg = label.findViewById(R.id.tag_bg);
                if (VideoDetailTheme.isDark) {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg_dark));
                    text.setTextColor(0xFFFFFFFF);
                } else {
                    // In the light theme, rank labels get a fixed background colour and yellow
                    // text, unlike the grey style of the other labels.
                    tagBg.setBackgroundColor(Color.parseColor("#FCF5EA"));
                    text.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow600));
                }
            }
        }

        // 活动入口
        List<ActivityBean> activitys = video.getActivities();
        if (null != activitys && !activitys.isEmpty()) {
            // Activities are split so that badge items are added before plain ones. The original
            // order is kept within each group.
            List<ActivityBean> badgeItems = new ArrayList<>();
            List<ActivityBean> activityItems = new ArrayList<>();

            for (ActivityBean acitiviyBean : activitys) {
                if (acitiviyBean.getBadgeInfo() != null) {
                    badgeItems.add(acitiviyBean);
                } else {
                    activityItems.add(acitiviyBean);
                }
            }
            for (ActivityBean activityBean : badgeItems) {
                View label = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_article_detail_v2_tag_label, topTagLayout, false);
                ImageView icon = label.findViewById(R.id.item_article_detail_v2_tag_icon);
                TextView text = label.findViewById(R.id.item_article_detail_v2_tag_text);
                String badgeIconUrl = activityBean.getBadgeInfo() != null ? activityBean.getBadgeInfo().getIconUrl() : null;
                // The badge icon is loaded from the badge's URL through ImageLoader2's placeholder
                // loader.
                ImageLoader2.loadPlaceholderImage(itemView.getContext(), badgeIconUrl, icon);
                text.setText(activityBean.getTitle());
                label.setOnClickListener(v -> {
                    ViewClickTracker.onClick(v);
                    WebRouter.openNormalWeb(activityBean.getUrl(), null, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                topTagLayout.addView(label);
                View tagBg = label.findViewById(R.id.tag_bg);
                if (VideoDetailTheme.isDark) {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg_dark));
                    text.setTextColor(0xFFFFFFFF);
                } else {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg));
                    text.setTextColor(itemView.getContext().getResources().getColor(R.color.grey500));
                }

            }
            for (int i = 0; i < activityItems.size(); i++) {
                final ActivityBean activityBean = activityItems.get(i);
                View label = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_article_detail_v2_tag_label, topTagLayout, false);
                ImageView icon = label.findViewById(R.id.item_article_detail_v2_tag_icon);
                TextView text = label.findViewById(R.id.item_article_detail_v2_tag_text);
                // Plain activities use a fixed activity icon tinted white. The icon is made
                // visible explicitly because the inflated label may reuse a hidden icon state.
                icon.setImageResource(R.mipmap.video_detail_activity);
                icon.setImageTintList(android.content.res.ColorStateList.valueOf(Color.WHITE));
                text.setText(activityBean.getTitle());
                label.setOnClickListener(v -> {
                    ViewClickTracker.onClick(v);
                    WebRouter.openNormalWeb(activityBean.getUrl(), null, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                icon.setVisibility(View.VISIBLE);
                topTagLayout.addView(label);
                View tagBg = label.findViewById(R.id.tag_bg);
                if (VideoDetailTheme.isDark) {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg_dark));
                    text.setTextColor(0xFFFFFFFF);
                } else {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg));
                    text.setTextColor(itemView.getContext().getResources().getColor(R.color.grey500));
                }
            }
        }

        // 分类
        List<CategoryBean> categoryBeanList = video.getCategories();
        if (null != categoryBeanList && !categoryBeanList.isEmpty()) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                final CategoryBean categoryBean = categoryBeanList.get(i);
                View label = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_article_detail_v2_tag_label, topTagLayout, false);
                ImageView icon = label.findViewById(R.id.item_article_detail_v2_tag_icon);
                TextView text = label.findViewById(R.id.item_article_detail_v2_tag_text);
                icon.setVisibility(View.GONE);
                String value = categoryBean.getCategory_name();
                // The parent and sub names are joined only when a sub exists and its name differs
                // from the parent's. For example, parent Film with sub Film shows Film, while sub
                // Short shows Film-Short. A click still passes only the parent name and the id as
                // a string.
                if (categoryBean.getSub() != null && categoryBean.getCategory_name() != null && !categoryBean.getCategory_name().equals(categoryBean.getSub().getCategory_name())) {
                    value = String.format("%s-%s", categoryBean.getCategory_name(), categoryBean.getSub().getCategory_name());
                }
                text.setText(value);
                topTagLayout.addView(label);

                label.setOnClickListener(v -> {
                    ViewClickTracker.onClick(v);
                    clickListener.onStartCate(categoryBean.getCategory_name(), "" + categoryBean.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                View tagBg = label.findViewById(R.id.tag_bg);
                if (VideoDetailTheme.isDark) {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg_dark));
                    text.setTextColor(0xFFFFFFFF);
                } else {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg));
                    text.setTextColor(itemView.getContext().getResources().getColor(R.color.grey500));
                }

            }
        }

        // 标签
        List<KeywordBean> keywordList = video.getTags();

        // Collects video tag names first, then the user's collected tags when logged in. The
        // LinkedHashSet removes duplicates among the collected tags only, keeping their order. For
        // example, tags [a, b] with collected [b, c, c] give a, b, b, c.
        List<String> keywordListTemp = new ArrayList<>();
        if (keywordList != null) {
            for (KeywordBean keywordBean : keywordList) {
                keywordListTemp.add(keywordBean.getName());
            }
        }
        if (MagicSession.getInstance().isLoggedIn() && video.user_collect_tags != null) {
            LinkedHashSet<String> historyTagTemp = new LinkedHashSet<>(video.user_collect_tags);
            keywordListTemp.addAll(historyTagTemp);
        }
        if (!keywordListTemp.isEmpty()) {
            for (final String key : keywordListTemp) {
                View label = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_article_detail_v2_tag_label, topTagLayout, false);
                ImageView icon = label.findViewById(R.id.item_article_detail_v2_tag_icon);
                TextView text = label.findViewById(R.id.item_article_detail_v2_tag_text);
                icon.setVisibility(View.GONE);
                text.setText(key);

                label.setOnClickListener(v -> {
                    ViewClickTracker.onClick(v);
                    clickListener.onStartSearchTagDetail(key);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                topTagLayout.addView(label);
                View tagBg = label.findViewById(R.id.tag_bg);
                if (VideoDetailTheme.isDark) {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg_dark));
                    text.setTextColor(0xFFFFFFFF);
                } else {
                    tagBg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_article_detail_v2_tag_label_bg));
                    text.setTextColor(itemView.getContext().getResources().getColor(R.color.grey500));
                }

            }
        }

        // Counts every label added above (ranks, activities, categories and keywords), so the info
        // block shows when any of them exists.
        hasTags = topTagLayout.getChildCount() > 0;
        binding.articleInfoLayout.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        // Passes a tag, the video, and a string with this holder's identity hash and the AI chat
        // entry gate flag to AiVideoLauncher.launch.
        AiVideoLauncher.launch("tag_bind", video,
                "holder=" + System.identityHashCode(this)
                        + " gate=" + AppConfigManager.isAIChatEntryVisible());
        // The related-search view is bound only for a non-empty query and reset otherwise. Its
        // resulting visibility is read at the end of this method.
        if (!TextUtils.isEmpty(video.getRelatedSearchQuery())) {
            binding.relatedSearch.bindVideoDetail(video, VideoDetailTheme.isDark);
        } else {
            binding.relatedSearch.reset();
        }

        List<ArticleDetailRelateContentBean> displayableRelateContent = getDisplayableRelateContent(video);
        hasRelatedContent = !displayableRelateContent.isEmpty();
        binding.articleRelateContentLayout.setVisibility(hasRelatedContent ? View.VISIBLE : View.GONE);
        if (hasRelatedContent) {
            // A new adapter is created on every bind from the filtered list. The list is cleared
            // when nothing is displayable.
            binding.articleRelateContentList.setAdapter(new ArticleDetailV2RelatedContentAdapter(displayableRelateContent));
        } else {
            binding.articleRelateContentList.setAdapter(null);
        }

        // Reset before the branch, so that with hideAward or no verified award the flag stays
        // false for onEntryVisibilityChanged.
        hasAward = false;
        if (hideAward) {
            binding.awardLayout.setVisibility(View.GONE);
        } else {
            String award = getVerifiedAward(video);
            hasAward = !TextUtils.isEmpty(award);
            binding.awardLayout.setVisibility(hasAward ? View.VISIBLE : View.GONE);
            if (hasAward) {
                addAwardLabel(award);
            }
        }
        // Attached only after hasTags, hasRelatedContent and hasAward are set. It is then called
        // once with the current visibility, so margins and the section root reflect this bind
        // immediately.
        binding.relatedSearch.setOnEntryVisibilityChangeListener(this::onEntryVisibilityChanged);
        onEntryVisibilityChanged(binding.relatedSearch.getVisibility() == View.VISIBLE);
    }
}
