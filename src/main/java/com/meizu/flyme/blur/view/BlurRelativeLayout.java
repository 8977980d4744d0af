/*
 * Makes any redraw that partly hits this layout grow to cover its whole visible area. Visible
 * bounds are refreshed in the global layout callback. In the draw callback the view root's dirty
 * rectangle is read via reflection and, on partial overlap, unioned with those bounds. Both
 * callbacks are registered on attach and removed on detach, and the reflective handles are shared
 * statically.
 */
package com.meizu.flyme.blur.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BlurRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnDrawListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final Method sGetViewRootImplMethod;
	private static final Field sDirtyField;
	
	private ViewTreeObserver mViewTreeObserver;
	
	/**
	 * Filled by getGlobalVisibleRect in onGlobalLayout. It stays empty until the first layout
	 * pass, so until then onDraw has nothing real to union.
	 */
	private Rect mVisibleRect = new Rect();

	public BlurRelativeLayout(Context context) {
		super(context);
	}

	public BlurRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// The null check keeps a second attach without an intervening detach from registering the
		// same listeners again.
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
			// The dirty Rect is the view root's own object, so union below changes it in place
			// rather than a copy.
			Object viewRootImpl = sGetViewRootImplMethod.invoke(this);
			Rect dirty = (Rect) sDirtyField.get(viewRootImpl);
			if (dirty != null) {
				// Example: visible (0,100,200,300) against dirty (0,0,200,150) overlaps but is not
				// contained, so union makes dirty (0,0,200,300).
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
		getGlobalVisibleRect(mVisibleRect);
	}
	
	static {
		sGetViewRootImplMethod = getMethod();
		sDirtyField = getField();
	}
}
