package me.galterix.utils.async;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.ExceptionPromiseResolver;
import me.galterix.utils.async.resolver.PromiseResolver;

/**
 * A value that is settled once, later: resolved with a value or rejected with an exception.
 * Callbacks given to then/done/exception run on the thread that settles the promise, or at once
 * on the calling thread when it is already settled. A settled promise ignores later settles.
 */
public class Promise<T> {

    /** Settles a promise; only the first resolve or reject counts. */
    public interface Locker<T> {
        void resolve(T value);

        void reject(Exception e);

        /** Resolves with no value (null). */
        default void resolve() {
            resolve(null);
        }
    }

    /** Body of {@link #make(DirectFunction)}: runs at once on the calling thread. */
    public interface DirectFunction<T> {
        void run(Locker<T> locker);
    }

    /** Body of {@link #make(PromiseFunction, Looper)}: runs on the given looper's thread. */
    public interface PromiseFunction<T> {
        void run(Locker<T> locker);
    }

    /** Thrown from a resolver to reject the chained promise with the wrapped exception. */
    public static class PromiseException extends RuntimeException {
        public final Exception exception;

        PromiseException(Exception exception) {
            super(exception);
            this.exception = exception;
        }
    }

    private interface Callback<T> {
        void settled(T value, Exception error);
    }

    private final Object lock = new Object();
    private boolean settled;
    private T value;
    private Exception error;
    private List<Callback<T>> callbacks = new ArrayList<>();

    private Promise() {
    }

    private final Locker<T> locker = new Locker<T>() {
        @Override
        public void resolve(T v) {
            settle(v, null);
        }

        @Override
        public void reject(Exception e) {
            settle(null, e == null ? new Exception("rejected") : e);
        }
    };


    private void settle(T v, Exception e) {
        List<Callback<T>> toRun;
        synchronized (lock) {
            if (settled) {
                return;
            }
            settled = true;
            value = v;
            error = e;
            toRun = callbacks;
            callbacks = null;
        }
        for (Callback<T> cb : toRun) {
            cb.settled(v, e);
        }
    }

    private void listen(Callback<T> cb) {
        T v;
        Exception e;
        synchronized (lock) {
            if (!settled) {
                callbacks.add(cb);
                return;
            }
            v = value;
            e = error;
        }
        cb.settled(v, e);
    }

    public boolean isSettled() {
        synchronized (lock) {
            return settled;
        }
    }

    private static Exception unwrap(Throwable t) {
        if (t instanceof PromiseException) {
            return ((PromiseException) t).exception;
        }
        if (t instanceof Exception) {
            return (Exception) t;
        }
        return new Exception(t);
    }

    // ---- making promises ----

    /** Runs fn now; a throw from fn rejects the promise. */
    public static <T> Promise<T> make(@NonNull DirectFunction<T> fn) {
        Promise<T> p = new Promise<>();
        try {
            fn.run(p.locker);
        } catch (Throwable t) {
            p.locker.reject(unwrap(t));
        }
        return p;
    }

    /** Posts fn to looper's thread; a throw from fn rejects the promise. */
    public static <T> Promise<T> make(@NonNull PromiseFunction<T> fn, @NonNull Looper looper) {
        Promise<T> p = new Promise<>();
        new Handler(looper).post(() -> {
            try {
                fn.run(p.locker);
            } catch (Throwable t) {
                p.locker.reject(unwrap(t));
            }
        });
        return p;
    }

    public static <T> Promise<T> resolve(@Nullable T value) {
        Promise<T> p = new Promise<>();
        p.locker.resolve(value);
        return p;
    }

    public static <T> Promise<T> reject(@Nullable Exception e) {
        Promise<T> p = new Promise<>();
        p.locker.reject(e);
        return p;
    }

    /** Wraps e so that throwing it from a resolver rejects the chain with e itself. */
    public static RuntimeException newException(@NonNull Exception e) {
        return new PromiseException(e);
    }

    /** Resolves with value after ms milliseconds. */
    public static <T> Promise<T> timeout(long ms, @Nullable T value) {
        Promise<T> p = new Promise<>();
        Timer timer = new Timer("promise-timeout", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                p.locker.resolve(value);
                timer.cancel();
            }
        }, Math.max(0, ms));
        return p;
    }

    /**
     * Resolves with the values of all promises, in their order, once every one has resolved;
     * rejects with the first rejection. An empty list resolves at once with an empty array.
     */
    public static Promise<Object[]> all(@NonNull List<? extends Promise<?>> promises) {
        Promise<Object[]> p = new Promise<>();
        final int n = promises.size();
        final Object[] results = new Object[n];
        if (n == 0) {
            p.locker.resolve(results);
            return p;
        }
        final int[] remaining = {n};
        for (int i = 0; i < n; i++) {
            final int index = i;
            @SuppressWarnings("unchecked")
            Promise<Object> item = (Promise<Object>) promises.get(i);
            item.listen((v, e) -> {
                if (e != null) {
                    p.locker.reject(e);
                    return;
                }
                boolean done;
                synchronized (results) {
                    results[index] = v;
                    done = --remaining[0] == 0;
                }
                if (done) {
                    p.locker.resolve(results);
                }
            });
        }
        return p;
    }

    public static Promise<Object[]> all(Promise<?>... promises) {
        return all(Arrays.asList(promises));
    }

    /** Settles like the first of the promises to settle. */
    public static Promise<Object> race(Promise<?>... promises) {
        Promise<Object> p = new Promise<>();
        for (Promise<?> item : promises) {
            @SuppressWarnings("unchecked")
            Promise<Object> it = (Promise<Object>) item;
            it.listen((v, e) -> {
                if (e != null) {
                    p.locker.reject(e);
                } else {
                    p.locker.resolve(v);
                }
            });
        }
        return p;
    }

    // ---- chaining ----

    /**
     * The resolver's resolve (or reject, for a rejection) gives the value of the returned promise;
     * a throw from it rejects the returned promise.
     */
    public <R> Promise<R> then(@NonNull DirectResolver<T, R> resolver) {
        Promise<R> next = new Promise<>();
        listen((v, e) -> {
            try {
                R r = e == null ? resolver.resolve(v) : resolver.reject(e);
                next.locker.resolve(r);
            } catch (Throwable t) {
                next.locker.reject(unwrap(t));
            }
        });
        return next;
    }

    /** The resolver returns a promise; the returned promise follows it. */
    public <R> Promise<R> then(@NonNull PromiseResolver<T, R> resolver) {
        Promise<R> next = new Promise<>();
        listen((v, e) -> {
            try {
                Promise<R> inner = e == null ? resolver.resolve(v) : resolver.reject(e);
                if (inner == null) {
                    next.locker.resolve(null);
                } else {
                    inner.listen((iv, ie) -> {
                        if (ie != null) {
                            next.locker.reject(ie);
                        } else {
                            next.locker.resolve(iv);
                        }
                    });
                }
            } catch (Throwable t) {
                next.locker.reject(unwrap(t));
            }
        });
        return next;
    }

    /** Calls back once settled, with the exception (null when resolved) and the value. */
    public Promise<T> done(@NonNull DoneResolver<T> resolver) {
        listen((v, e) -> resolver.callback(e, v));
        return this;
    }

    /**
     * A rejection whose exception is an E is handed to onCatch and the returned promise follows
     * the promise it gives; other outcomes pass through.
     */
    public <E extends Throwable> Promise<T> exception(@NonNull ExceptionPromiseResolver<T, E> resolver) {
        Promise<T> next = new Promise<>();
        listen((v, e) -> {
            if (e == null) {
                next.locker.resolve(v);
                return;
            }
            Promise<T> inner;
            try {
                @SuppressWarnings("unchecked")
                E caught = (E) e;
                inner = resolver.onCatch(caught);
            } catch (ClassCastException cce) {
                next.locker.reject(e);
                return;
            } catch (Throwable t) {
                next.locker.reject(unwrap(t));
                return;
            }
            if (inner == null) {
                next.locker.reject(e);
                return;
            }
            inner.listen((iv, ie) -> {
                if (ie != null) {
                    next.locker.reject(ie);
                } else {
                    next.locker.resolve(iv);
                }
            });
        });
        return next;
    }

    /**
     * A promise that settles like this one, but on looper's thread, so its callbacks run there.
     */
    public Promise<T> clone(@NonNull Looper looper) {
        Promise<T> next = new Promise<>();
        Handler handler = new Handler(looper);
        listen((v, e) -> handler.post(() -> {
            if (e != null) {
                next.locker.reject(e);
            } else {
                next.locker.resolve(v);
            }
        }));
        return next;
    }
}
