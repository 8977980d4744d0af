/*
 * Renders short-lived pop items supplied by an Adapter, timed by a Choreographer frame loop.
 * Callers get a holder through obtain(duration), which stamps it with the view's elapsed clock,
 * then call insert() to queue it as active. The observer counts active items: the first insert
 * starts the frame loop and the last removal stops it. Each frame updates the elapsed clock and
 * invalidates the view. onDraw has the adapter draw every active holder at its interpolated
 * progress and recycle finished ones into a pool. Attaching and detaching the view call resume and
 * pause.
 */
package me.galterix.sbeauty.ui.view;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

/**
 * Use with a {@link Adapter} instance
 * <ul>
 * <li> Call {@link #resume()} and {@link #pause()} to active/deactive in onResume/onPause state
 * <li> Call {@link #setAdapter(Adapter)} and {@link #setInterpolator(TimeInterpolator)}
 * to attach an adapter and an Interpolator to this object
 * </ul>
 */

public class PopAnimateView extends View implements Animatable, Choreographer.FrameCallback {
    private static boolean DBG;
    private static final String TAG = "PopAnimateView";

    private static void logd(String s, Object... args) {
        if (DBG) Log.d(TAG, String.format(s, args));
    }

    /**
     * Choreographer.getInstance returns the instance for the constructing thread's looper, so the
     * view and its frame callbacks are tied to that thread.
     */
    final Choreographer V_SYNC = Choreographer.getInstance();

    /**
     * mCurrentTimeMillis is the uptime at which the elapsed clock reads zero. mFrameTimeMillis is
     * the milliseconds elapsed since then, and it is the clock for all holder enter times.
     */
    long mCurrentTimeMillis, mFrameTimeMillis;
    /**
     * mIsRunning is the live frame-loop flag; mStateIsRunning remembers it across pause so that
     * resume can restart the loop.
     */
    boolean mIsRunning, mStateIsRunning;
    Adapter mAdapter;
    private TimeInterpolator mInterpolator = new LinearInterpolator();

    public PopAnimateView(Context context) {
        this(context, null);
    }

    public PopAnimateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mIsRunning) {
            // Frame time shares the uptime timebase, so subtracting the base gives elapsed time: a
            // base of 5000 and a frame at 5016 ms give 16.
            mFrameTimeMillis = frameTimeNanos / 1000000 - mCurrentTimeMillis;
            invalidate();
            // Frame callbacks fire once, so the view posts itself again on every frame while it is
            // running.
            V_SYNC.postFrameCallback(this);
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @SuppressWarnings("unchecked")
    public <T extends PopHolder> T obtain(long duration) {
        // Returns null when no adapter is set. The cast is unchecked, so a mismatched T fails at
        // the caller's assignment.
        return mAdapter == null ? null : (T) mAdapter.obtain(duration, mFrameTimeMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsRunning && mAdapter != null) mAdapter.drawAllItems(this, canvas);
    }

    public void pause() {
        // stop() zeroes the elapsed clock, so pause saves it and puts it back; start then
        // continues from it.
        mStateIsRunning = mIsRunning;
        long elapsed = mFrameTimeMillis;
        stop();
        mFrameTimeMillis = elapsed;
    }

    public void resume() {
        if (mStateIsRunning) start();
        // Clearing the flag makes a second resume without a pause do nothing.
        mStateIsRunning = false;
    }

    int mItemCount;
    Observer mObserver = new Observer() {
        @Override
        public void onItemInserted(PopHolder popHolder) {
            // The post-increment tests the old count, so only the 0→1 transition starts the loop.
            if (mItemCount++ == 0) start();
            logd("inserted count=%s", mItemCount);
        }

        @Override
        public void onItemRemoved(PopHolder popHolder) {
            // Only the 1→0 transition stops the loop, which also resets the elapsed clock to zero.
            if (--mItemCount == 0) stop();
            logd("removed count=%s", mItemCount);
        }
    };

    @MainThread
    public void setAdapter(Adapter adapter) {
        if (mAdapter != adapter) {
            // The old adapter is emptied and the count and loop are reset before switching, so no
            // stale items are drawn with the new adapter.
            if (mAdapter != null) {
                mAdapter.unregisterObserver(mObserver);
                mAdapter.clear();
                mItemCount = 0;
                stop();
            }
            mAdapter = adapter;
            if (adapter != null) {
                adapter.registerObserver(mObserver);
            }
        }
    }

    /**
     * @param interpolator calculations and the completeness of the animation
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public void start() {
        if (!mIsRunning) {
            // Removing before posting keeps the callback registered only once.
            V_SYNC.removeFrameCallback(this);
            V_SYNC.postFrameCallback(this);
            mIsRunning = true;
            // Backdates the base so elapsed time carries on: paused at 300 ms and restarted at
            // uptime 9000 gives base 8700, and the next frame at 9016 reads 316.
            mCurrentTimeMillis = SystemClock.uptimeMillis() - mFrameTimeMillis;
            logd("started");
        }
    }

    @Override
    public void stop() {
        if (mIsRunning) {
            V_SYNC.removeFrameCallback(this);
            mIsRunning = false;
            mFrameTimeMillis = 0;
            logd("stopped");
        }
    }

    interface Observer {
        /**
         * Called when an item has been inserted
         *
         * @param h the inserted item
         */
        void onItemInserted(PopHolder h);

        /**
         * Called when an item has been removed
         *
         * @param h item instance
         */
        void onItemRemoved(PopHolder h);
    }

    public static abstract class Adapter<T extends PopHolder> {
        /**
         * recycler pools idle holders for reuse; interbox holds active holders in insertion order.
         */
        private Queue<T> recycler = new ArrayDeque<>();
        private Queue<T> interbox = new ArrayDeque<>();

        public Adapter() {
        }

        public Adapter(int minimum) {
            // Pre-fills the pool with holders from onCreatePopHolder. This runs inside the base
            // constructor, before a subclass constructor body.
            while (minimum-- > 0) {
                recycler.offer(obtain());
            }
        }

        @SuppressWarnings("unchecked")
        private T obtain() {
            T holder = recycler.poll();
            if (holder == null) {
                holder = this.onCreatePopHolder();
                // The raw cast binds the holder to this adapter; insert and recycle reach the
                // queues through this field.
                holder.mAdapter = (Adapter<PopHolder>) (Adapter) this;
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        T obtain(long duration, long now) {
            T holder = obtain();
            holder.reset(duration, now);
            return holder;
        }

        void clear() {
            mObserver = null;
            recycler.clear();
            interbox.clear();
        }

        void drawAllItems(PopAnimateView v, Canvas canvas) {
            Iterator<T> it = interbox.iterator();
            T holder;
            while (it.hasNext()) {
                holder = it.next();
                // With enter time 100, duration 400 and a frame at 300, delta is 200 and the
                // interpolator receives 0.5.
                long delta = v.mFrameTimeMillis - holder.mEnterTime;
                // Save and restore keep each item's canvas transforms from leaking into the next
                // item.
                int count = canvas.save();
                this.onDrawItem(holder, canvas, v.mInterpolator.getInterpolation((float)
                        delta / holder.mDuration));
                canvas.restoreToCount(count);
                // The item is still drawn on the frame where it reaches its duration, with an
                // input of 1 or more, then it is removed.
                if (delta >= holder.mDuration) {
                    // Removal goes through the iterator to avoid concurrent modification. recycle
                    // then notifies the observer, which may stop the loop.
                    it.remove();
                    holder.recycle();
                }
            }
        }

        protected abstract T onCreatePopHolder();

        protected abstract void onDrawItem(T holder, Canvas canvas, float factor);

        void notifyItemInserted(PopHolder h) {
            if (mObserver != null) mObserver.onItemInserted(h);
        }

        void notifyItemRemoved(PopHolder h) {
            if (mObserver != null) mObserver.onItemRemoved(h);
        }

        void registerObserver(Observer observer) {
            mObserver = observer;
        }

        void unregisterObserver(Observer observer) {
            mObserver = null;
        }

        private Observer mObserver;
    }

    @Keep
    public static abstract class PopHolder implements IRecycler {
        Adapter<PopHolder> mAdapter;
        long mDuration;
        long mEnterTime;

        protected PopHolder() {
        }

        public long getDuration() {
            return mDuration;
        }

        @MainThread
        public boolean insert() {
            boolean result = mAdapter.interbox.offer(this);
            if (result) mAdapter.notifyItemInserted(this);
            return result;
        }

        @MainThread
        @Override
        public void recycle() {
            mAdapter.recycler.offer(this);
            // Returns the holder to the pool and reports its removal, which lowers the view's
            // active count.
            mAdapter.notifyItemRemoved(this);
        }

        protected void reset(long duration, long now) {
            // drawAllItems reads these two fields for timing, so an override must still set them.
            mDuration = duration;
            mEnterTime = now;
        }
    }
}
