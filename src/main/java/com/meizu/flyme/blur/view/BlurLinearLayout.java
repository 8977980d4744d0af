/*
 * Widens the view root's dirty rectangle so a redraw that touches this layout covers all of its
 * visible area. An on-layout callback stores the layout's global visible bounds. An on-draw
 * callback fetches the dirty rectangle through two reflective handles resolved once per class. It
 * then unions the stored bounds in when they only partly overlap. Registration with the view tree
 * observer lasts from attach to detach.
 */
package com.meizu.flyme.blur.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BlurLinearLayout extends LinearLayout implements ViewTreeObserver.OnDrawListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final Method sGetViewRootImplMethod;
	private static final Field sDirtyField;
	
	private ViewTreeObserver mViewTreeObserver;
	
	private Rect mVisibleRect = new Rect();

	public BlurLinearLayout(Context context) {
		super(context);
	}

	public BlurLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (mViewTreeObserver == null) {
			mViewTreeObserver = getViewTreeObserver();
			mViewTreeObserver.addOnDrawListener(this);
			mViewTreeObserver.addOnGlobalLayoutListener(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (mViewTreeObserver != null) {
			mViewTreeObserver.removeOnDrawListener(this);
			mViewTreeObserver.removeOnGlobalLayoutListener(this);
			mViewTreeObserver = null;
		}
	}
	
	private static Method getMethod() {
		Method method = null;
		try {
			method = View.class.getDeclaredMethod("getViewRootImpl");
		} catch (NoSuchMethodException e) {
		}
		return method;
	}
	
	private static Field getField() {
		Field field = null;
		try {
			Class<?> clazz = Class.forName("android.view.ViewRootImpl");
			field = clazz.getDeclaredField("mDirty");
			// Any failure, such as a missing class or field, yields null. setAccessible lets get()
			// read the field whatever its declared access.
			field.setAccessible(true);
		} catch (Exception e) {
			return null;
		}
		return field;
	}
	
	// When the view root's dirty region only partly covers this view, grow it to the whole visible area
	@Override
	public void onDraw() {
		try {
			Object viewRootImpl = sGetViewRootImplMethod.invoke(this);
			Rect dirty = (Rect) sDirtyField.get(viewRootImpl);
			if (dirty != null) {
				// Overlap is required first, so a redraw elsewhere in the window is left small.
				// Containment is checked so an already-covering region is not touched.
				if (Rect.intersects(mVisibleRect, dirty)) {
					if (!dirty.contains(mVisibleRect)) {
						dirty.union(mVisibleRect);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onGlobalLayout() {
		// Rerun after every layout pass, so moves and resizes of the layout are reflected before
		// the next draw.
		getGlobalVisibleRect(mVisibleRect);
	}
	
	static {
		sGetViewRootImplMethod = getMethod();
		sDirtyField = getField();
	}
}
