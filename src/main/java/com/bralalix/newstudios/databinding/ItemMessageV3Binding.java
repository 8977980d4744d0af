/*
 * Binds a message list row laid out in a ConstraintLayout and exposes its sixteen child views as
 * final fields. Both inflate overloads funnel into bind, which looks up all sixteen ids in a fixed
 * order before building anything. The first id that cannot be found ends the lookups and is
 * reported by resource name in a NullPointerException. A layout that lacks any one of these views
 * therefore cannot be bound at all. The root is cast to ConstraintLayout only once every view is
 * present.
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
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

/**
 * {@link ViewBinding} for {@link R.layout#item_message_v3}: a ConstraintLayout root for a message
 * list row.
 */
public final class ItemMessageV3Binding implements ViewBinding {

  /**
   * Held privately and returned by getRoot typed as ConstraintLayout, so callers get the root
   * without a cast.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AvatarWithVView avatar;

  @NonNull public final LinearLayout bookmarkReply;

  @NonNull public final FrameLayout bookmarkReplyReply;

  @NonNull public final TextView content;

  @NonNull public final RoundRectImageView cover;

  @NonNull public final FrameLayout fastLike;

  @NonNull public final ImageView fastLikeIcon;

  @NonNull public final LinearLayout fastLikeReplyLayout;

  @NonNull public final TextView fastLikeText;

  @NonNull public final FrameLayout fastReply;

  @NonNull public final TextView refererContent;

  @NonNull public final LinearLayout refererContentLayout;

  @NonNull public final TextView relationTag;

  @NonNull public final TextView time;

  /**
   * Typed as NSCustomNameView, not TextView, so the view with id title must be that class or a
   * subclass. The lookup goes through a generic method, so a mismatched type surfaces as a
   * ClassCastException at the assignment in bind.
   */
  @NonNull public final NSCustomNameView title;

  @NonNull public final TextView typeDescription;

  /**
   * Private, and bind is its only caller, passing arguments in the order the fields are declared.
   * A new view has to be added to this parameter list, this body and the call in bind together.
   */
  private ItemMessageV3Binding(
      @NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar,
      @NonNull LinearLayout bookmarkReply,
      @NonNull FrameLayout bookmarkReplyReply,
      @NonNull TextView content,
      @NonNull RoundRectImageView cover,
      @NonNull FrameLayout fastLike,
      @NonNull ImageView fastLikeIcon,
      @NonNull LinearLayout fastLikeReplyLayout,
      @NonNull TextView fastLikeText,
      @NonNull FrameLayout fastReply,
      @NonNull TextView refererContent,
      @NonNull LinearLayout refererContentLayout,
      @NonNull TextView relationTag,
      @NonNull TextView time,
      @NonNull NSCustomNameView title,
      @NonNull TextView typeDescription) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bookmarkReply = bookmarkReply;
    this.bookmarkReplyReply = bookmarkReplyReply;
    this.content = content;
    this.cover = cover;
    this.fastLike = fastLike;
    this.fastLikeIcon = fastLikeIcon;
    this.fastLikeReplyLayout = fastLikeReplyLayout;
    this.fastLikeText = fastLikeText;
    this.fastReply = fastReply;
    this.refererContent = refererContent;
    this.refererContentLayout = refererContentLayout;
    this.relationTag = relationTag;
    this.time = time;
    this.title = title;
    this.typeDescription = typeDescription;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated on its own and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked never to attach, so it returns this layout's own root, which bind
    // needs. The parent serves only to build layout parameters. A true attachToParent then adds
    // the root by hand, which fails on a null parent.
    View root = inflater.inflate(R.layout.item_message_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookups run one after another. If cover is absent and everything before it is present,
    // four lookups succeed and the fifth breaks out with id equal to R.id.cover; nothing after it
    // is looked up.
    missingId:
    {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bookmark_reply;
      LinearLayout bookmarkReply = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkReply == null) {
        break missingId;
      }

      id = R.id.bookmark_reply_reply;
      FrameLayout bookmarkReplyReply = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkReplyReply == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fast_like;
      FrameLayout fastLike = ViewBindings.findChildViewById(rootView, id);
      if (fastLike == null) {
        break missingId;
      }

      id = R.id.fast_like_icon;
      ImageView fastLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastLikeIcon == null) {
        break missingId;
      }

      id = R.id.fast_like_reply_layout;
      LinearLayout fastLikeReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastLikeReplyLayout == null) {
        break missingId;
      }

      id = R.id.fast_like_text;
      TextView fastLikeText = ViewBindings.findChildViewById(rootView, id);
      if (fastLikeText == null) {
        break missingId;
      }

      id = R.id.fast_reply;
      FrameLayout fastReply = ViewBindings.findChildViewById(rootView, id);
      if (fastReply == null) {
        break missingId;
      }

      id = R.id.referer_content;
      TextView refererContent = ViewBindings.findChildViewById(rootView, id);
      if (refererContent == null) {
        break missingId;
      }

      id = R.id.referer_content_layout;
      LinearLayout refererContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (refererContentLayout == null) {
        break missingId;
      }

      id = R.id.relation_tag;
      TextView relationTag = ViewBindings.findChildViewById(rootView, id);
      if (relationTag == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      NSCustomNameView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_description;
      TextView typeDescription = ViewBindings.findChildViewById(rootView, id);
      if (typeDescription == null) {
        break missingId;
      }

      // Reached only when all sixteen locals are non-null. The cast fails with a
      // ClassCastException if the root of the given tree is not a ConstraintLayout.
      return new ItemMessageV3Binding(
          (ConstraintLayout) rootView,
          avatar,
          bookmarkReply,
          bookmarkReplyReply,
          content,
          cover,
          fastLike,
          fastLikeIcon,
          fastLikeReplyLayout,
          fastLikeText,
          fastReply,
          refererContent,
          refererContentLayout,
          relationTag,
          time,
          title,
          typeDescription);
    }
    // getResourceName gives the full package:type/entry name of the failing id, which concat
    // appends to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
