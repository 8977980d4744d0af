/*
 * Binds a brand article card and exposes six child views: badge, cover, cover error text,
 * duration, icon and score count. The inflate overloads load the card unattached, optionally add
 * it to a parent, and then call bind. bind resolves each child by id in a fixed order, stops at
 * the first miss and throws with that view's resource name. A successful binding keeps direct
 * references, so callers update the card through its fields.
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

public final class ItemBrandArticleCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView coverError;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView scoreCount;

  private ItemBrandArticleCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badge, @NonNull RoundRectImageView cover,
      @NonNull TextView coverError, @NonNull TextView duration, @NonNull ImageView icon,
      @NonNull TextView scoreCount) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
    this.coverError = coverError;
    this.duration = duration;
    this.icon = icon;
    this.scoreCount = scoreCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandArticleCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id at the first missing view.
    int id;
    // Lookups follow the order of the fields, and the first miss decides the message. For example,
    // if both cover_error and score_count are absent, the exception names cover_error because the
    // block breaks there and score_count is never searched.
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

      id = R.id.cover_error;
      TextView coverError = ViewBindings.findChildViewById(rootView, id);
      if (coverError == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.k;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.score_count;
      TextView scoreCount = ViewBindings.findChildViewById(rootView, id);
      if (scoreCount == null) {
        break missingId;
      }

      // All six views were found. The root is cast to ConstraintLayout and the children are passed
      // in constructor order.
      return new ItemBrandArticleCardBinding((ConstraintLayout) rootView, badge, cover, coverError,
          duration, icon, scoreCount);
    }
    // id still holds the last id tried, which is the missing one, so its resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBrandArticleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment, so the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so bind gets its root, and addView attaches it only on
    // request. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_brand_article_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
