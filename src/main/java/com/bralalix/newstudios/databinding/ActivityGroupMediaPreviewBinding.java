/*
 * Holds the views of the activity_group_media_preview layout, whose root is a
 * GroupMediaDismissLayout and whose children include a ViewPager2, a TransferImage, an
 * ImageButton, a ProgressBar and a TextView. Both inflate overloads pass the new tree to bind.
 * bind resolves the five children by id and builds the binding only when all of them are found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ns.module.transferee.view.image.TransferImage;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupMediaDismissLayout;

public final class ActivityGroupMediaPreviewBinding implements ViewBinding {
  @NonNull
  public final ImageButton closePreview;

  @NonNull
  public final ProgressBar edgeLoading;

  @NonNull
  public final TextView historyRetry;

  @NonNull
  public final ViewPager2 mediaPager;

  @NonNull
  public final TransferImage transitionImage;

  @NonNull
  private final GroupMediaDismissLayout root;

  private ActivityGroupMediaPreviewBinding(@NonNull GroupMediaDismissLayout rootView,
      @NonNull ImageButton closePreview, @NonNull ProgressBar edgeLoading,
      @NonNull TextView historyRetry, @NonNull ViewPager2 mediaPager,
      @NonNull TransferImage transitionImage) {
    this.root = rootView;
    this.closePreview = closePreview;
    this.edgeLoading = edgeLoading;
    this.historyRetry = historyRetry;
    this.mediaPager = mediaPager;
    this.transitionImage = transitionImage;
  }

  /**
   * Returns the root as GroupMediaDismissLayout, a narrower type than the View that ViewBinding
   * declares, so callers need no cast to use it as that layout.
   */
  @Override
  @NonNull
  public GroupMediaDismissLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always gets the layout's own root; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMediaPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // The order is close_preview, edge_loading, history_retry, media_pager, transition_image. Each
    // result is cast to its variable's type, so a view of another class under one of these ids
    // throws ClassCastException instead of the missing-view error.
    missingId: {
      id = R.id.close_preview;
      ImageButton closePreview = ViewBindings.findChildViewById(rootView, id);
      if (closePreview == null) {
        break missingId;
      }

      id = R.id.edge_loading;
      ProgressBar edgeLoading = ViewBindings.findChildViewById(rootView, id);
      if (edgeLoading == null) {
        break missingId;
      }

      id = R.id.history_retry;
      TextView historyRetry = ViewBindings.findChildViewById(rootView, id);
      if (historyRetry == null) {
        break missingId;
      }

      id = R.id.media_pager;
      ViewPager2 mediaPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      id = R.id.transition_image;
      TransferImage transitionImage = ViewBindings.findChildViewById(rootView, id);
      if (transitionImage == null) {
        break missingId;
      }

      // The cast to GroupMediaDismissLayout runs only after the five lookups, so a missing child
      // is reported first.
      return new ActivityGroupMediaPreviewBinding((GroupMediaDismissLayout) rootView, closePreview,
          edgeLoading, historyRetry, mediaPager, transitionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
