/*
 * Inflates or wraps the activity_shotlab_task_result layout, with a FrameLayout root, and exposes
 * six descendant views as typed final fields. The inflate overloads always pass the root to bind,
 * which looks up each id in a fixed order and either builds the instance through the private
 * constructor or throws on the first missing id. Callers read the fields and use getRoot as the
 * content view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityShotlabTaskResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout contentRoot;

  /**
   * Typed as FrameLayout, not a Button, so the view with this id must be a FrameLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout continueButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView folderButton;

  @NonNull
  public final FrameLayout shotlabTaskResultContainer;

  /**
   * Private; bind calls it only after all six views were found, so no field is ever null.
   */
  private ActivityShotlabTaskResultBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull FrameLayout contentRoot,
      @NonNull FrameLayout continueButton, @NonNull ImageView downloadButton,
      @NonNull ImageView folderButton, @NonNull FrameLayout shotlabTaskResultContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentRoot = contentRoot;
    this.continueButton = continueButton;
    this.downloadButton = downloadButton;
    this.folderButton = folderButton;
    this.shotlabTaskResultContainer = shotlabTaskResultContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no layout params come from a container and nothing is
   * attached.
   */
  @NonNull
  public static ActivityShotlabTaskResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabTaskResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned because attachToRoot is false; adding it to the
    // parent happens separately and only on request.
    View root = inflater.inflate(R.layout.activity_shotlab_task_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of checks is bottom_bar, content_root, continue_button, download_button, folder_button,
   * shotlab_task_result_container; the first absent one is the one reported.
   */
  @NonNull
  public static ActivityShotlabTaskResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
         break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
         break missingId;
      }

      id = R.id.continue_button;
      FrameLayout continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
         break missingId;
      }

      id = R.id.download_button;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
         break missingId;
      }

      id = R.id.folder_button;
      ImageView folderButton = ViewBindings.findChildViewById(rootView, id);
      if (folderButton == null) {
         break missingId;
      }

      id = R.id.shotlab_task_result_container;
      FrameLayout shotlabTaskResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (shotlabTaskResultContainer == null) {
         break missingId;
      }

      return new ActivityShotlabTaskResultBinding((FrameLayout) rootView, bottomBar, contentRoot,
          continueButton, downloadButton, folderButton, shotlabTaskResultContainer);
    }
    // getResourceName resolves the failed id into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
