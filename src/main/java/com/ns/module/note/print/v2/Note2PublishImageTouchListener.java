/*
 * Receives a dragged item's move from one position to another.
 */
package com.ns.module.note.print.v2;

public interface Note2PublishImageTouchListener {
    void itemMove(int fromPosition, int toPosition);
}
