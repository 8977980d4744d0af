/*
 * Binds one bookmarked brand row with icon, name, an optional "more" button and greyed styling for
 * blocked brands. Taps on the row and on "more" go to the user-action listener with the bookmark
 * and the row's current layout position. The bean is kept in a field so the two handlers,
 * registered once in the constructor, always act on whatever item was bound last.
 */
package com.bralalix.newstudios.userinfo.cooperate;

import clickaspect.ViewClickTracker;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemCooperateBrandListLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class CooperateBrandViewHolder extends BaseCardRootBindingHolder<ItemCooperateBrandListLayoutBinding> implements OnHolderBindDataListener<BookmarkBean> {

    private final ItemCooperateBrandListLayoutBinding binding;

    private BookmarkBean bookmark;

    public CooperateBrandViewHolder(ItemCooperateBrandListLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        binding.more.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            // Blocked brands ignore the tap; a null isBlock() counts as not blocked, and a tap
            // before the first bind does nothing because bookmark is still null.
            if (bookmark != null && !Boolean.TRUE.equals(bookmark.isBlock())) {
                if (this.itemUserActionClickListener != null) {
                    // getLayoutPosition is read at tap time, so the position stays correct after
                    // items above this row are inserted or removed.
                    this.itemUserActionClickListener.onBrandDelete(bookmark, this.getLayoutPosition());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (bookmark != null && !Boolean.TRUE.equals(bookmark.isBlock())) {
                if (this.itemUserActionClickListener != null) {
                    this.itemUserActionClickListener.onBrandItemClick(bookmark, this.getLayoutPosition());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, BookmarkBean item) {
        bookmark = item;

        ImageLoader2.loadAvatar(itemView.getContext(), item.getIcon_url(), binding.icon);
        binding.title.setText(item.getName());
        binding.count.setVisibility(View.GONE);
        // Guest bookmarks get no "more" button, so they cannot reach onBrandDelete from this row.
        binding.more.setVisibility(item.isGuest() ? View.GONE : View.VISIBLE);
        int textColor = R.color.grey800;
        if (Boolean.TRUE.equals(item.isBlock())) {
            textColor = R.color.grey500;
        }
        // textColor holds a resource id, so it is resolved to an actual colour through the context
        // here.
        binding.title.setTextColor(itemView.getContext().getResources().getColor(textColor));
        // Saturation 0 turns the icon greyscale; the else branch clears the filter because holders
        // are recycled and a grey filter from a blocked item would otherwise stay on an unblocked
        // one.
        if (Boolean.TRUE.equals(item.isBlock())) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.0F);
            ColorMatrixColorFilter mp = new ColorMatrixColorFilter(cm);
            binding.icon.setColorFilter(mp);
        } else {
            binding.icon.clearColorFilter();
        }
    }
}
