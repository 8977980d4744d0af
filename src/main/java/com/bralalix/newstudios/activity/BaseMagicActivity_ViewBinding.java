/*
 * Wires the left title image of a BaseMagicActivity to its back() method through a debouncing
 * click listener, and undoes that wiring in unbind. The clicked view is kept in view7f0a0623 so
 * unbind can detach its listener later. Unbind may run only once: it nulls target, and a second
 * call throws.
 */
package com.bralalix.newstudios.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class BaseMagicActivity_ViewBinding implements Unbinder {
  private BaseMagicActivity target;

  private View view7f0a0623;

  @UiThread
  public BaseMagicActivity_ViewBinding(BaseMagicActivity target) {
    // Searching from the decor view lets the lookup reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMagicActivity_ViewBinding(final BaseMagicActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no title_left_image_view, and names the 'back' method in the
    // message.
    view = Utils.findRequiredView(source, R.id.title_left_image_view, "method 'back'");
    view7f0a0623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a0623.setOnClickListener(null);
    view7f0a0623 = null;
  }
}
