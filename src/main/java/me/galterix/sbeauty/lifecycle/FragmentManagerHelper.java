package me.galterix.sbeauty.lifecycle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

/**
 * Finds what a FragmentManager serves: the activity that hosts it and, for a fragment's child
 * manager, that fragment. FragmentManager keeps both in private fields (mHost, mParent), which are
 * read here by reflection.
 */
final class FragmentManagerHelper {

    private static Field hostField;
    private static Field parentField;

    private FragmentManagerHelper() {
    }

    /**
     * The hosting activity, or null once the manager has been detached from its host.
     */
    @Nullable
    static FragmentActivity getActivity(FragmentManager fragmentManager) {
        Object host = read(fragmentManager, "mHost");
        if (host instanceof FragmentHostCallback) {
            Object activity = ((FragmentHostCallback<?>) host).onGetHost();
            if (activity instanceof FragmentActivity) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    /**
     * The fragment whose child manager this is; null for an activity's own manager.
     */
    @Nullable
    static Fragment getFragment(FragmentManager fragmentManager) {
        Object parent = read(fragmentManager, "mParent");
        return parent instanceof Fragment ? (Fragment) parent : null;
    }

    private static synchronized Object read(FragmentManager fragmentManager, String name) {
        try {
            Field field;
            if ("mHost".equals(name)) {
                if (hostField == null) {
                    hostField = FragmentManager.class.getDeclaredField(name);
                    hostField.setAccessible(true);
                }
                field = hostField;
            } else {
                if (parentField == null) {
                    parentField = FragmentManager.class.getDeclaredField(name);
                    parentField.setAccessible(true);
                }
                field = parentField;
            }
            return field.get(fragmentManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read FragmentManager." + name, e);
        }
    }
}
