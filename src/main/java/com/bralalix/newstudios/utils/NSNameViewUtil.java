/*
 * Shows a user's name in a CompoundDrawablesTextView with a VIP badge on its right, and routes
 * taps on the text and on the badge to separate listeners. getVipLevel and getVipLevelFromFlags
 * derive the VIP type from bit flags. applyVipName picks the badge image for that type, sizes its
 * height with getAdjustedTextSize and its width with getIconScale, and sets the gap with
 * getIconPadding. Heights for text that matches the text16 or text20 dimension are fixed dp
 * values; other text sizes derive the height from the text size.
 */
package com.bralalix.newstudios.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.dorrono.libs.basiclib.DensityUtil2;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.User;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView.DrawableClickListener.Side;

public class NSNameViewUtil {
    public interface OnNameLableClickListener {
        void onNameLabelClick();
    }

    public interface OnNameVipIconClickListener {
        void onNameIconClick();
    }

    /**
     * For NORMAL or any unlisted type the index stays -1, so the right drawable is cleared. A
     * reused view therefore never keeps an old badge.
     */
    public static void applyVipName(CompoundDrawablesTextView labelView, CharSequence userDisplayName, int vipType, final OnNameLableClickListener labelClickListener, final OnNameVipIconClickListener iconClickListener) {
        Context context = labelView.getContext();
        float textSize = labelView.getTextSize();
        int vipIconRes = -1;

        switch (vipType) {
            case VipType.VIP:
                vipIconRes = R.mipmap.vip_icon;
                break;
            case VipType.SVIP:
                vipIconRes = R.mipmap.svip_icon;
                break;
            case VipType.VIP_EXPIRED:
                vipIconRes = R.mipmap.vip_expired_icon;
                break;
            case VipType.SVIP_EXPIRED:
                vipIconRes = R.mipmap.svip_expired_icon;
                break;
            case VipType.CARBONADO_VIP:
                vipIconRes = R.mipmap.carbonado_vip_icon;
                break;
            case VipType.CARBONADO_VIP_EXPIRED:
                vipIconRes = R.mipmap.carbonado_vip_expired_icon;
                break;

        }
// 设置人名文字
        labelView.setText(userDisplayName);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        Drawable rightDrawable = (vipIconRes == -1) ? null : context.getResources().getDrawable(vipIconRes);
        if (null != rightDrawable) {
            // setCompoundDrawables draws at the drawable's own bounds, so they must be set first.
            // For example, VIP at text16 size gets height dp2px(13) and a width of that height
            // times 23/18.
            rightDrawable.setBounds(0, 0, getIconWidth(context, textSize, vipType), (int) getAdjustedTextSize(context, textSize, vipType));
            // The padding changes only when a badge exists; without one the view keeps its
            // previous padding.
            labelView.setCompoundDrawablePadding(getIconPadding(context, textSize));
        }
        labelView.setCompoundDrawables(null, null, rightDrawable, null);
        // Taps on any other side are ignored, and either listener may be null.
        labelView.setDrawableClickListener(target -> {
            if (target == Side.TEXT) {
                if (null != labelClickListener) {
                    labelClickListener.onNameLabelClick();
                }
            } else if (target == Side.RIGHT) {
                if (null != iconClickListener) {
                    iconClickListener.onNameIconClick();
                }
            }

        });
    }

    /**
     * Masks are tested from the highest tier down. All three low bits give carbonado, bits 0 and 1
     * give SVIP, and bit 0 alone gives VIP. So 3 gives SVIP, 5 gives VIP because bit 1 is missing,
     * and 2 gives NORMAL. The expiry flag only selects the expired variant and has no effect on
     * NORMAL.
     */
    public static int getVipLevel(User boundUser) {
        int vipFlag = boundUser.getVipFlag();
        boolean isExpired = boundUser.isVipExpired();
        int finalVipType = VipType.NORMAL;
        if ((vipFlag & 7) == 7) {
            finalVipType = isExpired ? VipType.CARBONADO_VIP_EXPIRED : VipType.CARBONADO_VIP;
        } else if ((vipFlag & 3) == 3) {
            finalVipType = isExpired ? VipType.SVIP_EXPIRED : VipType.SVIP;
        } else if ((vipFlag & 1) == 1) {
            finalVipType = isExpired ? VipType.VIP_EXPIRED : VipType.VIP;
        }
        return finalVipType;
    }

    /**
     * Returns the badge height in pixels. The text size is compared to the dimensions by exact
     * float equality, so only exact matches get the fixed dp heights. For other sizes VIP is 1dp
     * smaller and carbonado 2dp larger, while SVIP and NORMAL get textSize unchanged. NORMAL also
     * falls through to textSize for the two fixed sizes.
     */
    public static float getAdjustedTextSize(Context context, float textSize, int vipType) {
        float text16 = (float) context.getResources().getDimensionPixelSize(R.dimen.text16);
        float text20 = (float) context.getResources().getDimensionPixelSize(R.dimen.text20);

        boolean isOriginalVipIcon = vipType == VipType.VIP || vipType == VipType.VIP_EXPIRED;
        boolean isOriginalSVipIcon = vipType == VipType.SVIP || vipType == VipType.SVIP_EXPIRED;
        boolean isNewCarbonadoVip = vipType == VipType.CARBONADO_VIP || vipType == VipType.CARBONADO_VIP_EXPIRED;

        if (textSize == text16) {
            if (isOriginalVipIcon) {
                return DensityUtil2.dp2px(context, 13);
            } else if (isOriginalSVipIcon) {
                return DensityUtil2.dp2px(context, 14);
            } else if (isNewCarbonadoVip) {
                return DensityUtil2.dp2px(context, 17);
            }
        } else if (textSize == text20) {
            if (isOriginalVipIcon) {
                return DensityUtil2.dp2px(context, 17);
            } else if (isOriginalSVipIcon) {
                return DensityUtil2.dp2px(context, 18);
            } else if (isNewCarbonadoVip) {
                return DensityUtil2.dp2px(context, 22);
            }
        } else {
            if (isOriginalVipIcon) {
                return textSize - DensityUtil2.dp2px(context, 1);
            }
            if (isNewCarbonadoVip) {
                return textSize + DensityUtil2.dp2px(context, 2);
            }
        }
        return textSize;
    }

    /**
     * Width is the height times the width/height ratio. NORMAL's ratio is 0, which gives a width
     * of 0.
     */
    public static int getIconWidth(Context context, float textSize, int vipType) {
        return (int) (getAdjustedTextSize(context, textSize, vipType) * getIconScale(vipType));
    }

    /**
     * 8dp beside text exactly the text20 size, 4dp otherwise.
     */
    public static int getIconPadding(Context context, float textSize) {
        float text20 = (float) context.getResources().getDimensionPixelSize(R.dimen.text20);

        int common = DensityUtil2.dp2px(context, 4);
        if (textSize == text20) {
            return DensityUtil2.dp2px(context, 8);
        }
        return common;
    }

    /**
     * 根据会员标志位得到会员类型（不考虑过期）
     */
    public static int getVipLevelFromFlags(int vip) {
        // The wider mask must come first: testing bit 0 first would report every paid tier as VIP.
        if ((vip & 7) == 7) {
            return VipType.CARBONADO_VIP;
        } else if ((vip & 3) == 3) {
            return VipType.SVIP;
        } else if ((vip & 1) == 1) {
            return VipType.VIP;
        }
        return VipType.NORMAL;
    }

    /**
     * Integer type codes, where 0 means no badge. Each expired variant has its own code and image
     * but shares its size rules with the active tier.
     */
    public static class VipType {
        public final static int NORMAL = 0;
        public final static int VIP = 1;
        public final static int SVIP = 2;
        public final static int VIP_EXPIRED = 3;
        public final static int SVIP_EXPIRED = 4;
        public final static int CARBONADO_VIP = 5;
        public final static int CARBONADO_VIP_EXPIRED = 6;
    }

    // icon scale w / h
    public static float getIconScale(int vipType) {
        // For example, SVIP at a height of 36px gives a width of (int)(36*25/9) = 100px. Any other
        // type returns 0.
        if (vipType == VipType.VIP || vipType == VipType.VIP_EXPIRED) {
            return 23f / 18f;
        } else if (vipType == VipType.SVIP || vipType == VipType.SVIP_EXPIRED) {
            return 25f / 9f;
        } else if (vipType == VipType.CARBONADO_VIP || vipType == VipType.CARBONADO_VIP_EXPIRED) {
            return 46f / 20f;
        }
        return 0;
    }
}
