/*
 * Binds item_download_done_content_layout: a ConstraintLayout root with a RoundRectImageView and
 * three TextViews. The done edit and done bindings reach it by calling bind on their done_view
 * child, while inflate lets it be created on its own. bind checks cover, length, profile and title
 * in that order and fails on the first one absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemDownloadDoneContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because of the implicit cast in bind, the view with id cover must be a RoundRectImageView.
   */
  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView title;

  private ItemDownloadDoneContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull TextView length, @NonNull TextView profile,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.length = length;
    this.profile = profile;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoneContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoneContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens just below when the flag
    // is true.
    View root = inflater.inflate(R.layout.item_download_done_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDoneContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      RoundRectImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // The assignment casts whatever view has this id to TextView, so a view of another class
      // with this id throws ClassCastException instead of reaching the missing-view path.
      id = R.id.length;
      TextView length = rootView.findViewById(id);
      if (length == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Nested use from the done bindings therefore needs
      // done_view to be one, unlike the FrameLayout root that the doing content binding requires.
      return new ItemDownloadDoneContentLayoutBinding((ConstraintLayout) rootView, cover, length,
          profile, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
