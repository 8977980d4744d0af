/*
 * Video card that shows the author, hides and disables the role group, and uses avatar size 2.
 * Both avatar click paths go to the author name handler. Binding adds resolution, VR and ad
 * visibility on top of the base binding.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;

import androidx.annotation.CallSuper;

import com.ns.module.common.bean.VideoCardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class ItemNormalVideoCardHolder extends ItemVideoCardHolder {

    public ItemNormalVideoCardHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.item_video_avatar).setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            onAvatarClick2();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setAuthorVisible(true);
        setRoleGroupVisible(false);
        setRoleEnabled(false);
        setAvatarSize(2);
    }

    @Override
    protected void onAvatarClick() {
        onAuthorNameClick();
    }

    void onAvatarClick2() {
        onAuthorNameClick();
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoCardBean data) {
        // The extra parts bind after the base binding; @CallSuper requires any subclass override
        // to call this method too.
        super.onBindData(position, data);
        bindResolution();
        bindVr();
        bindAdVisibility();
    }
}
