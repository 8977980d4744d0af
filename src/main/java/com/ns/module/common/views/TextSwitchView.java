/*
 * Draws a two-label toggle: a rounded track holds both labels, and a thumb covering half of it
 * slides between them, with the label under the thumb redrawn in the on color. The float progress
 * (0 off, 1 on) is the one value onDraw reads for the thumb. setChecked sets it directly when no
 * animation is wanted, animateThumb animates it, and a drag moves it with the finger.
 * onSizeChanged must run before onDraw, since every thumb and text position comes from the track
 * rectangle set there. Taps toggle through performClick; drags are settled by handleTouchRelease.
 */
package com.ns.module.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.basiclib.DensityUtil2;

public class TextSwitchView extends CompoundButton {

    /**
     * Duration, in milliseconds, of the thumb slide.
     */
    private static final int ANIMATION_DURATION = 250;
    private static final float DEFAULT_CORNER_RADIUS_DP = 4f;
    private static final float DEFAULT_TEXT_SIZE_SP = 12f;
    private static final float DEFAULT_THUMB_PADDING_DP = 2f;

    /**
     * After the attributes are read, null or empty labels are replaced by "On" and "Off", so
     * drawing and measuring start from non-null text.
     */
    private String textOn;
    private String textOff;
    private int thumbColor;
    private int trackColor;
    private int textColorOn;
    private int textColorOff;
    private float textSize;
    private float cornerRadius;
    private float thumbPadding;

    private Paint trackPaint;
    private Paint thumbPaint;
    private TextPaint textPaint;

    private RectF trackRect;
    private RectF thumbRect;
    private Rect textBounds;

    private float progress; // 动画进度 0.0(off) ~ 1.0(on)
    /**
     * Only one animator runs at a time. animateThumb cancels the previous one before it makes a
     * new one, and setChecked cancels it when it jumps straight to 0 or 1.
     */
    private ValueAnimator animator;

    // 拖动手势相关变量
    private float downX;
    /**
     * Horizontal distance, in pixels, that a finger must move before the touch counts as a drag.
     */
    private int touchSlop;
    /**
     * True from the first move past touchSlop until release, and reset on every ACTION_DOWN; while
     * it is true, setChecked leaves progress alone so the finger keeps control of the thumb.
     */
    private boolean dragging;

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttributes also builds the paints and rectangles, and every other method depends on
        // it having run.
        initAttributes(context, attrs);
    }

    /**
     * 动画更新：移动滑块并重绘
     */
    private void animateThumb(boolean checked) {
        float target = checked ? 1f : 0f;
        if (animator != null) animator.cancel();
        // The animation starts from the current progress, not from 0 or 1, so a drag released at
        // 0.7 with checked true runs from 0.7 to 1 without a jump.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores progress and redraws.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 从 attrs 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // 清除默认的checkbox drawable
        setButtonDrawable(null);

        // 获取系统触摸滑动阈值
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Each attribute that is absent falls back to the default passed in the call below.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TextSwitchView);
        // 读取自定义属性，如果没设置，则使用默认值
        textOn = ta.getString(ResourceIds.Styleable.TextSwitchView_tsv_textOn);
        textOff = ta.getString(ResourceIds.Styleable.TextSwitchView_tsv_textOff);
        thumbColor = ta.getColor(ResourceIds.Styleable.TextSwitchView_tsv_thumbColor, 0xFFFFFFFF);
        trackColor = ta.getColor(ResourceIds.Styleable.TextSwitchView_tsv_trackColor, 0xFFCCCCCC);
        textColorOn = ta.getColor(ResourceIds.Styleable.TextSwitchView_tsv_textColorOn, 0xFF000000);
        textColorOff = ta.getColor(ResourceIds.Styleable.TextSwitchView_tsv_textColorOff, 0xFF888888);
        textSize = ta.getDimension(ResourceIds.Styleable.TextSwitchView_tsv_textSize, DensityUtil2.dpToPx(context, DEFAULT_TEXT_SIZE_SP));
        // 读取初始选中状态
        if (ta.hasValue(ResourceIds.Styleable.TextSwitchView_tsv_checked)) {
            boolean checked = ta.getBoolean(ResourceIds.Styleable.TextSwitchView_tsv_checked, false);
            // This runs before the paints exist; the view is not laid out yet, so setChecked takes
            // its non-animating branch, which only sets progress and invalidates.
            setChecked(checked);
        }

        // 读取尺寸相关属性
        cornerRadius = ta.getDimension(ResourceIds.Styleable.TextSwitchView_tsv_cornerRadius, DensityUtil2.dpToPx(context, DEFAULT_CORNER_RADIUS_DP));
        thumbPadding = ta.getDimension(ResourceIds.Styleable.TextSwitchView_tsv_thumbPadding, DensityUtil2.dpToPx(context, DEFAULT_THUMB_PADDING_DP));
        ta.recycle();

        if (TextUtils.isEmpty(textOn)) textOn = "On";
        if (TextUtils.isEmpty(textOff)) textOff = "Off";
        // Matches progress to the checked state, so the first frame shows the thumb at rest on the
        // correct side.
        progress = isChecked() ? 1f : 0f;

        // Paints are built after all colors and sizes are read, since they take those values.
        initPaints();

        // Allocated once and reused on every measure and draw.
        trackRect = new RectF();
        thumbRect = new RectF();
        textBounds = new Rect();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        // Center alignment makes the x passed to drawText the label's horizontal center, which
        // onDraw relies on.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制轨道
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        // 计算滑块位置
        float thumbWidth = (trackRect.width() - 2 * thumbPadding) / 2;
        // The thumb is half the track minus the padding on both ends; for example, a 100px track
        // with 2px padding gives a 48px thumb, resting at left+2 when off and at left+50 when on.
        float thumbOffTargetX = trackRect.left + thumbPadding;
        float thumbOnTargetX = thumbOffTargetX + thumbWidth;
        // Linear interpolation: with the numbers above, progress 0.5 puts the thumb's left edge at
        // left+26.
        float left = thumbOffTargetX + (thumbOnTargetX - thumbOffTargetX) * progress;
        float right = left + thumbWidth;
        float top = trackRect.top + thumbPadding;
        float bottom = trackRect.bottom - thumbPadding;
        thumbRect.set(left, top, right, bottom);

        // 计算文字的基线y坐标
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This baseline centers the text's top-to-bottom box on the track's center, then truncates
        // to a whole pixel; for example, centerY 20, top -12 and bottom 3 give 20 + 6 - 1.5 =
        // 24.5, which becomes 24.
        float baseline = (int) (trackRect.centerY() - fm.top / 2 - fm.bottom / 2);

        // 计算文字的x坐标
        float textOffCenterX = thumbOffTargetX + thumbWidth / 2;
        // Each label is centered on the thumb's resting spot on its own side, so at rest the thumb
        // covers one label exactly.
        float textOnCenterX = thumbOnTargetX + thumbWidth / 2;
        float textBaseLine = baseline;

        // 绘制底层文字
        textPaint.setColor(textColorOff);
        // First pass: both labels in the off color across the whole track.
        canvas.save();
        canvas.drawText(textOff, textOffCenterX, textBaseLine, textPaint);
        canvas.drawText(textOn, textOnCenterX, textBaseLine, textPaint);
        canvas.restore();

        // 绘制滑块
        canvas.drawRoundRect(thumbRect, cornerRadius - thumbPadding / 2, cornerRadius - thumbPadding / 2, thumbPaint);

        // 绘制滑块上的文字
        textPaint.setColor(textColorOn);
        canvas.save();
        // Second pass: clipped to the thumb, both labels are drawn again in the on color, so only
        // the text under the thumb changes color, even mid-slide.
        canvas.clipRect(thumbRect);
        canvas.drawText(textOff, textOffCenterX, textBaseLine, textPaint);
        canvas.drawText(textOn, textOnCenterX, textBaseLine, textPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int expectedWidth, expectedHeight;

        // 根据文本和默认值计算
        textPaint.getTextBounds(textOn, 0, textOn.length(), textBounds);
        // textBounds is shared by both labels, so each width and height is copied out before the
        // next label is measured.
        int textWidthOn = textBounds.width();
        int textHeightOn = textBounds.height();
        textPaint.getTextBounds(textOff, 0, textOff.length(), textBounds);
        int textWidthOff = textBounds.width();
        int textHeightOff = textBounds.height();

        int textWidth = Math.max(textWidthOn, textWidthOff);
        int textHeight = Math.max(textHeightOn, textHeightOff);

        // 计算轨道宽高，需要包含padding和滑块
        expectedWidth = (int) (textWidth * 2 + thumbPadding * 4 + getPaddingLeft() + getPaddingRight() + DensityUtil2.dpToPx(getContext(), 24f));
        // The expected width fits the wider label twice plus the thumb padding, the view padding
        // and a fixed 24dp; the expected height fits the taller label plus the padding and 12dp.
        expectedHeight = (int) (textHeight + thumbPadding * 2 + getPaddingTop() + getPaddingBottom() + DensityUtil2.dpToPx(getContext(), 12f));

        // EXACTLY takes the parent's size as it is, AT_MOST caps the expected size at it, and
        // UNSPECIFIED takes the expected size.
        int finalWidth, finalHeight;

        // 根据指定的模式确定最终的宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(expectedWidth, widthSize);
        } else { // UNSPECIFIED
            finalWidth = expectedWidth;
        }

        // 根据指定的模式确定最终的高度
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(expectedHeight, heightSize);
        } else { // UNSPECIFIED
            finalHeight = expectedHeight;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track fills the view inside its padding, and drawing and the drag math take every
        // position from this rectangle.
        trackRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    // ----- 拖动处理逻辑 -----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view consumes no events.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false; // 关键：每次 ACTION_DOWN 时重置拖动状态
                // The superclass still gets the down event, so pressed state starts as usual.
                super.onTouchEvent(event);
                return true; // 必须返回true来消费后续事件

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // Once the finger passes touchSlop, the gesture stays a drag until release, and
                // the parent is asked not to intercept so a scrolling container cannot take it.
                if (Math.abs(moveX - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // 计算滑块的可移动范围
                    float thumbWidth = (trackRect.width() - 2 * thumbPadding) / 2;
                    // The finger range runs between the thumb's center at its off spot and at its
                    // on spot; for example, track left 0, padding 2 and thumb 48 give 26 to 74,
                    // and a finger at x 50 gives progress 0.5.
                    float thumbRangeStart = trackRect.left + thumbPadding + thumbWidth / 2;
                    float thumbRangeEnd = trackRect.left + thumbPadding + thumbWidth + thumbWidth / 2;
                    float thumbRange = thumbRangeEnd - thumbRangeStart;

                    // Skips the update when the track is too narrow to give a positive range, as
                    // before the first layout.
                    if (thumbRange > 0) {
                        // 计算手指在滑块范围内的进度
                        float newProgress = (moveX - thumbRangeStart) / thumbRange;
                        newProgress = Math.max(0, Math.min(1f, newProgress)); // 限制在[0, 1]范围内
                        if (progress != newProgress) {
                            progress = newProgress;
                            invalidate(); // 重新绘制
                        }
                    }

                }

                return super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel never reach the superclass here, so the pressed state is cleared
                // by hand.
                setPressed(false);
                // A drag settles through handleTouchRelease, a plain tap toggles through
                // performClick, and a cancel without a drag changes nothing.
                if (dragging) {
                    handleTouchRelease(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 如果不是拖动，就视作点击
                    performClick();
                }
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 处理拖动释放后的逻辑，根据滑块位置最终确定开关状态
     */
    private void handleTouchRelease(MotionEvent event) {
        // Cleared first, so any setChecked call after this point takes the normal path.
        dragging = false;

        // On up, the side the thumb is on decides: progress above 0.5 means on, so exactly 0.5
        // means off. On cancel, the current state is kept and the thumb animates back to it.
        boolean currentCheckedState = event.getAction() == MotionEvent.ACTION_UP ? (progress > 0.5f) : isChecked();

        // 调用自定义的动画方法
        animateThumb(currentCheckedState);

        // 如果最终状态与之前不同，则更新
        if (currentCheckedState != isChecked()) {
            // Calling the superclass directly skips this class's override, so the animation
            // started above keeps running instead of being restarted; the click sound plays only
            // when the state really changes.
            super.setChecked(currentCheckedState);
            playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // During a drag only the state is stored, and progress stays under the finger.
        if (dragging) {
            super.setChecked(checked);
            return;
        }

        boolean wasChecked = isChecked();
        super.setChecked(checked);

        // Animates only a real change on a laid-out, visible view; otherwise it cancels any
        // running animation, so that animation cannot overwrite the value, and snaps progress to 0
        // or 1.
        if (wasChecked != checked && isLaidOut() && isShown()) {
            animateThumb(checked);
        } else {
            if (animator != null) animator.cancel();
            progress = checked ? 1f : 0f;
            invalidate();
        }
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;
        // A new label can change the measured width, so layout is requested along with a redraw.
        requestLayout();
        invalidate();
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
        requestLayout();
        invalidate();
    }

}
