package me.galterix.sbeauty.lifecycle;

/**
 * The lifecycle of one activity or fragment, to which listeners are added. A listener added late
 * is brought up to the current state at once.
 */
public interface LifeCycle {
    /** Held until the lifecycle is destroyed. */
    void addListener(LifeCycleListener listener);

    /** Held only as long as something else holds the listener. */
    void addWeakListener(LifeCycleListener listener);
}
