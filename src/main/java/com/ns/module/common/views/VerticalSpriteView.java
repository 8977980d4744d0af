/*
 * A frame that inflates a layout holding an NSSpriteView and, when data is set, sizes that view to
 * the sprite's cell aspect ratio. A cell wider than tall gets a 160dp width with the height scaled
 * to match; a square or taller cell gets a 136dp height with the width scaled. releaseSprite
 * resets the sprite view.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.basiclib.DensityUtil2;

/**
 * vertical view sprite view
 */
public class VerticalSpriteView extends FrameLayout {

    /**
     * Found by id in the inflated layout; setData casts its layout params to RelativeLayout
     * params.
     */
    private NSSpriteView spriteView;

    public VerticalSpriteView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VerticalSpriteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VerticalSpriteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VerticalSpriteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // Inflation attaches the layout to this frame, so the returned view is this frame and the
        // lookup searches its new children.
        View view = View.inflate(context, ResourceIds.Layout2.vertical_player_sprite_layout, this);
        spriteView = (NSSpriteView) view.findViewById(ResourceIds.Id.player_sprite);
    }

    public void releaseSprite() {
        if (spriteView != null) {
            spriteView.reset();
        }

    }

    public void setData(NSSpriteView.SpriteData data) {
        // Null data leaves the current size and content unchanged.
        if (data == null) {
            return;
        }
        float spriteWidth = data.cellWidth;
        float spriteHeight = data.cellHeight;
        float viewWidth;
        float viewHeight;
        int maxWidth = DensityUtil2.dpToPx(getContext(), 160f);
        // For example, at a density where 160dp is 480px and 136dp is 408px, a 200x100 cell gives
        // 480x240 and a 100x200 cell gives 204x408; equal sides take the second branch.
        if (spriteWidth > spriteHeight) {
            viewWidth = maxWidth;
            viewHeight = (viewWidth * spriteHeight) / spriteWidth;
        } else {
            viewHeight = DensityUtil2.dpToPx(getContext(), 136f);
            viewWidth = (viewHeight * spriteWidth) / spriteHeight;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spriteView.getLayoutParams();
        // Sizes are truncated to whole pixels.
        layoutParams.width = (int) viewWidth;
        layoutParams.height = (int) viewHeight;
        spriteView.setLayoutParams(layoutParams);
        spriteView.setData(data);
    }
}
