/*
 * Wires GuideFragment's views and skip handler to a source view, and undoes that wiring on unbind.
 * The constructor fills the fragment's player view and skip button fields, then routes debounced
 * skip clicks to onSkipClick. unbind clears those fields and the click listener.
 */
package com.bralalix.newstudios.startup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bralalix.newstudios.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;
  private View viewGuideSkip;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.launch_video, "field 'mVideoView'", PlayerView.class);
    target.mSkipButton = Utils.findRequiredView(source, R.id.guide_skip, "field 'mSkipButton' and method 'onSkipClick'");
    viewGuideSkip = target.mSkipButton;
    viewGuideSkip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // unbind sets target to null before it clears anything else, so a second unbind finds null and
    // throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mSkipButton = null;

    viewGuideSkip.setOnClickListener(null);
    viewGuideSkip = null;
  }
}
