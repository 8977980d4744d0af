/*
 * Binds a card layout made of a badge image, a rounded-corner cover image and three text views,
 * with a ConstraintLayout root. inflate creates the tree from
 * item_view_ai_chat_creator_article_view and passes it to bind, which resolves the five children
 * in a fixed order from video_badge to video_title and throws on the first one absent. Callers
 * fill the card through the public fields and show it through getRoot.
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

public final class ItemViewAiChatCreatorArticleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoBadge;

  /**
   * Typed as RoundRectImageView, so the layout must place that class or a subclass at video_cover
   * for bind to succeed.
   */
  @NonNull
  public final RoundRectImageView videoCover;

  @NonNull
  public final TextView videoCreatorDescription;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final TextView videoTitle;

  private ItemViewAiChatCreatorArticleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoBadge, @NonNull RoundRectImageView videoCover,
      @NonNull TextView videoCreatorDescription, @NonNull TextView videoDuration,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoBadge = videoBadge;
    this.videoCover = videoCover;
    this.videoCreatorDescription = videoCreatorDescription;
    this.videoDuration = videoDuration;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAiChatCreatorArticleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAiChatCreatorArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the returned view is always the card root that bind casts,
    // whatever the caller asked for.
    View root = inflater.inflate(R.layout.item_view_ai_chat_creator_article_view, parent, false);
    if (attachToParent) {
      // A caller that passes attachToParent true with a null parent gets a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAiChatCreatorArticleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.video_badge;
      ImageView videoBadge = ViewBindings.findChildViewById(rootView, id);
      if (videoBadge == null) {
        break missingId;
      }

      id = R.id.video_cover;
      // findChildViewById returns whatever view has the id with an unchecked cast, so a view of
      // another type at video_cover throws ClassCastException on this assignment instead of
      // breaking out.
      RoundRectImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_creator_description;
      TextView videoCreatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoCreatorDescription == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the root cast fails if the layout's root
      // is not a ConstraintLayout.
      return new ItemViewAiChatCreatorArticleViewBinding((ConstraintLayout) rootView, videoBadge,
          videoCover, videoCreatorDescription, videoDuration, videoTitle);
    }
    // For example, a layout lacking video_duration breaks with id set to R.id.video_duration, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
