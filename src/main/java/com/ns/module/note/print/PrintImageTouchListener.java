/*
 * Receives a dragged item's move from one position to another.
 */
package com.ns.module.note.print;

public interface PrintImageTouchListener {
    void itemMove(int fromPosition, int toPosition);
}
