/*
 * Supplies landscape values to the layout hooks of VipForFilterDialog: a 260:134 cover ratio, a
 * 260 by 290dp size, a landscape cover image and corner background, 14sp text, 22dp line spacing
 * and a 16dp margin below the confirm button.
 */
package com.bralalix.newstudios.views;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

/**
 * 横屏为主的弹窗
 */
public class LandscapeVipForFilterDialog extends VipForFilterDialog {

    @Override
    protected String getCoverRatio() {
        return "260:134";
    }

    @Override
    protected int getContentTopOffset() {
        // Returns a drawable resource id, the landscape corner background, from this hook.
        return R.drawable.landscape_vip_corner_bg;
    }

    @Override
    protected int getCoverResId() {
        return R.mipmap.landscape_vip_top_cover;
    }

    @Override
    protected int getDialogHeight() {
        // The dp values are converted with coverView's context, so coverView must already be set
        // when the size hooks are called.
        return DensityUtil2.dp2px(coverView.getContext(), 290);
    }

    @Override
    protected int getDialogWidth() {
        return DensityUtil2.dp2px(coverView.getContext(), 260);
    }

    @Override
    protected int getTextSizeSp() {
        return 14;
    }

    @Override
    protected int getLineSpacingDp() {
        return 22;
    }

    @Override
    protected int getConfirmBottomMarginDp() {
        return 16;
    }

}
