/*
 * Receives the VIP cover image loaded by MainActivity.showVipDialog. When the bitmap is ready and
 * ui.isResumed() is true, it shows a non-cancelable NSCoverDialog built from the image URL, with a
 * button that opens the VIP page. It then stores curVipDialogVersion so showVipDialog skips that
 * version later. If ui.isResumed() is false nothing is stored, so the cover is offered again on a
 * later call.
 */
package com.bralalix.newstudios.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.views.ActionItem;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.NSCoverDialog;

class VipImageTarget extends SimpleTarget<Bitmap> {

    final MainActivity activity;
    final String vipImageUrl;
    final String curVipDialogVersion;

    VipImageTarget(MainActivity activity, String vipImageUrl, String curVipDialogVersion) {
        this.activity = activity;
        this.vipImageUrl = vipImageUrl;
        this.curVipDialogVersion = curVipDialogVersion;
    }

    @Override
    public void onResourceReady(@NonNull final Bitmap biMap, final Transition<? super Bitmap> transition) {
        if (activity.ui.isResumed()) {
            ActionItem actionItem = new ActionItem();
            actionItem.setTitle(activity.getResources().getString(R.string.vip_dialog_button_text));
            actionItem.setListener(() -> AppRouter.openVipPage(activity, "首页弹窗"));

            new NSCoverDialog.CoverDialogBuilder()
                    .setImageUrl(vipImageUrl)
                    .setActionItem(actionItem)
                    .setCancelable(false)
                    .build()
                    .show(activity.getSupportFragmentManager(), NSCoverDialog.class.getSimpleName());
            // Stored only after show has been called, so a cover that was never displayed is not
            // marked as seen.
            CacheManager2.getInstance().putString("vip_cover_dialog_version", curVipDialogVersion);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }
}
