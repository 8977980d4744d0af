package me.galterix.sbeauty.lifecycle;

/**
 * A listener that also receives the creation and destruction of a fragment's view.
 */
public interface FragmentLifeCycleListener extends LifeCycleListener {
    void onViewCreated();

    void onViewDestroyed();
}
