/*
 * Inflates or wraps the item_follow2_exp layout and keeps references to twelve views found under
 * its LinearLayout root. Both inflate overloads end in bind, which looks up each id in turn and
 * only then calls the private constructor, so a built instance has every field set. A missing id
 * aborts bind with an exception naming that id, and a root that is not a LinearLayout fails the
 * cast when the instance is built.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemFollow2ExpBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot with the narrower LinearLayout type. The public
   * fields below are children found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout comment;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout like;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final NSCustomNameView userName;

  /**
   * Called only from bind, once every lookup has returned non-null, so no field of a built
   * instance is null.
   */
  private ItemFollow2ExpBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout comment,
      @NonNull TextView commentText, @NonNull ImageView cover, @NonNull TextView description,
      @NonNull RelativeLayout like, @NonNull TextView likeText, @NonNull TextView publishTime,
      @NonNull RelativeLayout share, @NonNull TextView shareText, @NonNull TextView title,
      @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName) {
    this.rootView = rootView;
    this.comment = comment;
    this.commentText = commentText;
    this.cover = cover;
    this.description = description;
    this.like = like;
    this.likeText = likeText;
    this.publishTime = publishTime;
    this.share = share;
    this.shareText = shareText;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static ItemFollow2ExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the view is added with
   * addView rather than by the inflater.
   */
  @NonNull
  public static ItemFollow2ExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow2_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and a null result breaks straight to the throw. For example,
   * if comment, comment_text and cover are found but description is not, id still holds
   * R.id.description at the break, and the exception names that entry.
   */
  @NonNull
  public static ItemFollow2ExpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.comment;
      // The result is cast to the declared type at this assignment, so a view with this id but
      // another class throws ClassCastException instead of the missing-view message.
      RelativeLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.like;
      RelativeLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all twelve lookups succeed. A root of any other type
      // throws ClassCastException here.
      return new ItemFollow2ExpBinding((LinearLayout) rootView, comment, commentText, cover,
          description, like, likeText, publishTime, share, shareText, title, userAvatar, userName);
    }
    // This line is reached only via a break, so id is the first unresolved id. getResourceName
    // throws Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
