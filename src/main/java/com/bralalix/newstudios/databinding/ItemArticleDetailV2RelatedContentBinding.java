/*
 * Binds the related-content item layout to typed view fields, so callers do not have to look the
 * views up themselves. Either inflate overload builds item_article_detail_v2_related_content and
 * passes its root to bind. bind can also be called on a view that was inflated elsewhere. It looks
 * up seven required children in a fixed order and builds the binding only when all seven are
 * present. Otherwise it throws an exception that names the first missing one. After construction
 * the object holds only final view references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemArticleDetailV2RelatedContentBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to LinearLayout. getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomInfo;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView placeholderTitle;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView typeText;

  private ItemArticleDetailV2RelatedContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomInfo, @NonNull FrameLayout cardContainer,
      @NonNull RoundRectImageView cover, @NonNull TextView leftText,
      @NonNull TextView placeholderTitle, @NonNull TextView rightText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.bottomInfo = bottomInfo;
    this.cardContainer = cardContainer;
    this.cover = cover;
    this.leftText = leftText;
    this.placeholderTitle = placeholderTitle;
    this.rightText = rightText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2RelatedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2RelatedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that match the
    // parent's type, while the attach step is left to the check below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_article_detail_v2_related_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2RelatedContentBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is reported by its id.
    int id;
    // id is assigned before each lookup, so when a break leaves this block, id still names the
    // view that was not found. The return at the end of the block is the only exit on success.
    missingId: {
      id = R.id.bottom_info;
      LinearLayout bottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.placeholder_title;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // seven children were found.
      return new ItemArticleDetailV2RelatedContentBinding((LinearLayout) rootView, bottomInfo,
          cardContainer, cover, leftText, placeholderTitle, rightText, typeText);
    }
    // For example, if bottom_info and card_container are found but cover is not, the break at the
    // cover check leaves id equal to R.id.cover. getResourceName turns that into the full
    // package:type/entry name used in the message. Only the first missing view is reported, even
    // when later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
