/*
 * Binds the activity_vertical_article_fullscreen layout, whose root is a FitFrameLayout, to typed
 * references for nine views. Eight of them are looked up by id inside the root: the loading
 * layout, the back and search icons, the fragment, original and title containers, the landscape
 * switch and the fullscreen video view. The ninth, fullscreenVideoContainerRoot, is the root
 * itself. inflate builds the hierarchy and hands its root to bind. bind checks the views in
 * declaration order and throws with the name of the first one that is absent, so a returned
 * instance has no null fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.vertical.HoverFullscreenVideoView;

public final class ActivityVerticalArticleFullscreenBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed to FitFrameLayout so
   * callers need no cast.
   */
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final FrameLayout activityLoadingLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final HoverFullscreenVideoView fullscreenVideoContainer;

  /**
   * This is the same object as rootView, exposed as a public field under a separate name.
   */
  @NonNull
  public final FitFrameLayout fullscreenVideoContainerRoot;

  @NonNull
  public final FrameLayout originalContainer;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView shortsSwitchLandscape;

  @NonNull
  public final FrameLayout titleContainer;

  private ActivityVerticalArticleFullscreenBinding(@NonNull FitFrameLayout rootView,
      @NonNull FrameLayout activityLoadingLayout, @NonNull ImageView back,
      @NonNull FrameLayout fragmentContainer,
      @NonNull HoverFullscreenVideoView fullscreenVideoContainer,
      @NonNull FitFrameLayout fullscreenVideoContainerRoot,
      @NonNull FrameLayout originalContainer, @NonNull ImageView search,
      @NonNull ImageView shortsSwitchLandscape, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.activityLoadingLayout = activityLoadingLayout;
    this.back = back;
    this.fragmentContainer = fragmentContainer;
    this.fullscreenVideoContainer = fullscreenVideoContainer;
    this.fullscreenVideoContainerRoot = fullscreenVideoContainerRoot;
    this.originalContainer = originalContainer;
    this.search = search;
    this.shortsSwitchLandscape = shortsSwitchLandscape;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerticalArticleFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerticalArticleFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root, which bind casts to
    // FitFrameLayout. It is attached by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_vertical_article_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerticalArticleFullscreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Before each lookup, id is set to that view's id, so a break out of this block leaves id
    // pointing at the missing view. If back is absent, for instance, the lookup for
    // activity_loading_layout has already succeeded and the exception names R.id.back.
    missingId: {
      id = R.id.activity_loading_layout;
      FrameLayout activityLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLoadingLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen_video_container;
      // findChildViewById only reports a missing id as null. A view with this id but of another
      // class is not caught by the null check and fails at this assignment with
      // ClassCastException.
      HoverFullscreenVideoView fullscreenVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoContainer == null) {
        break missingId;
      }

      // No lookup is needed because the root plays this role, so id is left unchanged and there is
      // no null check. rootView is already required to be non-null.
      FitFrameLayout fullscreenVideoContainerRoot = (FitFrameLayout) rootView;

      id = R.id.original_container;
      FrameLayout originalContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalContainer == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.shorts_switch_landscape;
      ImageView shortsSwitchLandscape = ViewBindings.findChildViewById(rootView, id);
      if (shortsSwitchLandscape == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Both this cast and the earlier one treat the root as a FitFrameLayout, so any other root
      // type throws before construction.
      return new ActivityVerticalArticleFullscreenBinding((FitFrameLayout) rootView,
          activityLoadingLayout, back, fragmentContainer, fullscreenVideoContainer,
          fullscreenVideoContainerRoot, originalContainer, search, shortsSwitchLandscape,
          titleContainer);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name, and the
    // failure is reported as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
