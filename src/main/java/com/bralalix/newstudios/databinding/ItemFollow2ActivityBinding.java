/*
 * Gives typed, non-null access to the child views of the item_follow2_activity layout, whose root
 * is a LinearLayout. Both inflate overloads build the view tree and hand it to bind, which looks
 * up twenty child views by id in a fixed order and stores them in final fields. A binding object
 * exists only when every lookup succeeds; otherwise bind throws instead of returning a partial
 * object. Callers either inflate a fresh tree or bind one they already hold, then read the public
 * fields directly.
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
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemFollow2ActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the private constructor, which only bind calls after its null
   * checks, so the NonNull annotations hold for the object's whole life.
   */
  @NonNull
  public final TextView activityName;

  @NonNull
  public final RoundRectRelativeLayout articleContainer;

  @NonNull
  public final RelativeLayout comment;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RelativeLayout like;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView publishTimeSuffix;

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

  @NonNull
  public final TextView viewedCount;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field checked and
   * non-null.
   */
  private ItemFollow2ActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityName, @NonNull RoundRectRelativeLayout articleContainer,
      @NonNull RelativeLayout comment, @NonNull TextView commentText, @NonNull ImageView cover,
      @NonNull ImageView coverBadge, @NonNull ImageView coverScreen, @NonNull TextView description,
      @NonNull TextView duration, @NonNull RelativeLayout like, @NonNull TextView likeText,
      @NonNull TextView likedCount, @NonNull TextView publishTime,
      @NonNull TextView publishTimeSuffix, @NonNull RelativeLayout share,
      @NonNull TextView shareText, @NonNull TextView title, @NonNull AvatarWithVView userAvatar,
      @NonNull NSCustomNameView userName, @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.activityName = activityName;
    this.articleContainer = articleContainer;
    this.comment = comment;
    this.commentText = commentText;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverScreen = coverScreen;
    this.description = description;
    this.duration = duration;
    this.like = like;
    this.likeText = likeText;
    this.likedCount = likedCount;
    this.publishTime = publishTime;
    this.publishTimeSuffix = publishTimeSuffix;
    this.share = share;
    this.shareText = shareText;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollow2ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the inflated root rather than the parent, which
    // bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_follow2_activity, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollow2ActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block is left by break at the first missing view; falling out of it skips the
    // return and reaches the error path below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.activity_name;
      // The generic result type comes from the assignment, so a view that has this id but a
      // different type makes the assignment throw ClassCastException instead of taking the
      // missing-view path.
      TextView activityName = ViewBindings.findChildViewById(rootView, id);
      if (activityName == null) {
        break missingId;
      }

      id = R.id.article_container;
      RoundRectRelativeLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleContainer == null) {
        break missingId;
      }

      id = R.id.comment;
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

      id = R.id.cover_badge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.cover_screen;
      ImageView coverScreen = ViewBindings.findChildViewById(rootView, id);
      if (coverScreen == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.like;
      // Example: if the layout lacks R.id.like, the nine lookups before it succeed, this one
      // yields null, and the thrown message names the like id rather than any later one.
      RelativeLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.liked_count;
      TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.publish_time_suffix;
      TextView publishTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (publishTimeSuffix == null) {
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

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast of the root to LinearLayout throws
      // ClassCastException if the layout's root is of another type.
      return new ItemFollow2ActivityBinding((LinearLayout) rootView, activityName,
          articleContainer, comment, commentText, cover, coverBadge, coverScreen, description,
          duration, like, likeText, likedCount, publishTime, publishTimeSuffix, share, shareText,
          title, userAvatar, userName, viewedCount);
    }
    // getResourceName turns the integer id into its package-qualified type/entry name so the
    // message is readable; it throws Resources.NotFoundException if the id is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
