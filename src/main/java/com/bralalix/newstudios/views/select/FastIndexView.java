package com.bralalix.newstudios.views.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The vertical letter bar beside CitySelectView's list. It shows one entry per character of the
 * index string (e.g. "ABC#"), highlights the group at the top of the list, and reports the entry
 * under the finger while it is touched.
 */
public class FastIndexView extends View {

    /** Told the entry under the finger, e.g. "A" or "#". */
    public interface OnLetterTouchListener {
        void onLetterTouch(String letter);
    }

    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int SELECTED_COLOR = Color.parseColor("#1A1A1A");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letters = "";
    private String selected;
    private OnLetterTouchListener listener;
    private int lastTouched = -1;

    public FastIndexView(Context context) {
        this(context, null);
    }

    public FastIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.dpToPx(11));
    }

    public void setListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    /** The entries to show, one per character, in order. */
    public void setIndexLetters(@Nullable String indexLetters) {
        letters = indexLetters == null ? "" : indexLetters;
        requestLayout();
        invalidate();
    }

    /** Highlights the entry of the group now at the top of the list (compared ignoring case). */
    public void setSelectedLetter(@Nullable String letter) {
        selected = letter == null ? null : letter.toUpperCase();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = DensityUtils.dpToPx(16);
        int width = resolveSize(DensityUtils.dpToPx(20) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * letters.length() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float itemHeight() {
        int count = letters.length();
        int content = getHeight() - getPaddingTop() - getPaddingBottom();
        return count == 0 ? 0 : (float) content / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.length(); i++) {
            String letter = String.valueOf(letters.charAt(i));
            paint.setColor(letter.equalsIgnoreCase(selected) ? SELECTED_COLOR : NORMAL_COLOR);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            canvas.drawText(letter, x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(letters.length() - 1, index));
                // A move within the same entry reports nothing new.
                if (index != lastTouched) {
                    lastTouched = index;
                    String letter = String.valueOf(letters.charAt(index));
                    setSelectedLetter(letter);
                    if (listener != null) {
                        listener.onLetterTouch(letter);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouched = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
