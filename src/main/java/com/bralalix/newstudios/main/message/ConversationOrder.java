/*
 * Orders conversations for a list: pinned ones come first, unpinned ones by most recent active
 * time, and remaining ties by descending order key, then by ascending conversation id. Both
 * methods return comparator-style results, so they can back a Comparator or a sort call.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.Nullable;

public final class ConversationOrder {
    private ConversationOrder() {
    }

    public static int compareByOrderKey(long firstOrderKey,
                                        @Nullable String firstConversationId,
                                        long secondOrderKey,
                                        @Nullable String secondConversationId) {
        // Arguments are swapped so larger order keys sort first; for example, keys 9 and 5 give a
        // negative result, which places 9 ahead.
        int comparison = Long.compare(secondOrderKey, firstOrderKey);
        if (comparison != 0) {
            return comparison;
        }
        // A null id counts as empty, so it sorts ahead of any non-empty id when the order keys
        // tie.
        String firstId = firstConversationId == null ? "" : firstConversationId;
        String secondId = secondConversationId == null ? "" : secondConversationId;
        return firstId.compareTo(secondId);
    }

    public static int compareConversations(boolean firstPinned,
                                           long firstActiveTime,
                                           long firstOrderKey,
                                           @Nullable String firstConversationId,
                                           boolean secondPinned,
                                           long secondActiveTime,
                                           long secondOrderKey,
                                           @Nullable String secondConversationId) {
        if (firstPinned != secondPinned) {
            return firstPinned ? -1 : 1;
        }
        // Active time only breaks ties between unpinned conversations; pinned pairs go straight to
        // the order key.
        if (!firstPinned) {
            int activeTimeComparison = Long.compare(secondActiveTime, firstActiveTime);
            if (activeTimeComparison != 0) {
                return activeTimeComparison;
            }
        }
        return compareByOrderKey(
                firstOrderKey,
                firstConversationId,
                secondOrderKey,
                secondConversationId
        );
    }
}
