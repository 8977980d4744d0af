/*
 * Binds the item_bookmark_recommend_official_video_item layout, collecting a badge image, a
 * rounded cover image and three text views into final fields beside the ConstraintLayout root.
 * Lookups run in a fixed order and stop at the first absent view, which is then named in a
 * NullPointerException, so a binding is either complete or not created.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.bookmark.R;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemBookmarkRecommendOfficialVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView title;

  private ItemBookmarkRecommendOfficialVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badge, @NonNull RoundRectImageView cover,
      @NonNull TextView description, @NonNull TextView duration, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
    this.description = description;
    this.duration = duration;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only contributes layout params. Attaching is a separate step so that root is
    // always the inflated layout, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official_video_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Order matters only for the error: if both cover and title are missing, the message names
    // cover because it is checked first.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root must be a ConstraintLayout
      // or the cast throws.
      return new ItemBookmarkRecommendOfficialVideoItemBinding((ConstraintLayout) rootView, badge,
          cover, description, duration, title);
    }
    // The message gives the resource name of the id left by the failing lookup, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
