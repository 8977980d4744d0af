/*
 * Holds typed references to the child views of the view_ai_chat_article_view layout, so callers do
 * not have to look each one up by id. Calls run from inflate to bind to the private constructor.
 * inflate builds the view tree from the layout resource, attaches it to a parent if asked, and
 * passes the root to bind. bind finds eighteen children by id and either builds the holder or
 * throws an exception naming the first id it could not find. The root must be a FrameLayout, and
 * every child reference is fixed when the instance is constructed.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ViewAiChatArticleViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, narrowed to FrameLayout by the cast in bind; getRoot returns this
   * same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public child fields are final and set once by the constructor, so they keep pointing at
   * the views bind found even if the tree is rearranged later.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ConstraintLayout cardResult;

  @NonNull
  public final TextView cate;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverAd;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final ImageView coverK;

  @NonNull
  public final FrameLayout coverModeGroup;

  @NonNull
  public final ImageView coverVr;

  @NonNull
  public final AvatarWithVView creatorAvatar;

  @NonNull
  public final NSCustomNameView creatorName;

  @NonNull
  public final FrameLayout error;

  @NonNull
  public final TextView errorTry;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView otherCreator;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; each argument is stored in the field of the same name.
   */
  private ViewAiChatArticleViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ConstraintLayout cardResult, @NonNull TextView cate, @NonNull ImageView cover,
      @NonNull ImageView coverAd, @NonNull ImageView coverBadge,
      @NonNull FrameLayout coverContainer, @NonNull TextView coverDuration, @NonNull ImageView coverK,
      @NonNull FrameLayout coverModeGroup, @NonNull ImageView coverVr,
      @NonNull AvatarWithVView creatorAvatar, @NonNull NSCustomNameView creatorName,
      @NonNull FrameLayout error, @NonNull TextView errorTry, @NonNull FrameLayout loading,
      @NonNull TextView otherCreator, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cardResult = cardResult;
    this.cate = cate;
    this.cover = cover;
    this.coverAd = coverAd;
    this.coverBadge = coverBadge;
    this.coverContainer = coverContainer;
    this.coverDuration = coverDuration;
    this.coverK = coverK;
    this.coverModeGroup = coverModeGroup;
    this.coverVr = coverVr;
    this.creatorAvatar = creatorAvatar;
    this.creatorName = creatorName;
    this.error = error;
    this.errorTry = errorTry;
    this.loading = loading;
    this.otherCreator = otherCreator;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent by passing null and false, so the root gets no layout params from a
   * container and is not attached; the caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static ViewAiChatArticleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiChatArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: the parent is still used to build layout params for the root,
    // attaching is done separately below, and so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_ai_chat_article_view, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so attaching
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiChatArticleViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets any failed lookup jump out with id still holding the id that was not
    // found; the code after the block runs only after such a break.
    missingId: {
      // id is assigned before each lookup; for example, if bottom is found but card_result is not,
      // the break leaves id equal to R.id.card_result, and the message names that entry.
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card_result;
      ConstraintLayout cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.cate;
      TextView cate = ViewBindings.findChildViewById(rootView, id);
      if (cate == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_ad;
      ImageView coverAd = ViewBindings.findChildViewById(rootView, id);
      if (coverAd == null) {
        break missingId;
      }

      id = R.id.cover_badge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_duration;
      TextView coverDuration = ViewBindings.findChildViewById(rootView, id);
      if (coverDuration == null) {
        break missingId;
      }

      id = R.id.cover_k;
      ImageView coverK = ViewBindings.findChildViewById(rootView, id);
      if (coverK == null) {
        break missingId;
      }

      id = R.id.cover_mode_group;
      FrameLayout coverModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (coverModeGroup == null) {
        break missingId;
      }

      id = R.id.cover_vr;
      ImageView coverVr = ViewBindings.findChildViewById(rootView, id);
      if (coverVr == null) {
        break missingId;
      }

      id = R.id.creator_avatar;
      AvatarWithVView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creator_name;
      NSCustomNameView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.error;
      FrameLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_try;
      TextView errorTry = ViewBindings.findChildViewById(rootView, id);
      if (errorTry == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.other_creator;
      TextView otherCreator = ViewBindings.findChildViewById(rootView, id);
      if (otherCreator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view; the cast throws ClassCastException
      // if the root passed in is not a FrameLayout.
      return new ViewAiChatArticleViewBinding((FrameLayout) rootView, bottom, cardResult, cate,
          cover, coverAd, coverBadge, coverContainer, coverDuration, coverK, coverModeGroup,
          coverVr, creatorAvatar, creatorName, error, errorTry, loading, otherCreator, title);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name, which ends in
    // id/title if only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, so a caller never holds an instance with a missing
    // child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
