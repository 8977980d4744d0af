/*
 * Draws a circular avatar with an optional verified badge, sized by one packed int. The top two
 * bits choose the badge (none, yellow or blue) and the low bits choose one of ten size styles,
 * each a single bit; getMode, getStyle and mergeMode split and join the two parts. Every
 * constructor calls initView to inflate the layout and find the views. setMode then sets the badge
 * image and visibility, the container size, both stroke widths, the avatar stroke colour and the
 * badge margins.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public class AvatarWithVView extends FrameLayout {
    /**
     * The badge colour lives in bits 30 and 31, which MODE_MASK 0xC0000000 covers. The style flags
     * stay below bit 10, so the two parts never overlap.
     */
    private static final int MODE_SHIFT = 30;
    private static final int MODE_MASK = 0xC0000000;
    public static final int V_NONE = 0;
    /**
     * 0x2 << 30 is 0x80000000, the sign bit, so this constant is negative as an int. getMode keeps
     * the same bit pattern, so equality checks still match.
     */
    public static final int V_COLOR_YELLOW = (0x2 << MODE_SHIFT);
    public static final int V_COLOR_BLUE = (0x1 << MODE_SHIFT);

    /**
     * Each style is one bit, but setMode matches the exact value, so two styles ORed together
     * match no case.
     */
    public static final int AVATAR_14_V_5 = 0x00000001;
    public static final int AVATAR_18_V_6 = 0x00000002;
    public static final int AVATAR_24_V_8 = 0x00000004;
    public static final int AVATAR_32_V_10 = 0x00000008;
    public static final int AVATAR_48_V_12 = 0x00000010;
    public static final int AVATAR_56_V_14 = 0x00000020;
    public static final int AVATAR_42_V_11 = 0x00000040;
    public static final int AVATAR_56_V_14_STROKE_0 = 0x00000080;
    public static final int AVATAR_22_V_8_COLOR = 0x00000100;
    public static final int AVATAR_32_V_10_STROKE_0 = 0x00000200;

    private View container;
    private CircleImageView avatarImage;
    private CircleImageView verifiedImage;

    /**
     * Clears the two badge bits. Example: 0x40000010 gives 0x10, which is AVATAR_48_V_12.
     */
    public static int getStyle(int mode) {
        return mode & ~MODE_MASK;
    }

    /**
     * Keeps only the two badge bits. Example: 0x40000010 gives 0x40000000, which is V_COLOR_BLUE.
     */
    public static int getMode(int mode) {
        return mode & MODE_MASK;
    }

    /**
     * Each argument is masked first, so badge bits in style and style bits in mode are dropped.
     * Example: mergeMode(AVATAR_48_V_12, V_COLOR_BLUE) is 0x10 | 0x40000000 = 0x40000010.
     */
    public static int mergeMode(int style, int mode) {
        return (style & ~MODE_MASK) | (mode & MODE_MASK);
    }

    public AvatarWithVView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AvatarWithVView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AvatarWithVView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AvatarWithVView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * inflate attaches the layout to this view. Running it from every constructor means getAvatar
     * and setMode find their views whichever constructor is used.
     */
    private void initView(Context context){
        inflate(context, R.layout.avatar_with_v_layout, this);

        container = findViewById(R.id.avatar_with_v_layout);
        avatarImage = findViewById(R.id.avatar_with_v_avatar);
        verifiedImage = findViewById(R.id.avatar_with_v_v);
    }

    public CircleImageView getAvatar(){
        return avatarImage;
    }

    public void setMode(int mode){
        int v = getMode(mode);
        int style = getStyle(mode);
        // V_NONE hides the badge with INVISIBLE, so the badge keeps its place in the layout. The
        // unnamed badge value 0xC0000000 matches no case and leaves the badge as it was.
        switch (v){
            case V_NONE:
                verifiedImage.setVisibility(View.INVISIBLE);
                break;
            case V_COLOR_YELLOW:
                verifiedImage.setImageResource(R.mipmap.avatar_yellow_v);
                verifiedImage.setVisibility(View.VISIBLE);
                break;
            case V_COLOR_BLUE:
                verifiedImage.setImageResource(R.mipmap.avatar_blue_v);
                verifiedImage.setVisibility(View.VISIBLE);
                break;
        }

        // These default to zero. A style that matches no case leaves the container 0 by 0 with no
        // strokes, and styles that set no avatar stroke or margins keep 0 for them.
        int avatarWidth = 0;
        int vSize = 0;

        int vStroke = 0;
        int avatarStroke = 0;
        // This grey is the default; only AVATAR_22_V_8_COLOR replaces it.
        int avatarStrokeColor = getResources().getColor(R.color.grey7);

        int vBottom = 0;
        int vRight = 0;

        switch (style) {
            // getDimensionPixelOffset truncates each dimension to whole pixels.
            case AVATAR_14_V_5:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_14);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_5);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_0_5);

                break;
            case AVATAR_18_V_6:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_18);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_6);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_0_5);

                break;
            case AVATAR_24_V_8:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_24);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_8);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);

                avatarStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_stoke_1);
                break;
            case AVATAR_32_V_10:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_32);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_10);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);
                avatarStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_stoke_1);
                break;
            case AVATAR_42_V_11:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_42);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_11);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_0_5);
                // Unlike the other cases that set an avatar stroke, this one reads the badge
                // stroke dimension for the avatar stroke.
                avatarStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);
                break;
            case AVATAR_48_V_12:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_48);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_12);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);
                // Only the 48 style and both 56 styles give the badge a right and bottom margin;
                // the other styles leave those margins at 0.
                vRight = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_margin);
                vBottom = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_margin);
                avatarStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_stoke_1);
                break;
            case AVATAR_56_V_14:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_56);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_14);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);
                vRight = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_margin);
                vBottom = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_margin);
                avatarStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_stoke_2);
                break;
            case AVATAR_56_V_14_STROKE_0: {
                // Only this case uses getDimensionPixelSize, which rounds and keeps a non-zero
                // size at least one pixel. Unlike AVATAR_56_V_14, it sets no avatar stroke.
                avatarWidth = getResources().getDimensionPixelSize(R.dimen.avatar_with_v_avatar_56_stroke_0);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_14);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);
                vRight = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_margin);
                vBottom = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_margin);
                break;
            }
            case AVATAR_22_V_8_COLOR:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_22);
                avatarStrokeColor = getResources().getColor(R.color.player_follow_stroke);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_8);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);
                avatarStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_stoke_1);
                break;
            case AVATAR_32_V_10_STROKE_0:
                avatarWidth = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_avatar_32);
                vSize = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_10);
                vStroke = getResources().getDimensionPixelOffset(R.dimen.avatar_with_v_v_stoke_1);
                break;
        }

        // The cast needs the container to carry FrameLayout.LayoutParams, which holds while it is
        // a direct child of this view. Width and height are equal, so the avatar stays square.
        LayoutParams lpAvatar = (LayoutParams) container.getLayoutParams();
        lpAvatar.width = avatarWidth;
        lpAvatar.height = avatarWidth;
        container.setLayoutParams(lpAvatar);

        // Both stroke values are set on every call, so switching to a style without a stroke
        // resets it to 0 instead of keeping the old width.
        avatarImage.setStrokeWidth(avatarStroke);
        avatarImage.setStrokeColor(avatarStrokeColor);

        // The badge must sit in a ConstraintLayout for this cast. setMargins replaces all four
        // margins, so left and top become 0.
        ConstraintLayout.LayoutParams lpV = (ConstraintLayout.LayoutParams) verifiedImage.getLayoutParams();
        lpV.width = vSize;
        lpV.height = vSize;
        lpV.setMargins(0, 0, vRight, vBottom);
        verifiedImage.setLayoutParams(lpV);
        verifiedImage.setStrokeWidth(vStroke);
    }
}
