/*
 * Binds the title row of the recommended section, exposing a refresh ImageView and a title
 * TextView beside the ConstraintLayout root. inflate loads the layout unattached, optionally adds
 * it to the parent and hands it to bind. bind finds both children by id and either returns the
 * binding or throws, naming the first one missing.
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

import com.bralalix.newstudios.R;

public final class ItemBookmarkRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView title;

  private ItemBookmarkRecommendTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView refresh, @NonNull TextView title) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendTitleBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id at the first missing view.
    int id;
    // refresh is searched before title. If refresh is found but title is not, id is left at
    // R.id.title; if refresh is absent, title is never searched and the message names refresh.
    missingId: {
      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both lookups succeeded, and the root must be a ConstraintLayout for this cast to pass.
      return new ItemBookmarkRecommendTitleBinding((ConstraintLayout) rootView, refresh, title);
    }
    // The resource name of the id left by the break becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBookmarkRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the row itself. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
