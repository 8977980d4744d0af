/*
 * Declares one callback that takes an Android MotionEvent and returns a boolean.
 */
package com.dorrono.libs.player2.view;

import android.view.MotionEvent;

public interface NSRawTouchEventListener {
	boolean onRawTouchEvent(MotionEvent ev);
}
