package com.ns.module.common.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A MutableLiveData used as an event stream: an observer gets the values set after it
 * subscribed, each once; a value (not a null reset) set while nobody observed is kept for the next
 * observer only (once), so a request made before its page observes still reaches it. getValue still returns the
 * latest value.
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    /** Number of values set so far; an observer delivers only versions newer than its start. */
    private int version = 0;

    /** True while the latest value was set with no active observer and none has had it yet. */
    private boolean pending = false;

    private final Map<Observer<? super T>, EventObserver> wrappers = new HashMap<>();

    public SingleLiveData() {
        super();
    }

    public SingleLiveData(T value) {
        super(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        if (observer instanceof SingleLiveData.EventObserver) {
            // LiveData removes the wrapper itself when its owner is destroyed.
            EventObserver wrapper = (EventObserver) observer;
            wrappers.remove(wrapper.inner);
            super.removeObserver(wrapper);
            return;
        }
        EventObserver wrapper = wrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        version++;
        pending = value != null && !hasActiveObservers();
        super.setValue(value);
    }

    private EventObserver wrap(Observer<? super T> observer) {
        EventObserver wrapper = wrappers.get(observer);
        if (wrapper == null) {
            wrapper = new EventObserver(observer, pending ? version - 1 : version);
            wrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    private final class EventObserver implements Observer<T> {
        final Observer<? super T> inner;
        final int since;

        EventObserver(Observer<? super T> inner, int since) {
            this.inner = inner;
            this.since = since;
        }

        @Override
        public void onChanged(T value) {
            if (version > since) {
                pending = false;
                inner.onChanged(value);
            }
        }
    }
}
