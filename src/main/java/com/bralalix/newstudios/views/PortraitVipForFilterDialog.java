/*
 * Supplies the portrait sizes, spacing, cover ratio and images for VipForFilterDialog: a 275 by
 * 326 dp dialog, a cover at a 275:133 ratio, 16 sp text and 28 dp line spacing.
 */
package com.bralalix.newstudios.views;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class PortraitVipForFilterDialog extends VipForFilterDialog {

    @Override
    protected int getConfirmBottomMarginDp() {
        return 20;
    }

    @Override
    protected int getLineSpacingDp() {
        return 28;
    }

    @Override
    protected int getTextSizeSp() {
        return 16;
    }

    @Override
    protected String getCoverRatio() {
        return "275:133";
    }

    @Override
    protected int getContentTopOffset() {
        return R.drawable.portrait_vip_corner_bg;
    }

    @Override
    protected int getCoverResId() {
        return R.mipmap.vip_top_cover;
    }

    /**
     * Both sizes are converted from dp through coverView's context, so coverView must already
     * exist when these are called.
     */
    @Override
    protected int getDialogHeight() {
        return DensityUtil2.dip2px(coverView.getContext(), 326.0F);
    }

    @Override
    protected int getDialogWidth() {
        return DensityUtil2.dip2px(coverView.getContext(), 275.0F);
    }
}
