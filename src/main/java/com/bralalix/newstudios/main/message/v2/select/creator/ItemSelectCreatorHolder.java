/*
 * Binds a CreatorCardBean into a picker row with a badged avatar and a name, and reports taps with
 * the row position and the last bound creator. The recentContact flag is fixed at construction and
 * decides which form of the name is shown. The one-argument constructor passes false, so rows
 * built with it show the search-formatted name.
 */
package com.bralalix.newstudios.main.message.v2.select.creator;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.databinding.ItemMessageSelectCreatorBinding;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

public class ItemSelectCreatorHolder extends BaseCardViewBindingHolder<ItemMessageSelectCreatorBinding>
        implements OnHolderBindDataListener<CreatorCardBean> {

    ItemMessageSelectCreatorBinding binding;
    private CreatorCardBean creator;
    /**
     * Final per holder, so a list that mixes recent contacts and search results needs separately
     * constructed holders for each.
     */
    private final boolean recentContact;

    public ItemSelectCreatorHolder(ItemMessageSelectCreatorBinding binding) {
        this(binding, false);
    }

    public ItemSelectCreatorHolder(ItemMessageSelectCreatorBinding binding, boolean recentContact) {
        super(binding);
        this.recentContact = recentContact;
        this.binding = binding;
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            // Reads the creator field at tap time, so it reports whatever onBindData stored last.
            itemClickListener.onSelectMessageCreatorClick(getLayoutPosition(), creator);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    @CallSuper
    public void onBindData(int i, CreatorCardBean creator) {
        this.creator = creator;

        // The badge flags are derived from the creator's VUI type by UserInfoFormatter and
        // combined with the AVATAR_32_V_10 mode.
        binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_32_V_10,
                UserInfoFormatter.getFlagsForLevel(creator.getVUIType())));

        // Loads into the inner image view of the badge widget, using the item view's context.
        ImageLoader2.loadAvatar(itemView.getContext(), creator.getAvatar(), binding.avatar.getAvatar());
        // recent contacts show the plain user name, search results the search-formatted one
        binding.name.setText( recentContact ? creator.getUIUsername() :  creator.getUISearchUsername());

    }

}
