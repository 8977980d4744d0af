package me.galterix.sbeauty.lifecycle;

/**
 * Receives the start, stop and destroy events of an activity or fragment lifecycle.
 */
public interface LifeCycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
