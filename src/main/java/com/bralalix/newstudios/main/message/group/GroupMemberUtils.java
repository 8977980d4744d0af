/*
 * Two helpers for ranking and labelling group members: a role-to-sort-key mapping and a picker for
 * the first usable string.
 */
package com.bralalix.newstudios.main.message.group;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupMemberUtils {
    /**
     * Lower keys sort first: 400 gives 0, 300 gives 1 and any other role gives 2.
     */
    public static final int roleSortKey(int role) {
        if (role == 400) {
            return 0;
        }
        if (role != 300) {
            return 2;
        }
        return 1;
    }

    @NotNull
    public static final String firstNonBlank(@Nullable String candidate1, @Nullable String candidate2,
            @Nullable String candidate3, @Nullable String candidate4) {
        // candidate1 is reused as the loop variable. It ends as the first non-null, non-blank
        // argument, or null when none qualifies, which is returned as an empty string. Example:
        // (null, " ", "Ann", "u1") returns "Ann".
        Iterator iterator = SequencesKt.sequenceOf(new String[]{candidate1, candidate2, candidate3, candidate4}).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                candidate1 = null;
                break;
            }
            candidate1 = (String) iterator.next();
            String candidate = candidate1;
            if (!(candidate == null || StringsKt.isBlank(candidate))) {
                break;
            }
        }
        return candidate1 != null ? candidate1 : "";
    }
}
