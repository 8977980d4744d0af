/*
 * Empty final class with no members, state or behavior.
 */
package com.bralalix.newstudios.draft.v2;

public final class DraftV2Marker {
}
