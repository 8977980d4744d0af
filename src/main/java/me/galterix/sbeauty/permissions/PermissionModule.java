/*
 * Requests Android runtime permissions one at a time and returns a Promise that settles when the
 * system answer comes back. A request first checks the current grant. If the permission is
 * missing, the request may pause on a caller-supplied rationale step, then asks the platform with
 * a request code derived from the permission name and parks a deferred in a map keyed by that
 * name. The result callback recomputes the code for each returned permission, removes the matching
 * deferred and resolves it with a Result. Destroying the module rejects every deferred still in
 * the map with InterruptedException.
 */
package me.galterix.sbeauty.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.container.BaseFragment;
import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.sbeauty.utils.Util;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseDeferred;
import me.galterix.utils.async.resolver.SimplePromiseResolver;

public class PermissionModule extends LifeCycleModule implements UICompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PermissionModule";

    /**
     * Holds one pending deferred per permission name. A second request for the same name replaces
     * the earlier entry, and an entry leaves the map only when its result arrives.
     */
    private Map<String, PromiseDeferred<Result>> mDeferredMap = new HashMap<>();

    protected PermissionModule(FragmentManager manager) {
        super(manager);
    }

    /**
     * Create a deferred for the permission. It is resolved in
     * {@link #onRequestPermissionsResult(int, String[], int[])} when the
     * {@code requestCode} matches {@link #generatePermissionRequestCode(String)}.
     */
    @NonNull
    private PromiseDeferred<Result> createDeferred(String permission) {
        PromiseDeferred<Result> deferred = PromiseDeferred.make();
        mDeferredMap.put(permission, deferred);
        return deferred;
    }

    /**
     * Maps the permission to a request code that fits in 8 bits.
     */
    private int generatePermissionRequestCode(String permission) {
        // Java's remainder keeps the sign of the hash, so the sum lands in 1..255. A hash of 300
        // gives 44 + 128 = 172, and a hash of -5 gives -5 + 128 = 123. Two names can share a code,
        // but results are matched by name as well.
        return permission.hashCode() % 0x80 + 0x80;
    }

    /**
     * Both accepted container types go through the same loader lookup. Any other object, null
     * included, fails both instanceof tests and throws.
     */
    public static PermissionModule get(Object wrapperBase) {
        if (wrapperBase instanceof BaseActivity) {
            return ModuleLoader.get(wrapperBase, PermissionModule.class);
        } else if (wrapperBase instanceof BaseFragment) {
            return ModuleLoader.get(wrapperBase, PermissionModule.class);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Nullable
    private PromiseDeferred<Result> removeDeferred(String permission) {
        return mDeferredMap.remove(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Promise<Result> requestRuntimePermission(
            String permission,
            OnShouldShowRationaleListener listener) {
        final Activity activity = getActivity();
        // Without a live, non-finishing activity the request cannot be shown, so the caller gets a
        // rejected promise instead of a deferred that nothing would settle.
        if (activity == null || isDestroyed() || activity.isFinishing()) {
            return Promise.reject(new InterruptedException());
        }
        // The rationale step runs only when a listener is given and the platform says an
        // explanation is due. The listener decides when to continue by resolving the Locker it
        // receives.
        if (listener != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            PromiseDeferred<Void> deferred = PromiseDeferred.make();
            listener.onShowRationale(deferred, permission);
            return deferred.promise().then(new SimplePromiseResolver<Void, Result>() {
                @Override
                public Promise<Result> resolve(Void aVoid) {
                    // Passing a null listener here keeps the rationale from being offered a second
                    // time, so the recursion asks the platform directly.
                    return requestRuntimePermission(permission, null);
                }
            });
        } else {
            requestPermissions(
                    new String[]{permission},
                    generatePermissionRequestCode(permission));
            // The returned promise settles in onRequestPermissionsResult, or is rejected in
            // onDestroy.
            return createDeferred(permission)
                    .promise();
        }
    }

    /**
     * Tells whether this permission has been granted.
     *
     * @param permission -- Manifest permission
     * @return true if the permission has been granted
     */
    public boolean hasPermission(String permission) {
        return Util.hasPermission(getApplicationContext(), permission);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each deferred still waiting gets InterruptedException, so callers chained on it do not
        // hang after the screen is gone.
        for (PromiseDeferred<Result> deferred : mDeferredMap.values()) {
            deferred.reject(new InterruptedException());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FragmentActivity activity = getActivity();
        // With no activity the Result cannot compute its never-ask-again flag, so the callback is
        // dropped.
        if (activity == null || permissions.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Only entries whose recomputed code equals the incoming one are handled. Results for
            // requests made elsewhere fall through.
            if (requestCode == generatePermissionRequestCode(permission)) {
                int grantResult = grantResults[i];
                // Removing before resolving makes each deferred settle at most once. A null means
                // nothing is pending under this name.
                PromiseDeferred<Result> deferred = removeDeferred(permission);
                if (deferred != null) {
                    Result result = new Result(
                            permission,
                            grantResult == PackageManager.PERMISSION_GRANTED,
                            activity);
                    deferred.resolve(result);
                }
            }
        }
    }

    public Promise<Result> requestPermission(String permission) {
        return requestPermission(permission, null);
    }

    public Promise<Result> requestPermission(
            String permission,
            OnShouldShowRationaleListener listener) {
        boolean hasPermission = hasPermission(permission);
        Log.d(TAG, hasPermission ? "I have been granted " + permission : "I haven't been granted " + permission);
        // When the permission is already granted, no platform request is made, and the promise
        // below resolves at once with granted set to true.
        if (!hasPermission) {
            return requestRuntimePermission(permission, listener);
        }
        Activity activity = getActivity();
        if (activity == null || isDestroyed() || activity.isFinishing()) {
            return Promise.reject(new InterruptedException());
        }
        return Promise.resolve(
                new Result(permission, hasPermission, activity));
    }

    public static class Result {
        public final String permission;
        public final boolean granted;
        public final boolean neverAskAgain;

        private Result(String permission, boolean granted, Activity activity) {
            this.permission = permission;
            this.granted = granted;
            // The platform rationale check also returns false in states other than a permanent
            // refusal, including a granted permission, so this flag is meaningful only when
            // granted is false.
            this.neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }

        @NonNull
        @Override
        public String toString() {
            // A denied result reads "DENIED, 'Never Asked' is Chosen", or "isn't Chosen" when the
            // rationale can still be shown.
            return permission + " is " +
                    (granted ? "GRANTED" :
                            "DENIED, 'Never Asked' is" + (neverAskAgain ? "" : "n't") + " Chosen");
        }
    }

    /**
     * The Locker handed to the listener gates the real platform request. The request proceeds only
     * once the listener resolves it.
     */
    public interface OnShouldShowRationaleListener {
        void onShowRationale(Promise.Locker<Void> deferred, String permission);
    }
}
