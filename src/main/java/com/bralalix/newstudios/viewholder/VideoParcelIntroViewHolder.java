/*
 * Binds a video's intro card: a title with an optional badge icon, category labels, publish time
 * with an optional IP location, a view count and a rich-text description. onBindData fills every
 * view from VideoDetailParcelData. When the data is marked collapsed, it limits the description to
 * MAX_LINE lines and registers a one-shot pre-draw listener that checks the real layout to decide
 * whether the expand controls stay visible. Both expand controls send the holder's layout position
 * to the detail click listener, and the holder keeps no expanded state of its own between binds.
 */
package com.bralalix.newstudios.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.bean.VideoDetailParcelData;
import com.bralalix.newstudios.databinding.ItemVideoDetailDescriptionBinding;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.utils.CategoryTextUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.CenteredImageSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;

import java.util.List;

public class VideoParcelIntroViewHolder extends BaseViewBindingViewHolder<ItemVideoDetailDescriptionBinding> implements OnHolderBindDataListener<VideoDetailParcelData> {
    /**
     * Line limit for the collapsed description, and also the threshold updateCollapsedState uses
     * to decide that the text overflowed.
     */
    private static final int MAX_LINE = 4;
    ItemVideoDetailDescriptionBinding binding;
    private final VideoDetailContentAdapter.OnVideoDetailClickListener videoDetailListener;
    private final SpannableContentParseUtil.OnClickAHrefListener aHrefListener;

    /**
     * Created once in setListeners and kept so the same instance can be removed later; a fresh
     * this::updateCollapsedState reference would be a different object, and
     * removeOnPreDrawListener would not find it.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    TextView titleView;
    View categoryContainer;
    TextView categoryLabel1;
    View categoryLabel2;
    TextView categoryLabel3;
    TextView publishInfoView;
    TextView viewCountView;
    TextView contentView;
    Group extraGroup;

    TextView actionText;

    View expandButton;
    View expandHintView;

    public VideoParcelIntroViewHolder(ItemVideoDetailDescriptionBinding binding, VideoDetailContentAdapter.OnVideoDetailClickListener listener, SpannableContentParseUtil.OnClickAHrefListener aHrefListener) {
        super(binding);

        this.binding = binding;
        this.videoDetailListener = listener;
        this.aHrefListener = aHrefListener;
        // Views must be assigned before setListeners, which dereferences expandButton and
        // expandHintView.
        bindViews(binding);
        setListeners();
    }

    private void setListeners() {
        preDrawListener = this::updateCollapsedState;
        expandButton.setOnClickListener(this::onExpandClick);
        expandHintView.setOnClickListener(this::onCollapseClick);
    }

    private void bindViews(ItemVideoDetailDescriptionBinding binding) {
        titleView = binding.title;
        categoryContainer = binding.cateLayout;
        categoryLabel1 = binding.category;
        categoryLabel2 = binding.categoryDivider;
        categoryLabel3 = binding.categoryOther;
        publishInfoView = binding.publishTime;
        viewCountView = binding.playCount;
        contentView = binding.content;
        extraGroup = binding.activity;
        actionText = binding.activityText;
        expandButton = binding.expandBg;
        expandHintView = binding.expandText;
    }

    // Shows the expand controls only when the laid-out content exceeds MAX_LINE lines.
    private boolean updateCollapsedState() {
        // Unregisters itself on the first pre-draw after a collapsed bind, so the check runs once
        // per bind rather than on every frame.
        contentView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        final Layout layout = contentView.getLayout();
        // With maxLines set to MAX_LINE the line count usually stops at 4, so truncation shows up
        // as ellipsized characters on the last line. Six lines of text give lineCount 4 with an
        // ellipsis count above 0, so the controls show; three lines give lineCount 3 with no
        // ellipsis, so they hide. A null layout also hides them.
        final boolean showExpandButton = layout != null && (layout.getLineCount() > MAX_LINE || (layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0));
        expandButton.setVisibility(showExpandButton ? View.VISIBLE : View.GONE);
        expandHintView.setVisibility(showExpandButton ? View.VISIBLE : View.GONE);
        // Returning false cancels the current drawing pass, per the OnPreDrawListener contract.
        return false;
    }

    @SensorsDataInstrumented
    private void onExpandClick(View view) {
        // Expand and collapse send the same notification, and the listener receives only the
        // position, not a direction.
        notifyExpandMoreDescription();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCollapseClick(View view) {
        notifyExpandMoreDescription();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindData(int position, VideoDetailParcelData t) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        int drawableResId = 0;

        final String badge = t.getBadge();

        // Comparing constant-first makes a null badge fall through with drawableResId left at 0,
        // so no icon is added.
        if ("dorrono".equals(badge)) {
            drawableResId = R.mipmap.videocard_v;
        } else if ("recommend".equals(badge)) {
            drawableResId = R.mipmap.videocard_r;
        } else if ("creative_recommend".equals(badge)) {
            drawableResId = R.mipmap.videocard_cr;
        }

        if (drawableResId != 0) {
            Drawable drawable = itemView.getContext().getResources().getDrawable(drawableResId);
            // The icon is drawn as a 22dp square, converted to pixels for the current screen
            // density.
            int size = DensityUtil2.dpToPx(itemView.getContext(), 22.0F);
            drawable.setBounds(0, 0, size, size);
            stringBuilder.append("图标");
            // The span covers offsets 0 to 2, exactly the two characters just appended to the
            // empty builder, so the drawable is drawn over them; the space appended next separates
            // it from the title.
            stringBuilder.setSpan(new CenteredImageSpan(drawable), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(" ");
        }

        stringBuilder.append(t.getTitle());

        titleView.setText(stringBuilder);

        final List<CategoryBean> categories = t.getCategories();
        // A null or empty category list hides the whole container instead of showing empty labels.
        if (categories != null && !categories.isEmpty()) {
            categoryContainer.setVisibility(View.VISIBLE);
            CategoryTextUtils.bindCategoryViews(t.getCategories(), categoryLabel1, categoryLabel2, categoryLabel3);
        } else {
            categoryContainer.setVisibility(View.GONE);
        }

        final String formattedPublishAt = CommonUtils.formatRelativeDate(t.getPublish_time());
        final String ipLocation = t.getIp_location();
        // The location is appended with a " · " separator only when it is non-empty; otherwise the
        // relative date appears alone.
        if (ipLocation != null && !ipLocation.isEmpty()) {
            publishInfoView.setText(String.format("%s · %s", formattedPublishAt, ipLocation));
        } else {
            publishInfoView.setText(formattedPublishAt);
        }

        // A missing count object hides the view-count label; otherwise the resource format string
        // receives the formatted view count.
        if (t.getCount() != null) {
            viewCountView.setVisibility(View.VISIBLE);
            viewCountView.setText(String.format(itemView.getResources().getString(R.string.video_detail_view_count), CommonUtils.formatCount(t.getCount().getCount_view())));
        } else {
            viewCountView.setVisibility(View.GONE);
        }

        final String content = t.getContent();
        if (!TextUtils.isEmpty(content)) {
            // LinkMovementMethod is what lets clickable spans in the rich text receive taps;
            // without it, link spans render but do nothing.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // The content is converted to HTML using the at-user map, then turned into spans with
            // links colored blue500 and anchor taps routed to aHrefListener.
            SpannableStringBuilder spannableStringBuilder = RichTextHelper.createRichText(contentView.getContext(),
                    RichTextUtils.convertToHtml(content, t.getAtUserMap(), false),
                    R.color.blue500,
                    aHrefListener::onClickAHref
            );
            contentView.setText(spannableStringBuilder);

            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // Collapsed binds show the controls up front and let updateCollapsedState hide them after
        // layout if the text fits within MAX_LINE lines.
        if (t.isCollapsed()) {
            expandButton.setVisibility(View.VISIBLE);
            expandHintView.setVisibility(View.VISIBLE);
            contentView.setMaxLines(MAX_LINE);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else {
            expandButton.setVisibility(View.GONE);
            expandHintView.setVisibility(View.GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setEllipsize(null);
            // Holders are recycled, so a listener left by an earlier collapsed bind is removed
            // here; otherwise it could show the controls for long expanded text.
            contentView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        // The extra group is hidden on every bind, whatever the data holds.
        extraGroup.setVisibility(View.GONE);
    }

    void notifyExpandMoreDescription() {
        if (videoDetailListener != null) {
            // The layout position is the row as currently laid out; with a null listener the click
            // only gets tracked.
            videoDetailListener.onExpandMoreDescription(getLayoutPosition());
        }
    }

}
