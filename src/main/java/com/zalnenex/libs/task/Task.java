/*
 * Base task class that holds public event hooks for lifecycle steps, state changes, errors,
 * cancellation and results. It also defines two small value types: a from/to state change and an
 * int start/end span carried by the cancel event.
 */
package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.BaseDisposable;
import com.dorrono.libs.disposable.Event;

public abstract class Task<Result, State> extends BaseDisposable implements INSTask<Result, State> {

    public Event<Object> onStart;
    public Event<StateChange<State>> onStateChange;
    public Event<Object> onPending;
    public Event<Object> onRunning;
    public Event<NSTaskError> onError;
    public Event<Object> onAbort;
    public Event<Object> onComplete;
    public Event<Span> onCancel;
    public Event<Object> onDestroy;
    public Event<Result> onResult;

    /**
     * Payload for onStateChange: the state before and after an update.
     */
    public static class StateChange<State> {
        public State from;
        public State to;

        public StateChange(State from, State to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class Span{
        public int start;
        public int end;

        public Span(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
