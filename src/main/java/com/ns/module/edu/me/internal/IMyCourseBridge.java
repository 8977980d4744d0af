/*
 * Two-way contracts between a course activity and its fragments. The activity side supplies
 * learned and liked counts, and the fragment side asks the activity to refresh the tab title at a
 * position. The deprecated compat helpers route through MyCourseCounts.
 */
package com.ns.module.edu.me.internal;

import org.jetbrains.annotations.NotNull;

public interface IMyCourseBridge {
    interface IActivityToFragment {
        long getLearnedCount();

        long getLikedCount();

        final class DeprecatedCourseCounts {
            @Deprecated
            public static long getLearnedCountCompat(@NotNull IActivityToFragment it) {
                return MyCourseCounts.learnedCountFrom(it);
            }

            @Deprecated
            public static long getLikedCountCompat(@NotNull IActivityToFragment it) {
                return MyCourseCounts.likedCountFrom(it);
            }
        }
    }

    interface IFragmentToActivity {
        void refreshTabTitle(int position);
    }
}
