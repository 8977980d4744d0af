/*
 * Binds the dialog_message_select_creator layout: a FrameLayout root and fifteen required child
 * views, among them an EditText input, the forward-article card views and two avatar views.
 * inflate creates the tree, and bind walks the ids in a fixed order, stops at the first one
 * missing and throws with its resource name. When every id is found, bind passes the views to the
 * private constructor. Every field is final and non-null once bind returns, so callers need no
 * null checks, but the layout and this class must stay in step.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.ShareGroupAvatarView;
import com.dorrono.libs.views.RoundRectImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class DialogMessageSelectCreatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * avatar and groupAvatar are both required, each from its own id, so the layout must contain
   * both views.
   */
  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView forwardArticleAuthor;

  @NonNull
  public final RoundRectRelativeLayout forwardArticleCard;

  @NonNull
  public final RoundRectImageView forwardArticleCover;

  @NonNull
  public final TextView forwardArticleTitle;

  /**
   * forwardImagePreview and forwardArticleCover share the RoundRectImageView type but come from
   * different ids, forward_image_preview and forward_article_cover.
   */
  @NonNull
  public final RoundRectImageView forwardImagePreview;

  @NonNull
  public final ShareGroupAvatarView groupAvatar;

  /**
   * input is an EditText, so the view with id input must be an EditText or a subclass; a plain
   * TextView there causes ClassCastException during bind.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView limit;

  /**
   * messageInputContainer is a FrameLayout found by id inside the tree and is separate from the
   * FrameLayout root returned by getRoot.
   */
  @NonNull
  public final FrameLayout messageInputContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView titleText;

  /**
   * Private constructor; bind is its only caller and has already checked each argument for null.
   */
  private DialogMessageSelectCreatorBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ImageView close,
      @NonNull TextView forwardArticleAuthor,
      @NonNull RoundRectRelativeLayout forwardArticleCard,
      @NonNull RoundRectImageView forwardArticleCover, @NonNull TextView forwardArticleTitle,
      @NonNull RoundRectImageView forwardImagePreview, @NonNull ShareGroupAvatarView groupAvatar,
      @NonNull EditText input, @NonNull TextView limit,
      @NonNull FrameLayout messageInputContainer, @NonNull TextView name, @NonNull TextView ok,
      @NonNull TextView role, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.close = close;
    this.forwardArticleAuthor = forwardArticleAuthor;
    this.forwardArticleCard = forwardArticleCard;
    this.forwardArticleCover = forwardArticleCover;
    this.forwardArticleTitle = forwardArticleTitle;
    this.forwardImagePreview = forwardImagePreview;
    this.groupAvatar = groupAvatar;
    this.input = input;
    this.limit = limit;
    this.messageInputContainer = messageInputContainer;
    this.name = name;
    this.ok = ok;
    this.role = role;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageSelectCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageSelectCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself; attaching happens below
    // only when requested.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_message_select_creator, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageSelectCreatorBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matches field order; if several ids are missing, only the first in this list is
    // reported, for example avatar before input.
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.forward_article_author;
      TextView forwardArticleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (forwardArticleAuthor == null) {
        break missingId;
      }

      id = ResourceIds.Id.forward_article_card;
      // The generic lookup result is cast to the declared local type, so a view of another class
      // under this id fails with ClassCastException, not with the missing-id error below.
      RoundRectRelativeLayout forwardArticleCard = ViewBindings.findChildViewById(rootView, id);
      if (forwardArticleCard == null) {
        break missingId;
      }

      id = ResourceIds.Id.forward_article_cover;
      RoundRectImageView forwardArticleCover = ViewBindings.findChildViewById(rootView, id);
      if (forwardArticleCover == null) {
        break missingId;
      }

      id = ResourceIds.Id.forward_article_title;
      TextView forwardArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (forwardArticleTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.forward_image_preview;
      RoundRectImageView forwardImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (forwardImagePreview == null) {
        break missingId;
      }

      id = ResourceIds.Id.group_avatar;
      ShareGroupAvatarView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.Id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_input_container;
      FrameLayout messageInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast to succeed.
      return new DialogMessageSelectCreatorBinding((FrameLayout) rootView, avatar, close,
          forwardArticleAuthor, forwardArticleCard, forwardArticleCover, forwardArticleTitle,
          forwardImagePreview, groupAvatar, input, limit, messageInputContainer, name, ok, role,
          titleText);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName turns that
    // id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
