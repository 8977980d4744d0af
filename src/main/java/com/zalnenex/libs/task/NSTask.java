/*
 * Runs one asynchronous task body under an external dispatcher and tracks it through six integer
 * statuses. start moves the task to pending and hands an inner delegate to the dispatcher, which
 * calls run to execute the body and reports back through setError or setResult; abort notifies the
 * dispatcher's onStop. Every status move goes through setStatus, which fires a Span on one
 * emitter, and the public lifecycle events are filtered views of that single stream. State changes
 * travel separately, from the body's delegate through updateState. Reaching status 6, or being
 * destroyed, freezes the status for good.
 */
package com.zalnenex.libs.task;

import androidx.annotation.Nullable;

import com.dorrono.libs.disposable.DFunction;
import com.dorrono.libs.disposable.DisposableLog;
import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.dorrono.libs.disposable.IDisposable;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DoneResolver;

class NSTask<Result, State> extends Task<Result, State> implements IDisposable {

    private final static String TAG = "ns_task";
    /**
     * Builds the body's promise from a delegate; it is applied once per runTask, so a restart runs
     * it again with a fresh delegate.
     */
    private final DFunction<INSTaskDelegate<State>, Promise<Result>> taskBody;
    /**
     * Replaced only through setDispatcher, which restarts a pending or running task on the new
     * dispatcher.
     */
    private INSTaskDispatcher<Result> dispatcher;
    // status codes: 1 initial, 2 pending, 3 running, 4 error, 5 aborted, 6 completed
    private int status = 1;
    /**
     * Carries every status move as a Span of old and new status; onCancel is this emitter's event,
     * and onStart, onPending, onRunning, onAbort, onComplete, onError, onResult and onDestroy are
     * filtered views of it.
     */
    private final Emitter<Span> statusEvents = new Emitter<>();
    private final Emitter<StateChange<State>> stateEvents = new Emitter<>();
    private final NSTask<Result, State>.InnerTaskDelegate innerDelegate;
    private final String taskId = UUID.randomUUID().toString();
    /**
     * Counts onStart firings, that is, moves from abort or error back into pending or running; the
     * delegate exposes it as getRestart, so a first run sees 0 and the run after one abort sees 1.
     */
    private int restartCount;
    /**
     * Volatile, so reads outside the synchronized updateState see its latest write.
     */
    private volatile State state;
    /**
     * Guards dispose against re-entry while its abort and status events run listeners.
     */
    private boolean disposing;
    Result result;
    /**
     * Kept apart from result so that a null result still counts as delivered.
     */
    boolean hasResult;
    NSTaskError error;
    boolean destroyed;

    public NSTask(DFunction<INSTaskDelegate<State>, Promise<Result>> task,
                  State initState,
                  INSTaskDispatcher<Result> dispatcher
    ) {
        this.taskBody = task;
        this.dispatcher = dispatcher;
        this.state = initState;
        _register(this.statusEvents);
        this.onCancel = statusEvents.event;
        _register(this.stateEvents);
        onStateChange = stateEvents.event;
        // Fires on restarts only, a move out of abort or error into pending or running; onPending
        // also accepts a move out of init, so a first start fires onPending but not onStart.
        onStart = Events.mapToEmpty(
                Events.filter(onCancel, it -> isStatusIn(it.start, TaskStatus.ABORT, TaskStatus.ERROR)
                        && isStatusIn(it.end, TaskStatus.PENDING, TaskStatus.RUNNING)));
        onPending = Events.mapToEmpty(
                Events.filter(onCancel, it -> isStatusIn(it.start, TaskStatus.INIT, TaskStatus.ABORT, TaskStatus.ERROR)
                        && isStatusIn(it.end, TaskStatus.PENDING, TaskStatus.RUNNING)));
        onRunning = Events.mapToEmpty(Events.filter(onCancel, it -> isStatusIn(it.end, TaskStatus.RUNNING)));
        onAbort = Events.mapToEmpty(Events.filter(onCancel, it -> isStatusIn(it.end, TaskStatus.ABORT)));
        onComplete = Events.mapToEmpty(Events.filter(onCancel, it -> isStatusIn(it.end, TaskStatus.COMPLETE)));
        // Reads the error field at fire time; handleError stores it before the move into status 4,
        // so listeners get the new error.
        this.onError = Events.mapProduce(Events.filter(onCancel, it -> isStatusIn(it.end, TaskStatus.ERROR)), () -> error);
        // Fires only on a move into status 6 with hasResult set, so the completion forced by
        // dispose, which sets no result, fires onComplete and onDestroy but not onResult.
        onResult = Events.mapProduce(Events.filter(onCancel, it -> isStatusIn(it.end, TaskStatus.COMPLETE) && hasResult), () -> result);
        onDestroy = Events.mapToEmpty(Events.filter(onCancel, it -> isStatusIn(it.end, TaskStatus.COMPLETE)));

        this.onStart.on(o -> restartCount++);

        this.innerDelegate = new InnerTaskDelegate(this);
        // status already starts at 1, so this call returns at the same-status check and fires
        // nothing.
        setStatus(1);

    }

    NSTaskError.CanceledError newCanceledError() {
        return new NSTaskError.CanceledError("task is canceled");
    }

    /**
     * alive starts true and turns false when runTask's store is disposed after the promise
     * settles, so state writes from a finished body are dropped while the getters keep working.
     */
    private INSTaskDelegate<State> createDelegate(NSTask<Result, State> task,
                                                  CancelToken token,
                                                  AtomicBoolean alive) {
        return new INSTaskDelegate<State>() {
            @Override
            public CancelToken getToken() {
                return token;
            }

            @Override
            public String getId() {
                return task.taskId;
            }

            @Override
            public int getRestart() {
                return task.restartCount;
            }

            @Override
            @Nullable
            public State getState() {
                return task.getState();
            }

            @Override
            public void resetState() {
                if (!alive.get()) {
                    return;
                }
                // clearState nulls the state without the destroyed or completed checks and without
                // firing a state event, unlike setState.
                task.clearState();
            }

            @Override
            public void setState(State state) {
                if (!alive.get()) {
                    return;
                }
                task.updateState(state);
            }

            @Override
            public void setStateFunction(DFunction<State, State> provider) {
                if (!alive.get()) {
                    return;
                }
                // The provider receives this task's current state field, and its result still goes
                // through updateState's checks.
                State newState = provider.apply(state);
                task.updateState(newState);
            }
        };
    }

    private boolean isCanceledError(NSTaskError error) {
        return error instanceof NSTaskError.CanceledError;
    }

    private boolean isAbortedError(NSTaskError error) {
        return error instanceof NSTaskError.AbortedError;
    }

    private boolean isStatusIn(int status, int... statuses) {
        for (int it : statuses) {
            if (status == it) {
                return true;
            }
        }
        return false;
    }


    /**
     * Guards run in order: destroyed, completed, already running, then an already cancelled token;
     * each rejects without touching the status, so a second run while one is in flight is refused.
     */
    private Promise<Result> runTask(CancelToken token) {
        if (isDestroyed()) {
            return Promise.reject(new NSTaskError("cannot run task for it is disposed"));
        }
        if (isCompleted()) {
            return Promise.reject(new NSTaskError("cannot run task for it is completed already"));
        }
        if (isRunning()) {
            return Promise.reject(new NSTaskError("cannot run task for it's been running now"));
        }
        if (token.isCancelled()) {
            return Promise.reject(newCanceledError());
        }
        setStatus(3);
        DisposableStore store = new DisposableStore();
        AtomicBoolean alive = new AtomicBoolean(true);
        // Disposing the store flips alive to false and drops the cancel subscription; the done
        // callback does this however the promise settles.
        store.add(Disposables.onDispose(() -> alive.set(false)));
        return Promise.<Result>make((locker) -> {
            // A cancel on the token rejects with a canceled error even if the body never settles
            // its own promise.
            IDisposable cancelDisposable = token.getCancelEvent().on(v -> {
                NSTaskError.CanceledError error = newCanceledError();
                locker.reject(error);
            });
            store.add(cancelDisposable);
            // The body's outcome is only forwarded to this promise; the status moves to error,
            // abort or completed only through the inner delegate's setError or setResult.
            taskBody.apply(createDelegate(this, token, alive)).then(new LockerForwarder(this, locker));
        }).done(new DoneResolver<Result>() {
            @Override
            public void callback(Exception e, Result data) {
                store.dispose();
            }
        });
    }

    /**
     * Ignored unless the task is running. Canceled and aborted errors end in status 5 with no
     * error kept; any other error is stored before the move to 4, so onError and getError see it.
     */
    private void handleError(NSTaskError error) {
        if (!isRunning() || isCompleted()) {
            return;
        }
        if (isCanceledError(error) || isAbortedError(error)) {
            setStatus(5);
        } else {
            this.error = error;
            setStatus(4);
        }
    }

    /**
     * The first result wins: a call after hasResult is set, or once completed, is ignored.
     */
    private void handleResult(Result result) {
        if (hasResult || isCompleted()) {
            return;
        }
        this.result = result;
        this.hasResult = true;
        setStatus(6);
    }

    /**
     * The only writer of status. A same-status call fires nothing, status 6 and destruction make
     * it immutable, and leaving status 4 clears error; for example, error then start goes 4 to 2
     * and getError then returns null.
     */
    private void setStatus(int newStatus) {
        int oldStatus = status;
        if (oldStatus == newStatus) {
            return;
        }
        if (oldStatus == 6 || isDestroyed()) {
            DisposableLog.debug(TAG, "cannot set status any more if task has completed or being destroyed");
            return;
        }
        if(oldStatus == 4) {
            error = null;
        }
        status = newStatus;
        statusEvents.fire(new Span(oldStatus, newStatus));

    }


    void clearState() {
        state = null;
    }

    /**
     * Compares by reference, so an equal but distinct object still fires a StateChange, while the
     * same instance, or null over null, fires none.
     */
    synchronized void updateState(@Nullable State newState) {
        if (isDestroyed()) {
            DisposableLog.debug(TAG, "task is already destroyed, so it could not be started");
            return;
        }
        if (isCompleted()) {
            DisposableLog.debug(TAG, "task is already completed, so its state cannot be changed / reset");
            return;
        }
        State oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        StateChange<State> stateChange = new StateChange<>(oldState, newState);
        stateEvents.fire(stateChange);
    }


    @Override
    public void abort() {
        if (destroyed) {
            DisposableLog.debug(TAG, "task is disposed already");
            return;
        }
        if (isCompleted()) {
            DisposableLog.debug(TAG, "task is completed");
            return;
        }
        dispatcher.onStop(innerDelegate);
        setStatus(5);
    }

    @Override
    public Promise<Result> asPromise() {
        DisposableStore store = new DisposableStore();
        return Promise.make(new TaskPromiseRunner(this, store))
                .done(new DoneResolver<Result>() {
                    @Override
                    public void callback(Exception e, Result data) {
                        NSTask.this.dispose();
                    }
                });
    }

    @Override
    public void destroy() {
        dispose();
    }

    @Override
    public void dispose() {
        if (destroyed || disposing) {
            return;
        }
        disposing = true;
        abort();
        setStatus(6);
        destroyed = true;
        disposing = false;
    }

    @Override
    public INSTaskDispatcher<Result> getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public NSTaskError getError() {
        if (status == 4) {
            return error;
        }
        return null;
    }

    @Override
    public String getId() {
        return taskId;
    }

    @Override
    public Result getResult() {
        return result;
    }

    @Override
    @Nullable
    public State getState() {
        return state;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isAborted() {
        return status == 5;
    }

    @Override
    public boolean isCompleted() {
        return status == 6;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isPending() {
        return status == 2;
    }

    @Override
    public boolean isRunning() {
        return status == 3;
    }


    @Override
    public boolean isStarted() {
        return status == 2 || status == 3;
    }

    @Override
    public void setDispatcher(INSTaskDispatcher<Result> dispatcher) {
        if (isDestroyed()) {
            DisposableLog.debug(TAG, "Set dispatcher failed since task is destroyed");
            return;
        }
        if (this.dispatcher == dispatcher) {
            return;
        }

        if (isRunning() || isPending()) {
            abort();
            this.dispatcher = dispatcher;
            start(true);
        } else {
            this.dispatcher = dispatcher;
        }
    }

    @Override
    public void start(boolean restart) {
        if (isDestroyed()) {
            DisposableLog.debug(TAG, "task is already destroyed, so it could not be started");
            return;
        }
        if (isCompleted()) {
            DisposableLog.debug(TAG, "task is already completed, so it could not be restarted");
            return;
        }
        if (isStarted()) {
            DisposableLog.debug(TAG, "task is started already");
            return;
        }
        if (restart) {
            updateState(null);
        }
        // Pending before the dispatcher sees it: a dispatcher that runs the task synchronously moves
        // it on to RUNNING and then ERROR, ABORT or COMPLETE, which stays; a queued one leaves it
        // pending.
        setStatus(TaskStatus.PENDING);
        dispatcher.onStart(innerDelegate);
    }

    /**
     * Handed to the dispatcher in start and abort; it is the only route into runTask, handleError
     * and handleResult.
     */
    private class InnerTaskDelegate implements INSInnerTaskDelegate<Result> {
        private final NSTask<Result, State> task;

        InnerTaskDelegate(NSTask<Result, State> task) {
            this.task = task;
        }

        @Override
        public Promise<Result> run(CancelToken token) {
            return task.runTask(token);
        }

        @Override
        public void setError(NSTaskError error) {
            task.handleError(error);
        }

        @Override
        public void setResult(Result result) {
            task.handleResult(result);
        }
    }
}
