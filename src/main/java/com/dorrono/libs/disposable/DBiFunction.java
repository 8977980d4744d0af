package com.dorrono.libs.disposable;

/**
 * Folds a value into an accumulator (Events.scan): apply(accumulator, value) returns the new
 * accumulator; the accumulator is null on the first call.
 */
public interface DBiFunction<T, O> {
    O apply(O accumulator, T value);
}
