/*
 * Binds the child views of the view_ai_chat_creator_view layout to typed final fields for direct
 * access. inflate creates the tree from that layout resource and hands its root to bind. bind
 * looks up sixteen children by id, in field order, and passes them to the private constructor. If
 * any child is absent, bind throws with the resource name of the first missing id and creates no
 * instance. The root must be a FrameLayout, which getRoot returns.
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

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public final class ViewAiChatCreatorViewBinding implements ViewBinding {
  /**
   * Root view, the same object that was handed to bind and cast to FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every child field here, never null after construction, because bind refuses to build the
   * holder when any lookup fails.
   */
  @NonNull
  public final LinearLayout cardResult;

  @NonNull
  public final CircleImageView creatorAvatar;

  /**
   * A second CircleImageView bound separately from creatorAvatar, under its own id
   * creator_avatar_v.
   */
  @NonNull
  public final CircleImageView creatorAvatarV;

  @NonNull
  public final TextView creatorBrief;

  @NonNull
  public final LinearLayout creatorClickArea;

  @NonNull
  public final TextView creatorDescription;

  @NonNull
  public final CompoundDrawablesTextView creatorName;

  @NonNull
  public final LinearLayout creatorNameContainer;

  @NonNull
  public final TextView creatorVerify;

  @NonNull
  public final TextView eduCreatorVerify;

  @NonNull
  public final FrameLayout error;

  @NonNull
  public final TextView errorTry;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView shotlabArtist;

  @NonNull
  public final TextView stockCreatorVerify;

  @NonNull
  public final LinearLayout videoContainer;

  /**
   * Reachable only from bind; it stores the root and the sixteen children without checking them
   * again.
   */
  private ViewAiChatCreatorViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardResult, @NonNull CircleImageView creatorAvatar,
      @NonNull CircleImageView creatorAvatarV, @NonNull TextView creatorBrief,
      @NonNull LinearLayout creatorClickArea, @NonNull TextView creatorDescription,
      @NonNull CompoundDrawablesTextView creatorName, @NonNull LinearLayout creatorNameContainer,
      @NonNull TextView creatorVerify, @NonNull TextView eduCreatorVerify,
      @NonNull FrameLayout error, @NonNull TextView errorTry, @NonNull FrameLayout loading,
      @NonNull TextView shotlabArtist, @NonNull TextView stockCreatorVerify,
      @NonNull LinearLayout videoContainer) {
    this.rootView = rootView;
    this.cardResult = cardResult;
    this.creatorAvatar = creatorAvatar;
    this.creatorAvatarV = creatorAvatarV;
    this.creatorBrief = creatorBrief;
    this.creatorClickArea = creatorClickArea;
    this.creatorDescription = creatorDescription;
    this.creatorName = creatorName;
    this.creatorNameContainer = creatorNameContainer;
    this.creatorVerify = creatorVerify;
    this.eduCreatorVerify = eduCreatorVerify;
    this.error = error;
    this.errorTry = errorTry;
    this.loading = loading;
    this.shotlabArtist = shotlabArtist;
    this.stockCreatorVerify = stockCreatorVerify;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form of inflate: the root comes back detached and without layout params from a
   * container.
   */
  @NonNull
  public static ViewAiChatCreatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiChatCreatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so the returned View is the layout's root and
    // not the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_ai_chat_creator_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewAiChatCreatorViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Any break from this block leaves id set to the lookup that failed, and execution falls
    // through to the exception below.
    missingId: {
      // The order of these lookups decides which id gets reported when several are missing; for
      // example, if both error and loading are absent, the message names error, because it is
      // checked first.
      id = R.id.card_result;
      LinearLayout cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.creator_avatar;
      CircleImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creator_avatar_v;
      CircleImageView creatorAvatarV = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatarV == null) {
        break missingId;
      }

      id = R.id.creator_brief;
      TextView creatorBrief = ViewBindings.findChildViewById(rootView, id);
      if (creatorBrief == null) {
        break missingId;
      }

      id = R.id.creator_click_area;
      LinearLayout creatorClickArea = ViewBindings.findChildViewById(rootView, id);
      if (creatorClickArea == null) {
        break missingId;
      }

      id = R.id.creator_description;
      TextView creatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (creatorDescription == null) {
        break missingId;
      }

      id = R.id.creator_name;
      CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.creator_name_container;
      LinearLayout creatorNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameContainer == null) {
        break missingId;
      }

      id = R.id.creator_verify;
      TextView creatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (creatorVerify == null) {
        break missingId;
      }

      id = R.id.edu_creator_verify;
      TextView eduCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (eduCreatorVerify == null) {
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

      id = R.id.shotlab_artist;
      TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (shotlabArtist == null) {
        break missingId;
      }

      id = R.id.stock_creator_verify;
      TextView stockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorVerify == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // All sixteen lookups succeeded at this point; the cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new ViewAiChatCreatorViewBinding((FrameLayout) rootView, cardResult, creatorAvatar,
          creatorAvatarV, creatorBrief, creatorClickArea, creatorDescription, creatorName,
          creatorNameContainer, creatorVerify, eduCreatorVerify, error, errorTry, loading,
          shotlabArtist, stockCreatorVerify, videoContainer);
    }
    // Converts the failing numeric id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
