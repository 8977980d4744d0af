/*
 * Binds a GuideFragment to a root view. The constructor stores the player view and the skip button
 * on the fragment, and a tap on the skip button calls skipGuide through a debounced listener.
 * unbind clears both fields and that listener, and it throws if called a second time.
 */
package com.ns.module.common.startup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ns.module.common.CommonResource;

/**
 * description: GuideFragment 绑定类
 */
public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View skipClickView;

  /**
   * There is no one-argument constructor. Callers must pass a view containing both ids, or the
   * required lookups throw.
   */
  @UiThread
  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    target.playerView =
        Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.launch_video, "field 'mVideoView'", PlayerView.class);

    View view = Utils.findRequiredView(source, CommonResource.CommonIdResource.guide_skip, "field 'mSkipButton' and method " +
        "'onSkipClick'");
    target.skipButton = view;
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipGuide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.skipButton = null;

    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
