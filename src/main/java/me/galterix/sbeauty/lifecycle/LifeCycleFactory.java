/*
 * Gives each FragmentActivity or Fragment one lifecycle by attaching a view-less LifeCycleFragment
 * to its support or child FragmentManager and returning that fragment's lifecycle. Lookup goes to
 * the manager by tag first, then to a static map of fragments already committed, and only then
 * creates and commits a new one. Each new map entry is removed by a message posted to a
 * main-thread Handler, so the map only bridges the rest of the current main-thread task. The
 * public getters are marked for the main thread; the static map has no locking and is also changed
 * from the main-thread Handler.
 */
package me.galterix.sbeauty.lifecycle;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import me.galterix.sbeauty.utils.Util;

/**
 * description: 为FragmentActivity或Fragment提供挂在无界面LifeCycleFragment上的生命周期
 * 已提交但尚未能通过tag找到的LifeCycleFragment暂存在pendingLifeCycleFragments中，
 * 随后在主线程的消息里移除
 */
public class LifeCycleFactory {

    /**
     * Shared with LifeCycleModule.getLifeCycleFragment, which finds the same fragment by this tag.
     */
    public static final String FRAGMENT_TAG = LifeCycleFactory.class.getCanonicalName();
    public static final String TAG = "LifeCycleFactory";

    private static final int ID_REMOVE_FRAGMENT_MANAGER = 1;

    private static final Map<FragmentManager, LifeCycleFragment> pendingLifeCycleFragments =
            new HashMap<>();

    /**
     * Bound to the main Looper, so a removal message runs after the task that queued it, on the
     * same thread that fills the map.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            boolean handled = true;
            Object removed;
            FragmentManager key;
            switch (message.what) {
                case ID_REMOVE_FRAGMENT_MANAGER:
                    key = (FragmentManager) message.obj;
                    removed = pendingLifeCycleFragments.remove(key);
                    break;
                default:
                    handled = false;
                    removed = null;
                    key = null;
                    break;
            }

            // A handled removal that found nothing means the entry was already gone; this is only
            // logged, and only when warning level is enabled for the tag.
            if (handled && removed == null && Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to remove expected request manager fragment, manager: " + key);
            }

            // Returning false for unknown message ids lets Handler fall back to its own
            // handleMessage.
            return handled;
        }
    });

    private LifeCycleFactory() {
        // Throws so that even reflective instantiation fails; the class is used only through its
        // static methods.
        throw new RuntimeException("This factory should be non-instanced");
    }

    /**
     * Returned rather than thrown, so callers write throw exception() and the branch visibly ends;
     * ModuleLoader uses it too.
     */
    public static IllegalArgumentException exception() {
        return new IllegalArgumentException("object must be either FragmentActivity or Fragment");
    }

    @MainThread
    public static LifeCycle get(@NonNull Object object) {
        // Any other type, including null, ends in the IllegalArgumentException.
        if (object instanceof FragmentActivity) {
            return get((FragmentActivity) object);
        } else if (object instanceof Fragment) {
            return get((Fragment) object);
        }
        throw exception();
    }

    @MainThread
    public static LifeCycle get(@NonNull FragmentActivity activity) {
        Util.assertNotDestroyed(activity);
        return getLifeCycle(activity.getSupportFragmentManager());
    }

    @MainThread
    public static LifeCycle get(@NonNull Fragment fragment) {
        Util.assertFragmentAttached(fragment);
        // The child manager scopes the lifecycle to this fragment, so a Fragment and its host
        // activity get separate lifecycles.
        return getLifeCycle(fragment.getChildFragmentManager());
    }

    @SuppressLint("CommitTransaction")
    private static LifeCycleFragment getLifeCycleFragment(FragmentManager fragmentManager) {
        LifeCycleFragment current =
                (LifeCycleFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pendingLifeCycleFragments.get(fragmentManager);
            // 如果pendingLifeCycleFragments中没有
            if (current == null) {
                // 新建LifeCycleFragment并添加到该fragmentManager
                current = new LifeCycleFragment();
                // Stored before the commit, so a lookup made while the commit runs already finds
                // this instance instead of creating a second one.
                pendingLifeCycleFragments.put(fragmentManager, current);
                // commitNowAllowingStateLoss runs the add synchronously and does not fail when the
                // host's state has already been saved.
                fragmentManager
                        .beginTransaction()
                        .add(current, FRAGMENT_TAG)
                        .commitNowAllowingStateLoss();
                // Queues removal of the pending entry; by the time it runs, the fragment is
                // expected to be found by tag.
                handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fragmentManager).sendToTarget();
            }
        }

        return current;
    }

    private static LifeCycle getLifeCycle(FragmentManager fragmentManager) {
        LifeCycleFragment currentLifeCycleFragment = getLifeCycleFragment(fragmentManager);
        return currentLifeCycleFragment.getLifeCycle();
    }
}
