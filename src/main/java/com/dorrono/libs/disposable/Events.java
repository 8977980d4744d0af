/*
 * Operators that build new Event values from existing ones. wrap gives a source one shared
 * upstream subscription, made when the first listener arrives and disposed when the last one
 * leaves. filter, tap, map and scan are built on wrap, so their callbacks run once per upstream
 * value however many listeners there are. merge and once subscribe per listener instead, and
 * mapProduce subscribes to its source immediately.
 */
package com.dorrono.libs.disposable;

public final class Events {
    public static final Event None = (l) -> BaseDisposable.None;

    public static final Object EMPTY = new Object();

    private Events() {}

    public static <T> Event<T> wrap(final Event<T> source) {
        // Holds the upstream subscription between the first-listener and last-listener hooks.
        final PrivatePanFileNode<IDisposable> sourceListener = new PrivatePanFileNode<>();
        return new Emitter<>(new SelectionState<T>() {
            @Override
            public void onFirstListenerAdd(Emitter<T> emitterSelf) {
                sourceListener.value = source.on(emitterSelf::fire);
            }

            @Override
            public void onLastListenerRemove(Emitter<T> emitterSelf) {
                if (sourceListener.value != null) {
                    sourceListener.value.dispose();
                }
            }
        }).event;
    }

    @SafeVarargs
    public static <T> Event<T> merge(final Event<? extends T>... mergeEvent) {
        return listener -> {
            if (mergeEvent == null) {
                return BaseDisposable.None;
            }
            if (mergeEvent.length == 0) {
                return BaseDisposable.None;
            }
            final IDisposable[] subs = new IDisposable[mergeEvent.length];
            for (int i = 0; i < mergeEvent.length; i++) {
                // Each call subscribes the listener to every input; the returned disposable
                // removes all of these subscriptions.
                subs[i] = mergeEvent[i].on(listener::run);
            }
            final PrivatePanFileNode<Boolean> completed = new PrivatePanFileNode<Boolean>(false);
            if (!completed.value) {
                completed.value = true;
                return Disposables.combine(subs);
            }
            return BaseDisposable.None;
        };
    }

    public static <T, R> Event<R> mapProduce(Event<T> event, DProducer<R> produce) {
        PrivatePanFileNode<IDisposable> disp = new PrivatePanFileNode<>();
        Emitter<R> emitter = new Emitter<>();
        // Subscribed at once, when mapProduce is called, not when a listener arrives. Each value
        // is ignored, and produce supplies what is fired.
        event.on((data) -> {
            R dt = produce.produce();
            emitter.fire(dt);
        });
        return emitter.event;
    }

    public static <T> Event<T> filter(final Event<T> event, final DBooleanConsumer<T> consumer) {
        return wrap((Listener<T> listener) -> event.on((data) -> {
            // When consumer.accept returns false, the value is dropped.
            if (consumer.accept(data)) {
                listener.run(data);
            }
        }));
    }

    public static <T> Event<T> tap(final Event<T> event, final DConsumer<T> consumer) {
        return wrap((Listener<T> listener) -> event.on((data) -> {
            consumer.accept(data);
            listener.run(data);
        }));
    }

    public static <T, R> Event<R> map(final Event<T> event, final DFunction<T, R> function) {
        return wrap((Listener<R> listener) -> event.on((data) -> listener.run(function.apply(data))));
    }

    public static <T> Event<T> once(final Event<T> event) {
        return (Listener<T> listener) -> {
            final PrivatePanFileNode<Boolean> didFire = new PrivatePanFileNode<>(false);
            final PrivatePanFileNode<IDisposable> ref = new PrivatePanFileNode<>();

            ref.value = event.on((e) -> {
                if (didFire.value) {
                    return;
                }

                // If the event fires synchronously inside on, ref is still null, so didFire is set
                // and the subscription is disposed right after on returns. Otherwise the
                // subscription is disposed before the listener runs. Either way the listener gets
                // one value.
                if (ref.value != null) {
                    ref.value.dispose();
                } else {
                    didFire.value = true;
                }
                listener.run(e);
            });
            if (didFire.value) {
                ref.value.dispose();
            }
            return ref.value;
        };

    }

    public static <T, O> Event<O> scan(final Event<T> event, final DBiFunction<T, O> function) {
        // One accumulator per scan call, starting at null and shared by all listeners; it keeps
        // its value across unsubscribe and resubscribe. For example, (acc, x) -> (acc == null ? 0
        // : acc) + x over 1, 2, 3 fires 1, 3, 6.
        final PrivatePanFileNode<O> accumulator = new PrivatePanFileNode<>();
        return map(event, (T data) -> {
            accumulator.value = (O) function.apply(accumulator.value, data);
            return accumulator.value;

        });
    }

    public static <T> Event<Object> mapToEmpty(final Event<T> event) {
        // Every upstream value fires the same EMPTY object.
        return mapProduce(event, () -> EMPTY);
    }
}
