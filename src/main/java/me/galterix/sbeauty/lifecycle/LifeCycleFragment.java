/*
 * A fragment with no view of its own that turns its Fragment callbacks into calls on one
 * ActivityFragmentLifeCycle, which LifeCycleFactory hands to callers. Start, resume, pause, stop
 * and destroy are forwarded in every case; view created and view destroyed are forwarded only when
 * the fragment sits under a parent fragment. On destroy it also drops the module map that
 * ModuleLoader keeps for its manager. Several callbacks also call the tracking helpers around the
 * super call.
 */
package me.galterix.sbeauty.lifecycle;

import helper.AudioPermissionHelper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description: just the fragment long life cycle
 */
public class LifeCycleFragment extends Fragment {

    private final ActivityFragmentLifeCycle mLifeCycle;

    public LifeCycleFragment() {
        // The framework recreates fragments through this no-argument constructor, so a restored
        // instance starts with a new, empty lifecycle and no listeners.
        this(new ActivityFragmentLifeCycle());
    }

    @SuppressLint("ValidFragment")
    public LifeCycleFragment(ActivityFragmentLifeCycle lifeCycle) {
        mLifeCycle = lifeCycle;
    }

    ActivityFragmentLifeCycle getLifeCycle() {
        return mLifeCycle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When an activity hosts this fragment there is no parent fragment and no view event is
        // sent, so listeners on an activity lifecycle never get onViewCreated.
        if (getParentFragment() != null) {
            mLifeCycle.onViewCreated();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getParentFragment() != null) {
            mLifeCycle.onViewDestroyed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycle.onStart();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        // The helper is called before super, while the lifecycle and the tracker run after it.
        AudioPermissionHelper.trackResume(this);
        super.onResume();
        mLifeCycle.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        AudioPermissionHelper.trackPause(this);
        super.onPause();
        mLifeCycle.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycle.onDestroy();
        // Runs after the lifecycle's onDestroy, so cached modules get their destroy callback
        // before the map holding them is dropped. The key is the manager this fragment was added
        // to, the same key ModuleLoader uses.
        ModuleLoader.MODULES.remove(getFragmentManager());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        AudioPermissionHelper.trackHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AudioPermissionHelper.trackUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
