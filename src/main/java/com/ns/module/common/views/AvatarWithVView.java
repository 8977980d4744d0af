/*
 * Draws a circular avatar with an optional badge and an optional ring, all sized from one packed
 * mode int. The low 28 bits of the mode name a size preset and the top four bits name a badge
 * style. withMode packs the two parts, and extractSize and extractMode split them again. setMode
 * turns the preset into a pixel avatar size, ring width, ring color and badge size, and stores the
 * size and width in fields. updateLayout then resizes the container and insets the avatar inside
 * an oval-backed ring view. setAvatarStrokeWidth and setAvatarStrokeColor change the ring later,
 * and getAvatar and getV hand out the image views.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;

/**
 * Expects the inflated layout to give avatarLayout FrameLayout params and the avatar and badge
 * ConstraintLayout params, because updateLayout and setMode cast them to those types and any other
 * parent type throws ClassCastException.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AvatarWithVView extends FrameLayout {
    // 显示模式
    // 头像大小
    /**
     * 头像大小 14 v大小 5
     **/
    public static final int AVATAR_14_V_5 = 0x01;
    /**
     * 头像大小 18 v大小 6
     **/
    public static final int AVATAR_18_V_6 = 0x02;
    /**
     * 头像大小 24 v大小 8
     **/
    public static final int AVATAR_24_V_8 = 0x04;
    /**
     * 头像大小 32 v大小 10
     **/

    public static final int AVATAR_32_V_10 = 0x08;
    /**
     * 头像大小 42 v大小 11
     **/

    public static final int AVATAR_42_V_11 = 0x40;
    /**
     * 头像大小 48 v大小 12
     **/


    public static final int AVATAR_48_V_12 = 0x10;
    /**
     * 头像大小 56 v大小 14
     **/
    public static final int AVATAR_56_V_14 = 0x20;
    /**
     * 头像大小 22 v大小 8
     **/
    public static final int AVATAR_22_V_8_COLOR = 0x100;

    /**
     * 头像大小 28 v大小 8
     **/

    public static final int AVATAR_28_V_8 = 0x400;
    // Uses the same avatar dimension as AVATAR_32_V_10 but sets no ring width, so the ring view is
    // hidden.
    public static final int AVATAR_32_V_10_STROKE_0 = 0x200;
    /**
     * 头像大小 56 v大小 stroke 0
     **/
    public static final int AVATAR_56_V_14_STROKE_0 = 0x80;
    /**
     * 头像大小 40 v大小 12
     **/

    public static final int AVATAR_40_V_12 = 0x1000;
    // Avatar from avatar_with_v_avatar_36 with a ring of avatar_with_v_avatar_stoke_1;
    // AVATAR_36_V_10_V2 differs only in reading the avatar_with_v_avatar_36_v2 dimension.
    public static final int AVATAR_36_V_10 = 0x800;
    /**
     * 头像大小 16 v大小 8
     **/
    public static final int AVATAR_16_V_8 = 0x2000;

    // Same avatar dimension as AVATAR_24_V_8, but its ring width comes from
    // avatar_with_v_v_stoke_1 and it sets a different ring color.
    public static final int AVATAR_24_V_8_V2 = 0x10000;

    // Uses the plain avatar_with_v_avatar_48 dimension with a fixed ring color, while
    // AVATAR_48_V_16 uses avatar_with_v_avatar_48_v2 and keeps the default grey ring color.
    public static final int AVATAR_48_V_16_V2 = 0x20000;
    // Same size and ring width as AVATAR_40_V_12, differing only in a fixed ring color instead of
    // the default grey.
    public static final int AVATAR_40_V_12_V2 = 0x40000;

    /**
     * 头像大小 48 v大小 16
     **/
    public static final int AVATAR_48_V_16 = 0x4000;

    /**
     * 头像大小 64 v大小 16
     **/
    public static final int AVATAR_64_V_16_V2 = 0x80000;
    // Unlike AVATAR_48_V_12, reads the avatar_with_v_avatar_48_v3 dimension and the
    // avatar_with_v_v_stoke_2 ring width.
    public static final int AVATAR_48_V_12_V2 = 0x8000;
    /**
     * 头像大小 22 v大小 8, stroke 0
     **/
    public static final int AVATAR_22_V_8_COLOR_BLACK_STROKE = 0x1000000;
    /**
     * 头像大小 36
     **/
    public static final int AVATAR_36_V_10_V2 = 0x400000;

    /**
     * 头像大小 20 v大小 6
     **/
    public static final int AVATAR_20_V_6 = 0x200000;

    /**
     * 头像大小和v大小
     **/
    public static final int AVATAR_80_V_22 = 0x800000;

    /**
     * 头像大小 52
     **/
    public static final int AVATAR_52 = 0x100000;
    /**
     * 头像大小 72 v大小 16
     **/
    public static final int AVATAR_72_V_16_COLOR = 0x2000000;
    /**
     * 头像大小 64 v大小 16 v0
     **/
    public static final int AVATAR_64_V_16_V0 = 0x4000000;
    /**
     * 头像大小 40 v大小 12 暗色模式
     **/
    public static final int AVATAR_40_V_12_V2_DARK = 0x8000000;
    /**
     * 头像大小 24 v大小 8 暗色模式
     **/
    public static final int AVATAR_24_V_8_DARK = 0x0FFFFFFF;

    // v 标识颜色

    /**
     * v 标识的颜色 无
     **/
    public static final int V_NONE = 0;
    /**
     * v 标识的颜色 蓝色
     **/
    public static final int V_COLOR_BLUE = 0x10000000;
    /**
     * v 标识的颜色 黄色
     **/
    public static final int V_COLOR_YELLOW = 0x20000000;
    /**
     * v 标识的颜色 蓝色 模拟svip
     **/
    public static final int V_COLOR_BLUE_S_VIP = 0x40000000;
    /**
     * v 标识的颜色 黄色 模拟svip
     **/
    public static final int V_COLOR_YELLOW_S_VIP = 0x80000000;


    // Size codes occupy bits 0 to 27 and badge flags bits 28 to 31; every size constant is below 1
    // << 28 and every non-zero V_ flag is a single bit at or above it, so the two parts never
    // overlap.
    private static final int MODE_SHIFT = 28;
    // 0b1111 << 28 is 0xF0000000, the top four bits, which makes V_COLOR_YELLOW_S_VIP, and any
    // mode carrying it, negative as an int.
    private static final int MODE_MASK = 0b1111 << MODE_SHIFT;
    /**
     * 提取 头像大小
     **/
    public static int extractSize(int mode) {
        // Keeps bits 0 to 27; for example 0x10000010 (AVATAR_48_V_12 with V_COLOR_BLUE) gives
        // 0x10.
        return mode & ((1 << MODE_SHIFT) - 1);
    }

    /**
     * 提取 v 标识模式
     **/
    public static int extractMode(int mode) {
        // Keeps bits 28 to 31 without shifting, so the result compares directly with the V_
        // constants; 0x10000010 gives 0x10000000.
        return (mode & MODE_MASK);
    }

    /**
     * 组合模式
     **/
    public static int withMode(int size, int modeFlag) {
        // Masks each part to its own bits before ORing, so stray high bits in size or low bits in
        // modeFlag are dropped; & binds tighter than |. withMode(AVATAR_48_V_12, V_COLOR_BLUE)
        // returns 0x10000010.
        return size & ((1 << MODE_SHIFT) - 1) | (modeFlag & MODE_MASK);
    }

    // Image view that callers load through getAvatar; it is inset inside avatarLayout by the ring
    // width.
    private CircleImageView avatar;
    // setMode picks its drawable and makes it a square of avatarSize / 3 unless the preset gives a
    // badge size.
    private CircleImageView vBadge;
    // Oval fill behind the avatar; the part left visible by the avatar's margins forms the ring,
    // so its color is the ring color.
    private final GradientDrawable strokeDrawable = new GradientDrawable();
    // Pixel edge of the square container; it is 0 until setMode matches a known preset, and while
    // it is 0 updateLayout does nothing.
    private int avatarSize;
    // Ring width in pixels, never negative; every setMode call replaces it.
    private int strokeWidth;
    // Oval-backed view that shows the ring; it is hidden when the ring width is 0.
    private View strokeView;
    // Square container of the ring and avatar, sized to avatarSize.
    private View avatarLayout;

    // Every constructor calls initViews, so the child views and their references exist before any
    // setter runs.
    public AvatarWithVView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AvatarWithVView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AvatarWithVView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public AvatarWithVView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as root attaches the inflated children to this FrameLayout, so the
        // findViewById calls below can find them.
        inflate(context, ResourceIds.Layout2.avatar_with_v_layout, this);

        avatarLayout = findViewById(ResourceIds.Id.avatar_with_v_layout);
        strokeView = findViewById(ResourceIds.Id.avatar_with_v_stroke);
        avatar = findViewById(ResourceIds.Id.avatar_with_v_avatar);
        vBadge = findViewById(ResourceIds.Id.avatar_with_v_v);

        // The drawable is set once here and later only recolored, so setAvatarStrokeColor takes
        // effect without a relayout.
        strokeDrawable.setShape(GradientDrawable.OVAL);
        strokeView.setBackground(strokeDrawable);
    }

    private void updateLayout() {
        // Skips until a size is known, so calling setAvatarStrokeWidth before setMode only stores
        // the width, and setMode then overwrites it.
        if (avatarSize <= 0) {
            return;
        }
        // The container is a direct child of this FrameLayout, hence the FrameLayout params cast.
        final FrameLayout.LayoutParams pp = (LayoutParams) avatarLayout.getLayoutParams();
        pp.width = avatarSize;
        pp.height = avatarSize;
        avatarLayout.setLayoutParams(pp);

        final int w = avatarSize / 2;
        // Caps the inset at half the size; for a 48 px size a 4 px ring gives 4 px margins, while
        // a 30 px ring is capped at 24 px on each side.
        final int gap = Math.min(strokeWidth, w);
        final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
        lp.setMargins(gap, gap, gap, gap);
        avatar.setLayoutParams(lp);
        // The ring comes from strokeView, so the avatar's own stroke is kept at 0 and no second
        // border is drawn.
        avatar.setStrokeWidth(0);
        // A zero inset means no ring, so the oval view is removed from layout.
        strokeView.setVisibility(gap <= 0 ? View.GONE : View.VISIBLE);
    }

    // Returns the avatar image view for callers to load an image into; it exists from construction
    // on.
    public CircleImageView getAvatar() {
        return avatar;
    }

    // Returns the badge view as an ImageView; setMode replaces its drawable on each call that
    // carries a known badge flag.
    public ImageView getV() {
        return vBadge;
    }

    // Only recolors the oval drawable; setMode calls this too, so a color set before setMode is
    // replaced.
    public void setAvatarStrokeColor(@ColorInt int strokeColor) {
        strokeDrawable.setColor(strokeColor);
    }

    // Negative widths are clamped to 0, which hides the ring; a later setMode overwrites this
    // value.
    public void setAvatarStrokeWidth(@Px int strokeWidth) {
        this.strokeWidth = Math.max(0, strokeWidth);
        updateLayout();
    }

    // Updates the badge drawable and visibility from the flag, then resolves the size preset to
    // pixel size, ring width and ring color. A flag that matches no case, such as two flags ORed
    // together, leaves the badge drawable and visibility unchanged. An unknown size preset leaves
    // avatarSize at 0, so updateLayout keeps the old container size while the badge is set to 0 by
    // 0.
    public void setMode(final int mode) {
        int modeFlag = extractMode(mode);
        int modeSize = extractSize(mode);
        int avatarSize = 0;
        int strokeWidth = 0;
        int avatarStrokeColor = 0;
        int vSize = 0;

        // V_NONE uses INVISIBLE rather than GONE, so the hidden badge still takes its slot in the
        // layout.
        switch (modeFlag) {
            case V_NONE: {
                vBadge.setVisibility(View.INVISIBLE);
                break;
            }
            case V_COLOR_BLUE: {
                vBadge.setImageResource(ResourceIds.DrawableIds.avatar_blue_v);
                vBadge.setVisibility(View.VISIBLE);
                break;
            }
            case V_COLOR_YELLOW: {
                vBadge.setImageResource(ResourceIds.DrawableIds.avatar_yellow_v);
                vBadge.setVisibility(View.VISIBLE);
                break;
            }
            case V_COLOR_BLUE_S_VIP: {
                vBadge.setImageResource(ResourceIds.DrawableIds.avatar_blue_v_s_vip);
                vBadge.setVisibility(View.VISIBLE);
                break;
            }
            case V_COLOR_YELLOW_S_VIP: {
                vBadge.setImageResource(ResourceIds.DrawableIds.avatar_yellow_v_s_vip);
                vBadge.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Default ring color for presets that set none; the cases below overwrite it.
        avatarStrokeColor = getResources().getColor(ResourceIds.ColorRes2.grey7);

        // Each size but AVATAR_24_V_8_DARK, which sets every size bit, is a single bit matched
        // exactly, so other sizes ORed together match nothing.
        // Cases that set no strokeWidth get no ring.
        switch (modeSize) {
            case AVATAR_14_V_5: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_14);
                break;
            }
            case AVATAR_18_V_6: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_18);
                break;
            }
            case AVATAR_24_V_8: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_24);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = Color.parseColor("#33FFFFFF");
                break;
            }
            case AVATAR_32_V_10: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_32);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_42_V_11: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_42);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_v_stoke_1);

                break;
            }
            case AVATAR_48_V_12: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_48);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_56_V_14: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_56);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_2);
                break;
            }
            case AVATAR_22_V_8_COLOR: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_22);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = getResources().getColor(ResourceIds.ColorRes2.player_follow_stroke);
                break;
            }
            case AVATAR_28_V_8: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_28);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_32_V_10_STROKE_0: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_32);
                break;
            }
            case AVATAR_56_V_14_STROKE_0: {
                // Unlike the other cases this uses getDimensionPixelSize, which rounds the
                // dimension to pixels instead of truncating it.
                avatarSize = getResources().getDimensionPixelSize(ResourceIds.DimenIds.avatar_with_v_avatar_56_stroke_0);
                break;
            }
            case AVATAR_40_V_12: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_40);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_36_V_10: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_36);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_16_V_8: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_16);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = getResources().getColor(ResourceIds.ColorRes2.grey100);
                break;
            }
            case AVATAR_48_V_16: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_48_v2);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_24_V_8_V2: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_24);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_v_stoke_1);
                avatarStrokeColor = Color.parseColor("#1AFFFFFF");
                break;
            }
            case AVATAR_40_V_12_V2: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_40);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = Color.parseColor("#F3F4F6");
                break;
            }
            case AVATAR_48_V_16_V2: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_48);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = Color.parseColor("#F3F4F6");
                break;
            }
            case AVATAR_48_V_12_V2: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_48_v3);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_v_stoke_2);
                avatarStrokeColor = Color.parseColor("#1AFFFFFF");
                break;
            }
            case AVATAR_22_V_8_COLOR_BLACK_STROKE: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_22);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = getResources().getColor(ResourceIds.ColorRes2.avatar_v_with_stroke);
                break;
            }

            case AVATAR_36_V_10_V2: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_36_v2);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_20_V_6: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_20_v2);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                break;
            }
            case AVATAR_80_V_22: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_80);
                // The only preset with its own badge size, read from the avatar_with_v_avatar_22
                // dimension, so the avatarSize / 3 default below is skipped.
                vSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_22);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = Color.parseColor("#1AFFFFFF");
                break;
            }
            case AVATAR_52: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_52);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = Color.parseColor("#1AFFFFFF");
                break;
            }
            case AVATAR_72_V_16_COLOR: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_72);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_4);
                avatarStrokeColor = Color.parseColor("#FFFFFF");
                break;
            }
            case AVATAR_64_V_16_V2: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_64);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_v_stoke_1);
                avatarStrokeColor = Color.parseColor("#F3F4F6");
                break;
            }
            // Sets a ring color but no width, so the ring stays hidden and the color only shows if
            // setAvatarStrokeWidth is called later.
            case AVATAR_64_V_16_V0: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_64);
                avatarStrokeColor = Color.parseColor("#FFFFFF");
                break;
            }
            case AVATAR_40_V_12_V2_DARK: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_40);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = Color.parseColor("#1AFFFFFF");
                break;
            }
            case AVATAR_24_V_8_DARK: {
                avatarSize = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_24);
                strokeWidth = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.avatar_with_v_avatar_stoke_1);
                avatarStrokeColor = getResources().getColor(ResourceIds.ColorRes2.grey100);
                break;
            }
        }
        // The fields are stored before updateLayout because it reads them rather than taking
        // arguments.
        this.avatarSize = avatarSize;
        this.strokeWidth = strokeWidth;
        setAvatarStrokeColor(avatarStrokeColor);
        updateLayout();
        // The badge defaults to a third of the avatar by integer division; a 48 px avatar gets a
        // 16 px badge, and a 50 px avatar gets 16 px too.
        if (vSize == 0) {
            vSize = avatarSize / 3;
        }

        // The badge size is applied even when updateLayout returned early for a size of 0.
        final ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) vBadge.getLayoutParams();
        p.width = vSize;
        p.height = vSize;
        vBadge.setLayoutParams(p);
    }
}
