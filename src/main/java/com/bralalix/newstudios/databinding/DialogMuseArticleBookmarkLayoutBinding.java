/*
 * Maps the dialog_muse_article_bookmark_layout layout to typed fields: a close icon, a create
 * action, a spacer view, a RecyclerView, an ok action and a title. The inflate overloads create
 * the view tree and pass its root to bind, which fills the fields only when all six children are
 * present. No adapter or listener is set here; callers configure the views through the public
 * fields after binding. getRoot() returns the FrameLayout that wraps them.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogMuseArticleBookmarkLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView createFavorites;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final RecyclerView favoritesRecycleView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleText;

  /**
   * Private; bind is the only path that creates an instance, and it passes every view non-null.
   */
  private DialogMuseArticleBookmarkLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull TextView createFavorites,
      @NonNull View dialogBottomHeightContainer, @NonNull RecyclerView favoritesRecycleView,
      @NonNull TextView ok, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.createFavorites = createFavorites;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.favoritesRecycleView = favoritesRecycleView;
    this.ok = ok;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMuseArticleBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMuseArticleBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the call always returns the layout root.
    View root = inflater.inflate(R.layout.dialog_muse_article_bookmark_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMuseArticleBookmarkLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id pointing at the missing
      // view.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create_favorites;
      TextView createFavorites = ViewBindings.findChildViewById(rootView, id);
      if (createFavorites == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      // Typed as a plain View, so any widget class carrying this ID satisfies the lookup; only its
      // absence fails.
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.favorites_recycle_view;
      // The RecyclerView is bound as found, with no adapter or layout manager attached.
      RecyclerView favoritesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecycleView == null) {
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

      // Casting the root throws ClassCastException if the layout root is not a FrameLayout.
      return new DialogMuseArticleBookmarkLayoutBinding((FrameLayout) rootView, close,
          createFavorites, dialogBottomHeightContainer, favoritesRecycleView, ok, titleText);
    }
    // getResourceName gives the package:type/entry form of the id, so the error names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
