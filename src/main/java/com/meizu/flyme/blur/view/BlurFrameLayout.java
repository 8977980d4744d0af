/*
 * Keeps the window's pending redraw region from cutting partway through this layout. After each
 * layout pass the layout saves its global visible rectangle. Before each draw of the tree it reads
 * the view root's dirty rectangle through reflection. If that rectangle overlaps the saved one
 * without covering it, the two are unioned. Listeners are added on attach and removed on detach.
 */
package com.meizu.flyme.blur.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BlurFrameLayout extends FrameLayout implements ViewTreeObserver.OnDrawListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final Method sGetViewRootImplMethod;
	private static final Field sDirtyField;
	
	/**
	 * Non-null only while attached. Keeping it lets detach remove the listeners from the same
	 * observer, and it stops a repeated attach from adding them twice.
	 */
	private ViewTreeObserver mViewTreeObserver;
	
	private Rect mVisibleRect = new Rect();

	public BlurFrameLayout(Context context) {
		super(context);
	}

	public BlurFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
			// A null handle or a view with no root throws here, and the empty catch then leaves
			// the dirty region untouched for this frame.
			Object viewRootImpl = sGetViewRootImplMethod.invoke(this);
			Rect dirty = (Rect) sDirtyField.get(viewRootImpl);
			if (dirty != null) {
				// Example: visible (0,100,200,300) and dirty (0,0,200,150) overlap without
				// containment, so dirty grows to (0,0,200,300). A dirty rectangle clear of the
				// layout is not grown.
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
