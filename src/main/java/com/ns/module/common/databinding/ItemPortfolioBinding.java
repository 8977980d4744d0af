/*
 * Binds the item_portfolio layout, exposing a rounded cover image, its container, a badge
 * ImageView and four TextViews under a ConstraintLayout root. Both inflate overloads build the
 * tree and delegate to bind. bind resolves the seven children in a fixed order and constructs the
 * holder only after all of them are found. The first missing child stops the lookups and raises a
 * NullPointerException naming its id.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemPortfolioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundRectImageView, so the view found under the cover id must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundRectImageView cover;

  /**
   * A ConstraintLayout found by its own id; it is distinct from the root, which getRoot returns.
   */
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

  /**
   * Private: only bind creates instances, after every view has passed its null check.
   */
  private ItemPortfolioBinding(@NonNull ConstraintLayout rootView, @NonNull RoundRectImageView cover,
      @NonNull ConstraintLayout coverContainer, @NonNull TextView articleCount,
      @NonNull ImageView badge, @NonNull TextView likeCount, @NonNull TextView title,
      @NonNull TextView viewCount) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static ItemPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment is a separate addView, which throws
    // for attachToParent true with a null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id sits outside the block so it still holds the failed lookup's id after a break.
    missingId: {
      // Lookups go cover, cover_container, article count, badge, like count, title, view count.
      // Only the first absent one is reported. For example, with cover present and both
      // cover_container and badge missing, the message names cover_container.
      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover_container;
      // findChildViewById infers the target type, so a view of another class under cover_container
      // fails with ClassCastException here rather than with the missing-view message.
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_portfolio_view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPortfolioBinding((ConstraintLayout) rootView, cover, coverContainer,
          articleCount, badge, likeCount, title, viewCount);
    }
    // Reached only through a break; getResourceName turns the unfound id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
