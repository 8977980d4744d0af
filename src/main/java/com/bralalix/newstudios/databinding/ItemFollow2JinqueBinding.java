/*
 * Inflates or wraps the item_follow2_jinque layout and holds references to twenty views found
 * under its LinearLayout root. Both inflate overloads end in bind. Bind looks up every required id
 * in a fixed order, then builds the instance through the private constructor, which stores the
 * views in public final fields. If any id is not found, bind throws with that id's resource name
 * instead of returning, so callers never get an instance with a null view.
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

public final class ItemFollow2JinqueBinding implements ViewBinding {
  /**
   * The layout's root, kept private and returned only through getRoot. Every public field below is
   * a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Only bind calls this constructor, after checking each lookup for null. The fields are final,
   * so the references stay fixed for the life of the binding.
   */
  private ItemFollow2JinqueBinding(@NonNull LinearLayout rootView,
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

  /**
   * The LinearLayout return type overrides ViewBinding's View, letting callers use the root's
   * layout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params declared on the root in XML are not applied and
   * the view is not attached anywhere.
   */
  @NonNull
  public static ItemFollow2JinqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2JinqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that parent only supplies layout params. Attachment
    // happens in the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_follow2_jinque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is checked in the order below, and the first null breaks to the throw. For example, if
   * activity_name through publish_time are found but publish_time_suffix is missing, id holds
   * R.id.publish_time_suffix at the break, and the exception names that entry.
   */
  @NonNull
  public static ItemFollow2JinqueBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.activity_name;
      // The view returned for this id is cast to TextView at this assignment. A view with this id
      // but another class throws ClassCastException rather than reaching the missing-view path.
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

      // The cast to LinearLayout happens only after all twenty lookups succeed. Any other root
      // type throws ClassCastException here, not the missing-view exception.
      return new ItemFollow2JinqueBinding((LinearLayout) rootView, activityName, articleContainer,
          comment, commentText, cover, coverBadge, coverScreen, description, duration, like,
          likeText, likedCount, publishTime, publishTimeSuffix, share, shareText, title, userAvatar,
          userName, viewedCount);
    }
    // Reached only through a break, so id is the first id that was not found. getResourceName
    // turns it into a readable name, and throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as NullPointerException at bind time, so the failure surfaces
    // when the layout is bound rather than on later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
