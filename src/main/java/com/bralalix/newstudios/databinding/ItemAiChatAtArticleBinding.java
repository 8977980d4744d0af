/*
 * Wraps the item_ai_chat_at_article row, whose root is a ConstraintLayout, with typed fields for
 * eight children: badge and icon images, a rounded cover inside its own frame, an inner content
 * container, and duration, meta and title texts. inflate builds the row and passes it to bind,
 * which finds each child by id in field order. The binding is constructed only when all eight are
 * present; otherwise bind throws a NullPointerException carrying the missing id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

/**
 * A view binding class for the item_ai_chat_at_article.xml layout file.
 */
public final class ItemAiChatAtArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  /**
   * A child ConstraintLayout found by id, separate from the root held in rootView.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind once all eight lookups have succeeded.
   */
  private ItemAiChatAtArticleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull ConstraintLayout contentContainer, @NonNull RoundRectImageView cover,
      @NonNull FrameLayout coverContainer, @NonNull TextView duration, @NonNull ImageView icon,
      @NonNull TextView meta, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.contentContainer = contentContainer;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.duration = duration;
    this.icon = icon;
    this.meta = meta;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the row is left detached for the caller to place.
   */
  @NonNull
  public static ItemAiChatAtArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it
   * directly.
   */
  @NonNull
  public static ItemAiChatAtArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_chat_at_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss; for example, if cover is found but
   * cover_container is not, id still holds the cover_container id when the block is left, and the
   * error names it.
   */
  @NonNull
  public static ItemAiChatAtArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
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

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new ItemAiChatAtArticleBinding((ConstraintLayout) rootView, badge, contentContainer,
          cover, coverContainer, duration, icon, meta, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
