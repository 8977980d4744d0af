/*
 * Binds the activity_shotlab_create layout to typed fields. inflate builds the tree and passes its
 * root to bind, which resolves eight required child views by id and returns a holder for them.
 * Those views include three mode ImageViews, their LinearLayout container, a ViewPager and a
 * ConstraintLayout toolbar. bind throws a NullPointerException naming the first id it cannot find,
 * so the layout must declare every listed id with a compatible class under a FrameLayout root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bralalix.newstudios.R;

public final class ActivityShotlabCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final ConstraintLayout createToolbar;

  @NonNull
  public final ViewPager createViewpager;

  @NonNull
  public final ImageView imageMode;

  @NonNull
  public final LinearLayout modeContainer;

  @NonNull
  public final ImageView musicMode;

  @NonNull
  public final ImageView videoMode;

  /**
   * Private, so instances come only from bind, which has already null-checked all eight views
   * before calling it.
   */
  private ActivityShotlabCreateBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout contentRoot, @NonNull ConstraintLayout createToolbar,
      @NonNull ViewPager createViewpager, @NonNull ImageView imageMode,
      @NonNull LinearLayout modeContainer, @NonNull ImageView musicMode,
      @NonNull ImageView videoMode) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentRoot = contentRoot;
    this.createToolbar = createToolbar;
    this.createViewpager = createViewpager;
    this.imageMode = imageMode;
    this.modeContainer = modeContainer;
    this.musicMode = musicMode;
    this.videoMode = videoMode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShotlabCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root itself, which is what
    // bind expects. parent is used only to size its LayoutParams.
    View root = inflater.inflate(R.layout.activity_shotlab_create, parent, false);
    // A true attachToParent with a null parent throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShotlabCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from back_button to video_mode. When several ids are absent, only the first in
    // that order is reported, and id keeps that value after the break.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.create_toolbar;
      ConstraintLayout createToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createToolbar == null) {
        break missingId;
      }

      id = R.id.create_viewpager;
      ViewPager createViewpager = ViewBindings.findChildViewById(rootView, id);
      if (createViewpager == null) {
        break missingId;
      }

      id = R.id.image_mode;
      ImageView imageMode = ViewBindings.findChildViewById(rootView, id);
      if (imageMode == null) {
        break missingId;
      }

      id = R.id.mode_container;
      LinearLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      id = R.id.music_mode;
      ImageView musicMode = ViewBindings.findChildViewById(rootView, id);
      if (musicMode == null) {
        break missingId;
      }

      id = R.id.video_mode;
      ImageView videoMode = ViewBindings.findChildViewById(rootView, id);
      if (videoMode == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws a ClassCastException after all
      // lookups have succeeded.
      return new ActivityShotlabCreateBinding((FrameLayout) rootView, backButton, contentRoot,
          createToolbar, createViewpager, imageMode, modeContainer, musicMode, videoMode);
    }
    // Turns the int id into its resource name, for example package:id/music_mode when that view is
    // absent. The name is then appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
