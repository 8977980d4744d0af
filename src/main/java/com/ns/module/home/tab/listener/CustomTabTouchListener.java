/*
 * Reports a tab moving from one list position to another.
 */
package com.ns.module.home.tab.listener;

public interface CustomTabTouchListener {
    void itemMove(int fromPosition, int toPosition);
}
