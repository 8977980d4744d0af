/*
 * Extends the base binding for MainActivity: the parent wires the back click, then this binds
 * mFitFrameLayout and mMessageBubble, both required. unbind clears this class's fields before
 * calling super.unbind, so a second call throws here before reaching the parent.
 */
package com.bralalix.newstudios.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.FitFrameLayout;

public class MainActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if fitContainer is missing or is not a FitFrameLayout.
    target.mFitFrameLayout = Utils.findRequiredViewAsType(source, R.id.fitContainer, "field 'mFitFrameLayout'", FitFrameLayout.class);
    target.mMessageBubble = Utils.findRequiredView(source, R.id.messageBubble, "field 'mMessageBubble'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFitFrameLayout = null;
    target.mMessageBubble = null;

    // The parent then clears its own target and the back listener.
    super.unbind();
  }
}
