/*
 * Gives typed access to the views of the item_portfolio layout: a cover image inside a container,
 * a title, article, like and view counts, and a badge. Both inflate overloads inflate the layout
 * and pass its root to bind, which can also be called on a view inflated elsewhere. bind finds
 * each child by id under the root. The private constructor runs only once all seven are found, so
 * every public field of a built instance is non-null. The root itself must be a ConstraintLayout.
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

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemPortfolioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  private ItemPortfolioBinding(@NonNull ConstraintLayout root, @NonNull RoundRectImageView cover,
      @NonNull ConstraintLayout coverContainer, @NonNull TextView articleCount,
      @NonNull ImageView badge, @NonNull TextView likeCount, @NonNull TextView title,
      @NonNull TextView viewCount) {
    this.root = root;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.articleCount = articleCount;
    this.badge = badge;
    this.likeCount = likeCount;
    this.title = title;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root, which bind needs; when
    // attaching, LayoutInflater returns the parent instead. The parent still supplies layout
    // params. Attaching is done by hand below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order and only the first absent one is reported: if cover is found
      // but cover_container is not, id still holds R.id.cover_container when the block is left.
      id = R.id.cover;
      RoundRectImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      ConstraintLayout coverContainer = rootView.findViewById(id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.item_portfolio_article_count;
      TextView articleCount = rootView.findViewById(id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.item_portfolio_badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.item_portfolio_like_count;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.item_portfolio_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.item_portfolio_view_count;
      TextView viewCount = rootView.findViewById(id);
      if (viewCount == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ItemPortfolioBinding((ConstraintLayout) rootView, cover, coverContainer,
          articleCount, badge, likeCount, title, viewCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
