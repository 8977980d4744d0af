/*
 * Wraps one inflated recommended-video list item and exposes its badge, cover, description,
 * duration and title views as final fields. Both inflate overloads load the layout without
 * attaching it and pass the root to bind. bind looks up each child by id and either builds the
 * binding or throws. Callers keep the binding and read its fields instead of searching the view
 * tree again.
 */
package com.bralalix.newstudios.databinding;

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

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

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
  public static ItemBookmarkRecommendOfficialVideoItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id at the first missing view.
    int id;
    // Each lookup sets id before searching, so the labelled break leaves id naming the view that
    // failed. For example, if badge and cover exist but description does not, id stays
    // R.id.description and duration and title are never searched.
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

      // This is reached only when all five lookups succeeded, and the cast requires the root
      // passed in to be a ConstraintLayout.
      return new ItemBookmarkRecommendOfficialVideoItemBinding((ConstraintLayout) rootView, badge,
          cover, description, duration, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout params of the root are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflated root itself comes back for bind, and
    // attaching is done separately with addView. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
