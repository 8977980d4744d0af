package me.galterix.sbeauty.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Small helpers shared by the sbeauty containers, lifecycle and views.
 */
public final class Util {

    private static final String PREFS_NAME = "sbeauty";
    private static final String KEY_IID = "iid";

    private Util() {
    }

    /**
     * A snapshot of the collections' items, in order, so callers may change a collection while
     * iterating.
     */
    @SafeVarargs
    public static <T> List<T> concat(Collection<? extends T>... collections) {
        List<T> all = new ArrayList<>();
        for (Collection<? extends T> collection : collections) {
            all.addAll(collection);
        }
        return all;
    }

    /**
     * The MotionEvent constant name of the action, for logs.
     */
    public static String getMotionActionName(int action) {
        return MotionEvent.actionToString(action);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the system auto-rotate setting is on.
     */
    public static boolean isScreenAutoRotated(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * The id of this installation: made once and kept in the app's preferences.
     */
    public static synchronized String getIId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String iid = prefs.getString(KEY_IID, null);
        if (iid == null) {
            iid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_IID, iid).apply();
        }
        return iid;
    }

    public static void assertNotDestroyed(Activity activity) {
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("activity is already destroyed");
        }
    }

    public static void assertFragmentAttached(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException(
                    "fragment is not attached to an activity");
        }
    }
}
