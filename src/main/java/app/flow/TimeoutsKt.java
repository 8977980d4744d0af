/*
 * Lets java.time.Duration values drive kotlinx.coroutines timing functions that take milliseconds.
 * Each public method converts its Duration with toClampedMillis and passes the result, with its
 * other arguments, straight to the matching library call: delay, withTimeout, withTimeoutOrNull,
 * the select onTimeout clause, Flow debounce or Flow sample. The suspending ones take the caller's
 * Continuation as the last argument, as Kotlin suspend functions do when called from Java, and may
 * return the COROUTINE_SUSPENDED marker instead of a result.
 */
package app.flow;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeoutsKt {

    // Whole milliseconds: non-positive gives 0, up to one millisecond gives 1, too large saturates at Long.MAX_VALUE.
    private static final long toClampedMillis(Duration duration) {
        if (duration.compareTo(Duration.ZERO) <= 0) {
            return 0L;
        }
        // Rounding a tiny positive duration up keeps it from acting like zero; 300 microseconds
        // gives 1.
        if (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
            return 1L;
        }
        // Long.MAX_VALUE milliseconds is 9223372036854775 seconds plus 807 ms, so this bound keeps
        // toMillis from overflowing; 2.5 seconds passes and gives 2500.
        if (duration.getSeconds() < 9223372036854775L || (duration.getSeconds() == 9223372036854775L && duration.getNano() < 807000000)) {
            return duration.toMillis();
        }
        return Long.MAX_VALUE;
    }

    @Nullable
    public static final Object delayFor(@NotNull Duration duration, @NotNull Continuation<? super Unit> completion) {
        // When delay suspends, the marker is returned so that the caller's frame suspends too.
        // Otherwise Unit is returned to signal completion.
        Object result = DelayKt.delay(toClampedMillis(duration), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Nullable
    public static final <T> Object withTimeout(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2, @NotNull Continuation<? super T> completion) {
        return TimeoutKt.withTimeout(toClampedMillis(duration), function2, completion);
    }

    @Nullable
    public static final <T> Object withTimeoutOrNull(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2, @NotNull Continuation<? super T> completion) {
        return TimeoutKt.withTimeoutOrNull(toClampedMillis(duration), function2, completion);
    }

    /**
     * Not suspending: it only registers a timeout clause on the select builder, which runs
     * function1 after the clamped time.
     */
    public static final <R> void onTimeout(@NotNull SelectBuilder<? super R> builder, @NotNull Duration duration, @NotNull Function1<? super Continuation<? super R>, ? extends Object> function1) {
        OnTimeoutKt.onTimeout(builder, toClampedMillis(duration), function1);
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> debounceFlow(@NotNull Flow<? extends T> flow, @NotNull Duration duration) {
        return FlowKt.debounce(flow, toClampedMillis(duration));
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> sampleFlow(@NotNull Flow<? extends T> flow, @NotNull Duration duration) {
        return FlowKt.sample(flow, toClampedMillis(duration));
    }
}
