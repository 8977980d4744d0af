/*
 * Fits an image's pixel size into a view by keeping the image's aspect ratio, and returns the
 * result as small immutable width/height pairs. calcDisplaySize fits inside a fixed box;
 * calcViewSize fills the view width and falls back to a narrower width when the height would break
 * the bounds; calcClampedViewSize keeps the width and only clamps the height. The $default statics
 * fill in omitted height bounds before delegating to the instance methods on INSTANCE, which holds
 * no state.
 */
package com.ns.module.note.detail.holder;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSizeCalculator {

  @NotNull
  public static final ImageSizeCalculator INSTANCE = new ImageSizeCalculator();

  private ImageSizeCalculator() {
  }

  /**
   * Bits 8 and 0x10 of mask stand for the fourth and fifth parameters; when set, minHeight becomes
   * 0 and maxHeight Integer.MAX_VALUE, so the bounds do not limit the height.
   */
  public static ViewDimensions calcViewSize$default(ImageSizeCalculator calculator, int imageWidth, int imageHeight, int viewWidth, int minHeight, int maxHeight, int mask, Object marker) {
    if ((mask & 8) != 0) {
      minHeight = 0;
    }
    if ((mask & 0x10) != 0) {
      maxHeight = Integer.MAX_VALUE;
    }
    return calculator.calcViewSize(imageWidth, imageHeight, viewWidth, minHeight, maxHeight);
  }

  /**
   * Same default handling as calcViewSize$default: mask bit 8 resets minHeight to 0 and bit 0x10
   * resets maxHeight to Integer.MAX_VALUE.
   */
  public static ViewDimensions calcClampedViewSize$default(ImageSizeCalculator calculator, int imageWidth, int imageHeight, int fixedWidth, int minHeight, int maxHeight, int mask, Object marker) {
    if ((mask & 8) != 0) {
      minHeight = 0;
    }
    if ((mask & 0x10) != 0) {
      maxHeight = Integer.MAX_VALUE;
    }
    return calculator.calcClampedViewSize(imageWidth, imageHeight, fixedWidth, minHeight, maxHeight);
  }

  @NotNull
  public final DisplayDimensions calcDisplaySize(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
    // Compares the two aspect ratios by cross-multiplying instead of dividing:
    // imageWidth/imageHeight > viewWidth/viewHeight exactly when imageWidth*viewHeight >
    // imageHeight*viewWidth. For a 200x100 image in a 100x100 view, 20000 > 10000, so the width is
    // fitted and the height is ceil(10000/200) = 50, giving (100, 50).
    int leftCost = imageWidth * viewHeight;
    int rightCost = imageHeight * viewWidth;

    if (leftCost > rightCost) {
      // 图像太宽，按宽度适配
      int adjustedHeight = (int) Math.ceil((double) rightCost / imageWidth);
      return new DisplayDimensions(viewWidth, adjustedHeight);
    } else {
      // 图像太高或比例适中，按高度适配
      int adjustedWidth = (int) Math.ceil((double) leftCost / imageHeight);
      return new DisplayDimensions(adjustedWidth, viewHeight);
    }
  }

  @NotNull
  public final ViewDimensions calcViewSize(int imageWidth, int imageHeight, int viewWidth, int minHeight, int maxHeight) {
    // A non-positive view width or image side yields (0, 0) before any division by imageWidth or
    // imageHeight can happen.
    if (viewWidth <= 0 || imageWidth <= 0 || imageHeight <= 0) {
      return new ViewDimensions(0, 0);
    }

    // A negative minHeight is treated as 0.
    int safeMin = RangesKt.coerceAtLeast(minHeight, 0);
    // A maxHeight below safeMin is raised to safeMin.
    int safeMax = RangesKt.coerceAtLeast(maxHeight, safeMin);

    // 第一阶段：尝试按宽度填充
    int scaledImageHeight = (int) Math.ceil(viewWidth * (long) imageHeight / (double) imageWidth);
    // The width-fit height uses a long product so large sizes don't overflow int, and it is
    // rounded up. For a 1000x2000 image, viewWidth 300 and max 400, the height is
    // ceil(300*2000/1000) = 600, which is above 400, so the second stage runs.
    if (scaledImageHeight >= safeMin && scaledImageHeight <= safeMax) {
      return new ViewDimensions(viewWidth, scaledImageHeight);
    }

    // 第二阶段：按高度上限反推宽度
    int adjustedWidth = (int) Math.ceil((double) ((scaledImageHeight > safeMax ? safeMax : safeMin) * (long) imageWidth) / imageHeight);

    // 边界控制
    adjustedWidth = RangesKt.coerceAtMost(adjustedWidth, viewWidth);
    // Stage two derives the width from whichever bound was crossed, caps it at viewWidth and keeps
    // it at least 1 px. Continuing 1000x2000 with max 400: ceil(400*1000/2000) = 200, under 300,
    // so the width stays 200.
    adjustedWidth = adjustedWidth > 0 ? adjustedWidth : 1;

    // 最终高度
    int finalHeight = RangesKt.coerceIn((int) Math.ceil(adjustedWidth * (long) imageHeight / (double) imageWidth), safeMin, safeMax);

    // coerceIn cannot throw here because safeMax was raised to at least safeMin. With 200 px width
    // the height is ceil(200*2000/1000) = 400, giving (200, 400). For a too-short case, 1000x100
    // with viewWidth 300 and min 100, the width caps at 300 and the height 30 is raised to 100,
    // giving (300, 100).
    return new ViewDimensions(adjustedWidth, finalHeight);
  }

  // 根据固定宽度推算高度（带约束）
  @NotNull
  public final ViewDimensions calcClampedViewSize(int imageWidth, int imageHeight, int fixedWidth, int minHeight, int maxHeight) {
    // 根据固定宽度计算对应的图片高度
    int approximateHeight = imageHeight * fixedWidth;
    // The width is kept and only the height follows the aspect ratio: a 400x300 image at
    // fixedWidth 200 gives ceil(60000/400) = 150, clamped to 100 if maxHeight is 100. The bounds
    // are not adjusted here as in calcViewSize, so Kotlin's coerceIn throws
    // IllegalArgumentException when minHeight exceeds maxHeight.
    int calculatedHeight = (int) Math.ceil((double) approximateHeight / imageWidth);
    int finalHeight = RangesKt.coerceIn(calculatedHeight, minHeight, maxHeight);
    return new ViewDimensions(fixedWidth, finalHeight);
  }

  /**
   * Immutable width/height result of calcDisplaySize; equality and hash use both fields.
   */
  public static final class DisplayDimensions {

    private final int width;

    private final int height;

    public DisplayDimensions(int showImageWidth, int showImageHeight) {
      this.width = showImageWidth;
      this.height = showImageHeight;
    }

    /**
     * Mask bit 1 keeps the current width and bit 2 the current height; the fields that are not
     * masked take the passed values.
     */
    public static DisplayDimensions copy$default(DisplayDimensions displayDimensions, int width, int height, int mask, Object marker) {
      if ((mask & 1) != 0) {
        width = displayDimensions.width;
      }
      if ((mask & 2) != 0) {
        height = displayDimensions.height;
      }
      return displayDimensions.withSize(width, height);
    }

    public final int getWidth() {
      return width;
    }

    public final int getHeight() {
      return height;
    }

    @NotNull
    public final DisplayDimensions withSize(int width, int height) {
      return new DisplayDimensions(width, height);
    }

    public final int getHeightValue() {
      return height;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof DisplayDimensions)) {
        return false;
      }

      var that = (DisplayDimensions) other;
      if (this.width != that.width) {
        return false;
      } else {
        return this.height == that.height;
      }
    }

    public final int getWidthValue() {
      return width;
    }

    @Override
    public int hashCode() {
      // Combines the fields as 31*width + height, so equal objects always hash alike.
      return this.width * 31 + this.height;
    }

    @NotNull
    @Override

    public String toString() {
      return "DisplayDimensions(showImageWidth=" + this.width + ", showImageHeight=" + this.height + ")";
    }

  }

  /**
   * Immutable width/height result of calcViewSize and calcClampedViewSize; equality and hash use
   * both fields.
   */
  public static final class ViewDimensions {

    private final int viewWidth;

    private final int viewHeight;

    public ViewDimensions(int viewWidth, int viewHeight) {
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
    }

    /**
     * Mask bit 1 keeps the current viewWidth and bit 2 the current viewHeight; otherwise the
     * passed values are used.
     */
    public static ViewDimensions copy$default(ViewDimensions dimensions, int viewWidth, int viewHeight, int mask, Object marker) {
      if ((mask & 1) != 0) {
        viewWidth = dimensions.viewWidth;
      }
      if ((mask & 2) != 0) {
        viewHeight = dimensions.viewHeight;
      }
      return dimensions.withSize(viewWidth, viewHeight);
    }

    public final int getViewWidth() {
      return viewWidth;
    }

    public final int getViewHeight() {
      return viewHeight;
    }

    @NotNull
    public final ViewDimensions withSize(int viewWidth, int viewHeight) {
      return new ViewDimensions(viewWidth, viewHeight);
    }

    public final int getViewHeightValue() {
      return viewHeight;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof ViewDimensions)) {
        return false;
      }

      var that = (ViewDimensions) other;
      if (this.viewWidth != that.viewWidth) {
        return false;
      } else {
        return this.viewHeight == that.viewHeight;
      }
    }

    public final int getViewWidthValue() {
      return viewWidth;
    }

    @Override
    public int hashCode() {
      return viewWidth * 31 + this.viewHeight;
    }

    @NotNull
    @Override

    public String toString() {
      return "ViewDimensions(viewWidth=" + this.viewWidth + ", viewHeight=" + this.viewHeight + ")";
    }
  }
}
