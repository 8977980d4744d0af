/*
 * Finds the views of the bookmark picker shown from the player, under a LinearLayout root. inflate
 * builds the layout and hands its root to bind, which looks up seven child views by id in order
 * and throws a NullPointerException naming the first id it cannot find. The finished object only
 * returns those views and its root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class SelectBookmarkViewFromPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView createFavorites;

  @NonNull
  public final RecyclerView favoritesRecycleView;

  /**
   * lineBottom and lineTop are typed as plain View, so any view type with those ids fits.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private SelectBookmarkViewFromPlayerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView createFavorites,
      @NonNull RecyclerView favoritesRecycleView, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull TextView ok, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.createFavorites = createFavorites;
    this.favoritesRecycleView = favoritesRecycleView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.ok = ok;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBookmarkViewFromPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBookmarkViewFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the root is attached by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_bookmark_view_from_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBookmarkViewFromPlayerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // id is set before each lookup, so a break leaves it at the missing view. For example, if
    // line_top is absent, the first four lookups pass and the message names line_top.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.create_favorites;
      TextView createFavorites = ViewBindings.findChildViewById(rootView, id);
      if (createFavorites == null) {
        break missingId;
      }

      id = R.id.favorites_recycle_view;
      RecyclerView favoritesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecycleView == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SelectBookmarkViewFromPlayerLayoutBinding((LinearLayout) rootView, contentLayout,
          createFavorites, favoritesRecycleView, lineBottom, lineTop, ok, titleText);
    }
    // Reached only through a break; the message names the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
