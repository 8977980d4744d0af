/*
 * Final class with no fields, constructors or methods.
 */
package com.bralalix.newstudios.dndshare;

public final class DndShareEmptyHolder {
}
