/*
 * Static helpers that combine several disposables into one, dispose lists and arrays, and wrap
 * Runnables as disposables, plus an optional leak tracker. When tracking is on, trackLeak records
 * each new disposable as false in a weak map and checks it 3 seconds later on the calling thread's
 * Looper, logging its creation stack if nothing marked it. trackDisposable marks an object true,
 * which happens when it is registered or disposed. With tracking off, both calls do nothing beyond
 * returning or accepting their argument.
 */
package com.dorrono.libs.disposable;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public class Disposables {
    public static final String TAG = "magic_lifecycle";

    /**
     * Keys are weak: a disposable that is garbage collected drops out, so the delayed check then
     * finds null and logs nothing.
     */
    private static final WeakHashMap<IDisposable, Boolean> sTracker = new WeakHashMap<>();
    /**
     * trackLeak reads this at creation time, so objects made while it was off are never checked.
     */
    private static boolean TRACK_DISPOSABLES = false;

    public static IDisposable combineList(@NonNull List<IDisposable> arr) {
        for (IDisposable it : arr) {
            Disposables.trackDisposable(it);
        }
        // Disposing the result disposes every item and then clears the very list passed in.
        return Disposables.trackLeak(() -> {
            Disposables.disposeList(arr);
        });
    }

    public static IDisposable combine(IDisposable... seq) {
        for (IDisposable it : seq) {
            Disposables.trackDisposable(it);
        }
        return Disposables.trackLeak(() -> {
            // Disposing the result disposes each element; the passed array itself keeps its
            // elements.
            Disposables.disposeArray(seq);
        });
    }


    /**
     * Disposes value at once and returns the same object; null is returned as null.
     */
    public static <T extends IDisposable> T disposeNow(@Nullable T value) {
        if (value == null) {
            return null;
        }

        Disposables.trackDisposable(value);

        value.dispose();
        return value;
    }

    @Nullable
    public static <T extends IDisposable> List<T> disposeList(@Nullable List<T> arr) {
        if (arr == null) {
            return null;
        }
        for (T it : arr) {
            // Null entries are skipped.
            if (it != null) {
                Disposables.trackDisposable(it);
                it.dispose();
            }
        }
        arr.clear();
        return arr;
    }

    @Nullable
    public static <T extends IDisposable> T[] disposeArray(@Nullable T[] arr) {
        if (arr == null) {
            return null;
        }
        for (IDisposable it : arr) {
            if (it != null) {
                Disposables.trackDisposable(it);
                it.dispose();
            }
        }
        // Returns a new empty array of the same type instead of clearing the input.
        return Arrays.copyOf(arr, 0);
    }

    public static <E> boolean isDisposable(E undefined) {
        // Returns false for null, since instanceof is false for null.
        return undefined instanceof IDisposable;
    }

    public static <T extends IDisposable> void trackDisposable(T disposable) {
        if (TRACK_DISPOSABLES && disposable != null && disposable != BaseDisposable.None) {
            sTracker.put(disposable, true);
        }
    }

    public static void setTrackDisposables(boolean trackDisposables) {
        TRACK_DISPOSABLES = trackDisposables;
    }

    public static IDisposable onDispose(@NonNull Runnable fn) {
        return trackLeak(new IDisposable() {
            @Override
            public void dispose() {
                Disposables.trackDisposable(this);
                // fn is posted to the Looper of the thread calling dispose and runs later, once
                // per dispose call. This needs a thread that has a Looper.
                new Handler().post(fn);
            }
        });
    }

    /**
     * Wraps an undo action: it runs on the first dispose, on the disposing thread, and only once.
     */
    public static IDisposable toDisposable(@NonNull Runnable fn) {
        return trackLeak(new IDisposable() {
            private boolean disposed;

            @Override
            public void dispose() {
                if (disposed) {
                    return;
                }
                disposed = true;
                Disposables.trackDisposable(this);
                fn.run();
            }
        });
    }

    /** Same as {@link #toDisposable(Runnable)}. */
    public static IDisposable fromAction(@NonNull Runnable fn) {
        return toDisposable(fn);
    }

    /** Same as {@link #toDisposable(Runnable)}. */
    public static IDisposable create(@NonNull Runnable fn) {
        return toDisposable(fn);
    }

    public static <T extends IDisposable> T trackLeak(@NonNull T t) {
        if (!TRACK_DISPOSABLES) {
            return t;
        }

        // Created now so that a later warning shows where the disposable was made.
        Throwable throwable = new Throwable("Potentially leaked disposable");
        sTracker.put(t, false);
        new Handler().postDelayed(() -> {
            Boolean rc = sTracker.get(t);
            // A value still false after 3000 ms means nothing registered or disposed the object in
            // that time.
            if (rc != null && !rc) {
                Log.w(TAG, throwable);
            }
        }, 3000);
        return t;
    }
}
