/*
 * Empty final class with no members, state or behavior.
 */
package com.bralalix.newstudios.dndshare;

public final class DndShareMarkerT9 {
}
