/*
 * One flag, set when any event of a press has two or more pointers. The gesture view reads it to
 * block long clicks.
 */
package com.bralalix.newstudios.main.message.pictureselector;

/**
 * 追踪一次触摸过程中是否出现过多指操作。
 * 出现多指后保持标记，直到 ACTION_DOWN 或手指抬起时重置。
 */
final class MultiTouchTracker {

    private boolean multiTouch;

    boolean isSingleTouch() {
        return !multiTouch;
    }

    void onDown() {
        multiTouch = false;
    }

    void onUp() {
        multiTouch = false;
    }

    void trackPointers(int pointerCount) {
        if (pointerCount > 1) {
            multiTouch = true;
        }
    }
}
