/*
 * Binds the views of the item_follow2_article layout, rooted in a LinearLayout, to typed final
 * fields, with one child wrapped in a nested binding of its own. bind checks fifteen child ids in
 * a fixed order, passes the cover_container_layout view to ItemVideoCardCoverLayoutBinding.bind,
 * and only after the last check builds the object. Any missing view stops it with an exception
 * naming that id. The inflate overloads only produce the view tree and delegate to bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemFollow2ArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout articleContainer;

  @NonNull
  public final RelativeLayout comment;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final FrameLayout coverContainer;

  /**
   * Holds the nested binding object built in bind, not the raw view found for the
   * cover_container_layout id.
   */
  @NonNull
  public final ItemVideoCardCoverLayoutBinding coverContainerLayout;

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
  public final LinearLayout titleContentContainer;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final NSCustomNameView userName;

  /**
   * Private so bind is the only way in; every argument has already passed its null check there.
   */
  private ItemFollow2ArticleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectRelativeLayout articleContainer, @NonNull RelativeLayout comment,
      @NonNull TextView commentText, @NonNull FrameLayout coverContainer,
      @NonNull ItemVideoCardCoverLayoutBinding coverContainerLayout,
      @NonNull TextView description, @NonNull RelativeLayout like, @NonNull TextView likeText,
      @NonNull TextView publishTime, @NonNull RelativeLayout share, @NonNull TextView shareText,
      @NonNull TextView title, @NonNull LinearLayout titleContentContainer,
      @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName) {
    this.rootView = rootView;
    this.articleContainer = articleContainer;
    this.comment = comment;
    this.commentText = commentText;
    this.coverContainer = coverContainer;
    this.coverContainerLayout = coverContainerLayout;
    this.description = description;
    this.like = like;
    this.likeText = likeText;
    this.publishTime = publishTime;
    this.share = share;
    this.shareText = shareText;
    this.title = title;
    this.titleContentContainer = titleContentContainer;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollow2ArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2ArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the return value the inflated root rather than the
    // parent, which bind needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_follow2_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollow2ArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block to the error path with id still set. Example:
    // if title is absent, the eleven lookups before it succeed, the title lookup yields null, and
    // the message names the title id.
    missingId: {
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

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_container_layout;
      // Typed as a plain View, so no type is checked at this point; the null check still runs
      // before the nested bind gets the view.
      View coverContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerLayout == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so any exception it throws leaves this
      // method before the later lookups run and does not get the Missing required view message
      // built below.
      ItemVideoCardCoverLayoutBinding binding_coverContainerLayout = ItemVideoCardCoverLayoutBinding.bind(coverContainerLayout);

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

      id = R.id.title_content_container;
      LinearLayout titleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContentContainer == null) {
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

      // Reached only after all fifteen lookups and the nested bind succeed; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ItemFollow2ArticleBinding((LinearLayout) rootView, articleContainer, comment,
          commentText, coverContainer, binding_coverContainerLayout, description, like, likeText,
          publishTime, share, shareText, title, titleContentContainer, userAvatar, userName);
    }
    // Converts the failed integer id into its package-qualified resource name for the message;
    // this throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
