/*
 * Fits a fixed-size background asset into the available screen area and scales its three hotspot
 * rectangles by the same factor. computeLayout picks a width from three limits and derives the
 * height from the asset's aspect ratio. It then maps each asset-pixel rectangle into the resulting
 * size, and the $default variant fills in omitted margins. The rectangle constants stay in asset
 * pixels, and the getters expose them unscaled.
 */
package com.bralalix.newstudios.shotlab.point.activity;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 背景素材的原始尺寸（px）与各热区坐标。若素材更换，请同步修改 {@link #ASSET_WIDTH}、{@link #ASSET_HEIGHT} 与 {@link #TEXT_AREA}、{@link #CLOSE_AREA}、{@link #CLAIM_AREA}。
 */
@StabilityInferred(parameters = 1)
public final class ShotlabPointLayout {
    public static final int $stable = 0;
    public static final float ASSET_WIDTH = 863F;
    public static final float ASSET_HEIGHT = 1196F;
    /**
     * Asset pixels per dp of design width. Dividing ASSET_WIDTH by it gives the width cap used in
     * computeLayout.
     */
    public static final float DESIGN_DENSITY = 3F;
    
    /**
     * 文字区域，素材像素坐标。
     */
    @NotNull
    private static final ShotlabPointRect TEXT_AREA = new ShotlabPointRect(150.0F, 328.0F, 713.0F, 620.0F);
    
    @NotNull
    private static final ShotlabPointRect CLOSE_AREA = new ShotlabPointRect(731.0F, 36.0F, 863.0F, 168.0F);
    
    /**
     * 领取按钮热区，素材像素坐标。
     */
    @NotNull
    private static final ShotlabPointRect CLAIM_AREA = new ShotlabPointRect(171.0F, 1066.0F, 692.0F, 1196.0F);
    @NotNull
    public static final ShotlabPointLayout INSTANCE = new ShotlabPointLayout();
    
    private ShotlabPointLayout() {
        super();
    }
    
    // 未传入的外边距使用默认值：水平 48dp，垂直 128dp
    public static ShotlabPointActivityLayout computeLayout$default(ShotlabPointLayout layout, int maxWidthPx, int maxHeightPx, float density, float horizontalMarginDp, float verticalMarginDp, int mask, Object marker) {
        // Bit 8 stands for the horizontal margin and bit 16 for the vertical one. For example,
        // mask 24 applies both defaults, 48dp and 128dp.
        return layout.computeLayout(maxWidthPx, maxHeightPx, density,
                (mask & 8) != 0 ? 48.0F : horizontalMarginDp,
                (mask & 0x10) != 0 ? 128.0F : verticalMarginDp);
    }
    
    // 把素材像素坐标下的区域按实际尺寸缩放
    private final ShotlabPointRect scaleRect(ShotlabPointRect rect, int width, int height) {
        float scaledWidth = width;
        float scaledHeight = height;
        // Each edge becomes a fraction of the asset size times the target size. For example, at
        // width 575 the close area's left edge 731 maps to 731/863*575 ≈ 487.05.
        return new ShotlabPointRect(rect.getLeft() / ASSET_WIDTH * scaledWidth, rect.getTop() / ASSET_HEIGHT * scaledHeight,
                rect.getRight() / ASSET_WIDTH * scaledWidth, rect.getBottom() / ASSET_HEIGHT * scaledHeight);
    }
    
    /**
     * 按可用区域等比缩放整张背景，文字、关闭区、领取区一起按同样比例缩放；宽度不超过设计稿宽度（{@code ASSET_WIDTH / DESIGN_DENSITY} dp）。
     *
     *
     * @param maxWidthPx 可用宽度（扣除外边距之前）
     * @param maxHeightPx 可用高度（扣除外边距之前）
     * @param density 当前屏幕密度，用于把 dp 边距转为 px。
     * @param horizontalMarginDp 宽度方向预留的外边距。
     * @param verticalMarginDp 高度方向预留的外边距。
     */
    @NotNull
    public final ShotlabPointActivityLayout computeLayout(int maxWidthPx, int maxHeightPx, float density, float horizontalMarginDp, float verticalMarginDp) {
        // 287.66666F 即 ASSET_WIDTH / DESIGN_DENSITY
        int width = RangesKt.coerceAtLeast((int) Math.min(287.66666F * density,
                Math.min(maxWidthPx - horizontalMarginDp * density,
                        (maxHeightPx - verticalMarginDp * density) * ASSET_WIDTH / ASSET_HEIGHT)), 1);
        // Width was already floored to an int and raised to at least 1, even when the margins
        // exceed the space. Example at density 2 with 1080x1920 px: the cap is 575.33, the width
        // room is 984 and the height room is 1664*863/1196 ≈ 1200.7, so width is 575 and height is
        // 575*1196/863 ≈ 796.
        int height = RangesKt.coerceAtLeast((int) (width * ASSET_HEIGHT / ASSET_WIDTH), 1);
        // All three hotspots use the same width and height as the background, so they stay aligned
        // with what is drawn.
        return new ShotlabPointActivityLayout(width, height, scaleRect(TEXT_AREA, width, height),
                scaleRect(CLOSE_AREA, width, height), scaleRect(CLAIM_AREA, width, height));
    }
    
    @NotNull
    public final ShotlabPointRect getTextArea() {
        // Returns asset-pixel coordinates, not the scaled ones that computeLayout produces.
        return TEXT_AREA;
    }
    
    @NotNull
    public final ShotlabPointRect getCloseArea() {
        return CLOSE_AREA;
    }
    
    @NotNull
    public final ShotlabPointRect getClaimArea() {
        return CLAIM_AREA;
    }
}
