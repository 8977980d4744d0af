/*
 * Holds typed references to the views of the group message banner layout: a ConstraintLayout root
 * with an avatar image, its container, a fallback group avatar and three text views. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up each child by id in a
 * fixed order and stops at the first one absent, throwing with that id's resource name. The
 * binding keeps only the views it found, in final fields, so it is tied to the one tree it was
 * bound to.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once construction succeeds.
 */
public final class ViewGroupMessageBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleImageView bannerAvatar;

  @NonNull
  public final FrameLayout bannerAvatarContainer;

  @NonNull
  public final GroupAvatarView bannerAvatarDefault;

  @NonNull
  public final TextView bannerContent;

  @NonNull
  public final TextView bannerGroupName;

  @NonNull
  public final TextView bannerReply;

  private ViewGroupMessageBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView bannerAvatar, @NonNull FrameLayout bannerAvatarContainer,
      @NonNull GroupAvatarView bannerAvatarDefault, @NonNull TextView bannerContent,
      @NonNull TextView bannerGroupName, @NonNull TextView bannerReply) {
    this.root = rootView;
    this.bannerAvatar = bannerAvatar;
    this.bannerAvatarContainer = bannerAvatarContainer;
    this.bannerAvatarDefault = bannerAvatarDefault;
    this.bannerContent = bannerContent;
    this.bannerGroupName = bannerGroupName;
    this.bannerReply = bannerReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewGroupMessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupMessageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachToRoot
    // stays false and addView below does any attaching, so root is always the layout's own root
    // view.
    View root = inflater.inflate(R.layout.view_group_message_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupMessageBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path below; the block itself ends in
    // a return, so falling through never happens.
    missingId: {
      id = R.id.banner_avatar;
      CircleImageView bannerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bannerAvatar == null) {
        break missingId;
      }

      id = R.id.banner_avatar_container;
      FrameLayout bannerAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAvatarContainer == null) {
        break missingId;
      }

      id = R.id.banner_avatar_default;
      GroupAvatarView bannerAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (bannerAvatarDefault == null) {
        break missingId;
      }

      id = R.id.banner_content;
      TextView bannerContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.banner_group_name;
      TextView bannerGroupName = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroupName == null) {
        break missingId;
      }

      id = R.id.banner_reply;
      TextView bannerReply = ViewBindings.findChildViewById(rootView, id);
      if (bannerReply == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ViewGroupMessageBannerBinding((ConstraintLayout) rootView, bannerAvatar,
          bannerAvatarContainer, bannerAvatarDefault, bannerContent, bannerGroupName, bannerReply);
    }
    // For example, if banner_content is absent, id was last set to R.id.banner_content, so the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
