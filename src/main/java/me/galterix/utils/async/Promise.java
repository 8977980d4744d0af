package me.galterix.utils.async;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.ExceptionPromiseResolver;
import me.galterix.utils.async.resolver.PromiseResolver;

/**
 * A value that arrives later: pending until its locker resolves it with a value or rejects it with
 * an exception, and settled once for good (later calls on the locker are ignored).
 *
 * Callbacks added with then/done/exception run on the thread that settles the promise (or, when
 * that thread has no looper, on the looper of the thread that made the promise), or at once on the
 * calling thread when it has already settled. clone(Looper) and the make overloads that take
 * a Looper deliver the outcome through that looper instead.
 *
 * A resolver that throws rejects the next promise in the chain; an exception made with
 * {@link #newException(Exception)} is unwrapped first, so the chain sees the original one.
 */
public class Promise<T> {

    /**
     * The body of {@link #make(DirectFunction)}: settles the promise through the locker.
     */
    public interface DirectFunction<T> {
        void run(Locker<T> locker);
    }

    /**
     * A body that settles the promise with another promise, which the made promise then follows.
     */
    public interface PromiseFunction<T> {
        void run(Locker<Promise<T>> locker);
    }

    /**
     * Settles one promise. Only the first call counts.
     */
    public interface Locker<T> {
        /** Resolves with null. */
        void resolve();

        void resolve(T value);

        /**
         * Rejects with the reason; a reason that is not an Exception is wrapped in one.
         */
        void reject(Object reason);
    }

    private static final int PENDING = 0;
    private static final int RESOLVED = 1;
    private static final int REJECTED = 2;

    private int state = PENDING;
    private T value;
    private Exception error;
    private List<Runnable> listeners = new ArrayList<>();
    /** The looper of the thread that made this promise, if it has one. */
    private final Looper home = Looper.myLooper();

    private Promise() {
    }

    // ---- settling ----

    private void settle(int newState, T newValue, Exception newError) {
        List<Runnable> toRun;
        synchronized (this) {
            if (state != PENDING) {
                return;
            }
            state = newState;
            value = newValue;
            error = newError;
            toRun = listeners;
            listeners = null;
        }
        // Settled on a thread without a looper (an OkHttp or pool thread): the callbacks run on the
        // looper of the thread that made the promise, as callers that post through new Handler() need.
        if (Looper.myLooper() == null && home != null && !toRun.isEmpty()) {
            new Handler(home).post(() -> {
                for (Runnable listener : toRun) {
                    listener.run();
                }
            });
            return;
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    private void doResolve(T newValue) {
        settle(RESOLVED, newValue, null);
    }

    private void doReject(Exception e) {
        settle(REJECTED, null, e);
    }

    /**
     * Runs the listener once this promise has settled: now if it already has.
     */
    private void whenSettled(Runnable listener) {
        synchronized (this) {
            if (state == PENDING) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    /**
     * Settles target the same way this promise settled; call only once settled.
     */
    private void copyTo(Promise<T> target) {
        if (state == RESOLVED) {
            target.doResolve(value);
        } else {
            target.doReject(error);
        }
    }

    /**
     * Lets target settle as this promise settles.
     */
    private void follow(Promise<T> target) {
        whenSettled(() -> copyTo(target));
    }

    private Locker<T> locker() {
        return new Locker<T>() {
            @Override
            public void resolve() {
                doResolve(null);
            }

            @Override
            public void resolve(T value) {
                doResolve(value);
            }

            @Override
            public void reject(Object reason) {
                doReject(toException(reason));
            }
        };
    }

    private static Exception toException(Object reason) {
        if (reason instanceof Exception) {
            return (Exception) reason;
        }
        if (reason instanceof Throwable) {
            return new Exception((Throwable) reason);
        }
        return new Exception(String.valueOf(reason));
    }

    private static <T> void run(DirectFunction<T> function, Promise<T> promise) {
        try {
            function.run(promise.locker());
        } catch (Exception e) {
            promise.doReject(unwrap(e));
        }
    }

    private static Exception unwrap(Exception e) {
        if (e instanceof WrappedException) {
            return ((WrappedException) e).original;
        }
        return e;
    }

    /**
     * Carries an exception out of a resolver, which may only return a value.
     */
    private static final class WrappedException extends RuntimeException {
        final Exception original;

        WrappedException(Exception original) {
            super(original);
            this.original = original;
        }
    }

    // ---- making ----

    /**
     * Runs the function now, on this thread. An exception it throws rejects the promise.
     */
    public static <T> Promise<T> make(DirectFunction<T> function) {
        Promise<T> promise = new Promise<>();
        run(function, promise);
        return promise;
    }

    /**
     * Runs the function on the looper's thread, and delivers the outcome through that looper.
     */
    public static <T> Promise<T> make(DirectFunction<T> function, Looper looper) {
        Promise<T> promise = new Promise<>();
        new Handler(looper).post(() -> run(function, promise));
        return promise.clone(looper);
    }

    /**
     * Runs the function on the looper's thread. The promise it resolves with is followed, and the
     * outcome is delivered through the looper.
     */
    public static <T> Promise<T> make(PromiseFunction<T> function, Looper looper) {
        Promise<T> promise = new Promise<>();
        Locker<Promise<T>> locker = new Locker<Promise<T>>() {
            @Override
            public void resolve() {
                promise.doResolve(null);
            }

            @Override
            public void resolve(Promise<T> value) {
                if (value == null) {
                    promise.doResolve(null);
                } else {
                    value.follow(promise);
                }
            }

            @Override
            public void reject(Object reason) {
                promise.doReject(toException(reason));
            }
        };
        new Handler(looper).post(() -> {
            try {
                function.run(locker);
            } catch (Exception e) {
                promise.doReject(unwrap(e));
            }
        });
        return promise.clone(looper);
    }

    /**
     * The same outcome as the given promise, delivered through the looper.
     */
    public static <T> Promise<T> make(Promise<T> promise, Looper looper) {
        return promise.clone(looper);
    }

    public static <T> Promise<T> resolve(T value) {
        Promise<T> promise = new Promise<>();
        promise.doResolve(value);
        return promise;
    }

    public static <T> Promise<T> reject(Exception e) {
        Promise<T> promise = new Promise<>();
        promise.doReject(e);
        return promise;
    }

    /**
     * Resolves with every result, in the order of the list, once all have resolved; rejects with
     * the first rejection. An empty list resolves at once with an empty array.
     */
    public static Promise<Object[]> all(List<? extends Promise<?>> promises) {
        Promise<Object[]> result = new Promise<>();
        int count = promises.size();
        Object[] values = new Object[count];
        if (count == 0) {
            result.doResolve(values);
            return result;
        }
        AtomicInteger left = new AtomicInteger(count);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final Promise<?> item = promises.get(i);
            item.whenSettled(() -> {
                if (item.state == RESOLVED) {
                    values[index] = item.value;
                    if (left.decrementAndGet() == 0) {
                        result.doResolve(values);
                    }
                } else {
                    result.doReject(item.error);
                }
            });
        }
        return result;
    }

    public static Promise<Object[]> all(Promise<?>... promises) {
        return all(Arrays.asList(promises));
    }

    /**
     * Settles as the first of the promises to settle.
     */
    public static Promise<Object> race(Promise<?>... promises) {
        return race(Arrays.asList(promises));
    }

    public static Promise<Object> race(List<? extends Promise<?>> promises) {
        Promise<Object> result = new Promise<>();
        for (Promise<?> item : promises) {
            item.whenSettled(() -> {
                if (item.state == RESOLVED) {
                    result.doResolve(item.value);
                } else {
                    result.doReject(item.error);
                }
            });
        }
        return result;
    }

    /**
     * After the delay, rejects with the exception, or resolves with null when it is null. The
     * delay is counted on the main looper.
     */
    public static Promise<Object> timeout(long delayMillis, Exception e) {
        Promise<Object> result = new Promise<>();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (e == null) {
                result.doResolve(null);
            } else {
                result.doReject(e);
            }
        }, delayMillis);
        return result;
    }

    /**
     * Wraps the exception so that a resolver can throw it; the chain is rejected with the
     * original exception.
     */
    public static RuntimeException newException(Exception e) {
        return new WrappedException(e);
    }

    // ---- chaining ----

    /**
     * Settles the given locker the way this promise settles: with its value, or with its error.
     */
    public void then(Locker<? super T> locker) {
        whenSettled(() -> {
            if (state == RESOLVED) {
                locker.resolve(value);
            } else {
                locker.reject(error);
            }
        });
    }

    /**
     * The resolver's return value, from resolve or reject, resolves the next promise.
     */
    public <R> Promise<R> then(DirectResolver<? super T, R> resolver) {
        Promise<R> next = new Promise<>();
        whenSettled(() -> {
            try {
                R out = state == RESOLVED ? resolver.resolve(value) : resolver.reject(error);
                next.doResolve(out);
            } catch (Exception e) {
                next.doReject(unwrap(e));
            }
        });
        return next;
    }

    /**
     * The next promise follows the promise the resolver returns; null resolves it with null.
     */
    public <R> Promise<R> then(PromiseResolver<? super T, R> resolver) {
        Promise<R> next = new Promise<>();
        whenSettled(() -> {
            try {
                Promise<R> out = state == RESOLVED ? resolver.resolve(value) : resolver.reject(error);
                if (out == null) {
                    next.doResolve(null);
                } else {
                    out.follow(next);
                }
            } catch (Exception e) {
                next.doReject(unwrap(e));
            }
        });
        return next;
    }

    /**
     * Calls back with (null, value) or (exception, null) once settled; the returned promise then
     * settles the same way, unless the callback throws.
     */
    public Promise<T> done(DoneResolver<? super T> resolver) {
        Promise<T> next = new Promise<>();
        whenSettled(() -> {
            try {
                if (state == RESOLVED) {
                    resolver.callback(null, value);
                } else {
                    resolver.callback(error, null);
                }
            } catch (Exception e) {
                next.doReject(unwrap(e));
                return;
            }
            copyTo(next);
        });
        return next;
    }

    /**
     * A rejection of the resolver's exception type is handed to onCatch, and the returned promise
     * follows what it returns. Values and other rejections pass through.
     */
    @SuppressWarnings("unchecked")
    public <E extends Throwable> Promise<T> exception(ExceptionPromiseResolver<T, E> resolver) {
        Promise<T> next = new Promise<>();
        whenSettled(() -> {
            if (state == RESOLVED || !resolver.catches(error)) {
                copyTo(next);
                return;
            }
            try {
                Promise<T> out = resolver.onCatch((E) error);
                if (out == null) {
                    next.doResolve(null);
                } else {
                    out.follow(next);
                }
            } catch (Exception e) {
                next.doReject(unwrap(e));
            }
        });
        return next;
    }

    /**
     * The same outcome, delivered through the looper: callbacks added to the clone run there.
     */
    public Promise<T> clone(Looper looper) {
        Promise<T> next = new Promise<>();
        Handler handler = new Handler(looper);
        whenSettled(() -> handler.post(() -> copyTo(next)));
        return next;
    }

    /**
     * A new promise that follows this one.
     */
    public Promise<T> getThen() {
        Promise<T> next = new Promise<>();
        follow(next);
        return next;
    }

    /**
     * This promise, seen with another value type.
     */
    @SuppressWarnings("unchecked")
    public <R> Promise<R> cast() {
        return (Promise<R>) this;
    }
}
