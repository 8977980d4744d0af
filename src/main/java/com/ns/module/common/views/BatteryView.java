package com.ns.module.common.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The battery icon of the fake status bar shown over fullscreen video: an outline with a cap and
 * a fill for the current charge level, updated from the system's battery broadcasts while the
 * view is attached.
 */
public class BatteryView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** Charge in percent, 0 to 100. */
    private int level = 100;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLevel(intent);
        }
    };

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(density);
        outlinePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    private void updateLevel(Intent intent) {
        if (intent == null) {
            return;
        }
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (raw >= 0 && scale > 0) {
            level = Math.max(0, Math.min(100, raw * 100 / scale));
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            Intent sticky = getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
            updateLevel(sticky);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (registered) {
            getContext().unregisterReceiver(receiver);
            registered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float capWidth = Math.max(stroke * 2, w * 0.08f);
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float right = getPaddingLeft() + w - capWidth - stroke / 2;
        float bottom = getPaddingTop() + h - stroke / 2;
        float radius = h * 0.15f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, outlinePaint);
        float capTop = getPaddingTop() + h * 0.3f;
        float capBottom = getPaddingTop() + h * 0.7f;
        rect.set(right + stroke / 2, capTop, getPaddingLeft() + w, capBottom);
        canvas.drawRect(rect, fillPaint);
        float inset = stroke * 1.5f;
        float fillRight = left + inset + (right - left - 2 * inset) * level / 100f;
        rect.set(left + inset, top + inset, fillRight, bottom - inset);
        canvas.drawRect(rect, fillPaint);
    }
}
