package me.galterix.sbeauty.lifecycle;

/**
 * Receives every lifecycle event and remembers the state they leave: started, resumed, view
 * created, destroyed. Subclasses call super to keep that state.
 */
public class SimpleLifeCycleListener implements FragmentLifeCycleListener, StandardLifeCycleListener {

    private boolean started;
    private boolean resumed;
    private boolean viewCreated;
    private boolean destroyed;

    public boolean isStarted() {
        return started;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onViewCreated() {
        viewCreated = true;
    }

    @Override
    public void onViewDestroyed() {
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        started = false;
        resumed = false;
        destroyed = true;
    }
}
