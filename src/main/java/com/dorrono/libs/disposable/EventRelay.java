/*
 * Forwards values from a replaceable input event to its own event, subscribing to the input only
 * while at least one listener is attached.
 */
package com.dorrono.libs.disposable;

import androidx.annotation.NonNull;

public class EventRelay<T> implements IDisposable {
    private boolean listening = false;
    private Event<T> inputEvent = Events.None;
    private IDisposable inputSubscription = BaseDisposable.None;
    private final Emitter<T> emitter = new Emitter<T>(new SelectionState<T>() {
        @Override
        public void onFirstListenerAdd(Emitter<T> self) {
            listening = true;
            // The subscription made when the first listener arrives feeds input values straight
            // into this relay's emitter.
            inputSubscription = inputEvent.on(self::fire);
        }


        @Override
        public void onLastListenerRemove(Emitter<T> self) {
            listening = false;
            inputSubscription.dispose();
        }
    });

    public final Event<T> event;


    public EventRelay() {
        event = emitter.event;
    }

    @Override
    public void dispose() {
        inputSubscription.dispose();
        emitter.dispose();
    }

    public void setInputEvent(@NonNull Event<T> e) {
        this.inputEvent = e;
        // When not listening, the new input is only stored and is subscribed once the first
        // listener is added. When listening, the old subscription is dropped and the new input is
        // subscribed at once.
        if (listening) {
            inputSubscription.dispose();
            inputSubscription = inputEvent.on(new Listener<T>() {
                @Override
                public void run(T t) {
                    DisposableLog.debug("event","转发事件执行 inputEventListener run");
                    emitter.fire(t);
                }
            });
        }
    }
}
