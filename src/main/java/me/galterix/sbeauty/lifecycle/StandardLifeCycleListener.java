package me.galterix.sbeauty.lifecycle;

/**
 * A listener that also receives resume and pause.
 */
public interface StandardLifeCycleListener extends LifeCycleListener {
    void onResume();

    void onPause();
}
