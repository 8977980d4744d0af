/*
 * Hosts the inflated sprite layout and resizes its inner sprite view to match the shape of the
 * data's cells before handing the data on. Each constructor inflates the layout the same way, so
 * spriteView is set before setData can run.
 */
package com.bralalix.newstudios.videodetail.player.mask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.views.NSSpriteView;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class SpriteView extends FrameLayout {
    private NSSpriteView spriteView;

    public SpriteView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SpriteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpriteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SpriteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = inflate(context, R.layout.player_sprite_layout, this);
        spriteView = inflate.findViewById(R.id.player_sprite);
    }

    public void setData(NSSpriteView.SpriteData data) {
        if (null == data)
            return;
        float w = data.cellWidth;
        float h = data.cellHeight;
        int width = DensityUtil2.dpToPx(getContext(), 160.0F);
        float height;

        // Wider cells get a fixed 160dp width and a height scaled by aspect. All other cells,
        // square ones included, get a fixed 136dp height and a scaled width. If 160dp is 480px, a
        // 320x180 cell gives a height of 180*480/320 = 270px.
        if (w > h) {
            // 横图
            height = h * width / w;
        } else {
            // 竖图
            height = DensityUtil2.dpToPx(getContext(), 136.0F);
            width = (int) (w * height / h);
        }
        // The cast requires the player_sprite view's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spriteView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) height;

        spriteView.setLayoutParams(layoutParams);

        spriteView.setData(data);
    }


}
