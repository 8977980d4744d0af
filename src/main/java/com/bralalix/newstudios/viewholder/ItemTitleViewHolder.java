/*
 * Binds a section title row with an optional subtitle, a more button and an optional bubble. The
 * constructor wires the more button to notifyMoreClick and hides the bubble. onBindData stores the
 * title info so that a later click can pass it to the listener set by setMoreClickListener. The
 * subtitle shows the formatted count when comments are allowed and the comments-closed text for an
 * author with a non-zero count; otherwise it is hidden.
 */
package com.bralalix.newstudios.viewholder;

import helper.AudioPermissionHelper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class ItemTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<ItemTitleInfo> {
    TextView titleText;
    /**
     * May be null when the layout has no subtitle view, and binding then skips all subtitle logic.
     */
    @Nullable
    TextView subTitleText;
    View moreView;
    @Nullable
    View bubbleView;

    private ItemTitleInfo titleInfo;
    private OnTitleMoreClickListener moreClickListener;

    public ItemTitleViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.item_title_text);
        this.subTitleText = itemView.findViewById(R.id.item_title_sub_text);
        this.moreView = itemView.findViewById(R.id.item_title_more);
        this.bubbleView = itemView.findViewById(R.id.item_title_bubble);

        // Looks the view up by the same id as moreView, so the listener lands on that view.
        itemView.findViewById(R.id.item_title_more).setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            notifyMoreClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Hidden by default; subclasses decide after this constructor whether to show it.
        if (bubbleView != null)
            bubbleView.setVisibility(View.GONE);
    }

    /**
     * Package-private so subclasses can add work around the click. It does nothing if no listener
     * is set and passes null if clicked before any bind.
     */
    void notifyMoreClick() {

        if (moreClickListener != null) {
            moreClickListener.onTitleMoreClick(titleInfo);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindData(int position, ItemTitleInfo videoTitleInfo) {
        this.titleInfo = videoTitleInfo;
        titleText.setText(videoTitleInfo.getTitle());
        if (this.subTitleText != null) {
            long count;
            count = videoTitleInfo.getCount();
            if (videoTitleInfo.isAllowComment()){
                this.subTitleText.setText(String.format("%s", CommonUtils.formatPlayCount(count)));
                // A count of 0 hides the subtitle even though its text was already set.
                this.subTitleText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            } else if (videoTitleInfo.isAuthor()) {
                if (count == 0) {
                    this.subTitleText.setVisibility(View.GONE);
                    this.subTitleText.setText("");
                } else {
                    this.subTitleText.setVisibility(View.VISIBLE);
                    this.subTitleText.setText(R.string.comments_close_subtitle);
                }
            }else {
                this.subTitleText.setVisibility(View.GONE);
                this.subTitleText.setText("");
            }
        }

        // Set on every bind, so a recycled row does not keep a stale more button.
        moreView.setVisibility(videoTitleInfo.isNeedMore() ? View.VISIBLE : View.GONE);
    }

    public void setMoreClickListener(OnTitleMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public interface OnTitleMoreClickListener {
        void onTitleMoreClick(ItemTitleInfo titleInfo);
    }
}
