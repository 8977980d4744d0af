/*
 * Gives typed references to the three named views of the fragment_shotlab_video_task layout, whose
 * root must be a ConstraintLayout. Inflation and lookup work as in the other view-binding classes
 * here: each inflate overload ends in bind, which either finds every id or throws with the first
 * missing id's name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.detail.ShotlabDetailInfoView;
import com.bralalix.newstudios.shotlab.detail.ShotlabPlayerView;

public final class FragmentShotlabVideoTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * detailScroll, playerView and taskDetail are found only below the root, never on the root
   * itself.
   */
  @NonNull
  public final ScrollView detailScroll;

  @NonNull
  public final ShotlabPlayerView playerView;

  @NonNull
  public final ShotlabDetailInfoView taskDetail;

  /**
   * Private, so bind is the only way to build one; its three arguments have distinct types, so an
   * argument swap here fails to compile.
   */
  private FragmentShotlabVideoTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView detailScroll, @NonNull ShotlabPlayerView playerView,
      @NonNull ShotlabDetailInfoView taskDetail) {
    this.rootView = rootView;
    this.detailScroll = detailScroll;
    this.playerView = playerView;
    this.taskDetail = taskDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShotlabVideoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShotlabVideoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root is returned; attaching happens separately
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shotlab_video_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShotlabVideoTaskBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    // Lookup order is detail_scroll, player_view, task_detail; if both player_view and task_detail
    // are missing, only player_view is reported.
    missingId: {
      id = R.id.detail_scroll;
      ScrollView detailScroll = ViewBindings.findChildViewById(rootView, id);
      if (detailScroll == null) {
        break missingId;
      }

      id = R.id.player_view;
      ShotlabPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.task_detail;
      // A view at task_detail of any other class makes this assignment throw ClassCastException
      // instead of the missing-view error.
      ShotlabDetailInfoView taskDetail = ViewBindings.findChildViewById(rootView, id);
      if (taskDetail == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed in is not a ConstraintLayout.
      return new FragmentShotlabVideoTaskBinding((ConstraintLayout) rootView, detailScroll,
          playerView, taskDetail);
    }
    // Converts the id to its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
