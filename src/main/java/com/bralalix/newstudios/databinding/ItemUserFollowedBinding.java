/*
 * Turns a followed-user item into one binding with typed fields for an avatar view, a time text, a
 * title text, a video text, a text view outside the self-content frame, and that frame with the
 * text inside it. Both inflate overloads inflate the layout resource and pass the view to bind.
 * bind resolves each child by ID in a fixed order and stops at the first one missing with an
 * exception that names it. The content field does not come from a lookup: it is the LinearLayout
 * root itself, so root and content always refer to one view.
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

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;

/**
 * A view binding class for the view R.layout.{@code item_user_followed}.
 */
public final class ItemUserFollowedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final FrameLayout selfContentLayout;

  @NonNull
  public final TextView selfContent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView video;

  private ItemUserFollowedBinding(@NonNull LinearLayout root, @NonNull AvatarWithVView avatar,
      @NonNull LinearLayout content, @NonNull TextView otherContent,
      @NonNull FrameLayout selfContentLayout, @NonNull TextView selfContent,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView video) {
    this.root = root;
    this.avatar = avatar;
    this.content = content;
    this.otherContent = otherContent;
    this.selfContentLayout = selfContentLayout;
    this.selfContent = selfContent;
    this.time = time;
    this.title = title;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added below, so attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_user_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFollowedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run avatar, othercontent_tv, selfcontent_layout, selfcontent_tv, time, title_tv,
    // video_tv; id is set before each one, so a failure always reports the view that was missing.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // content is the root cast, not a lookup, so it cannot fail as missing; a root that is not a
      // LinearLayout throws a ClassCastException here, before any later lookup.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.othercontent_tv;
      TextView otherContent = rootView.findViewById(id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.selfcontent_layout;
      FrameLayout selfContentLayout = rootView.findViewById(id);
      if (selfContentLayout == null) {
        break missingId;
      }

      id = R.id.selfcontent_tv;
      TextView selfContent = rootView.findViewById(id);
      if (selfContent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // root and content are passed the same view; code that changes content also changes the
      // root.
      return new ItemUserFollowedBinding((LinearLayout) rootView, avatar, content, otherContent,
          selfContentLayout, selfContent, time, title, video);
    }
    // Only the break paths reach here; getResourceName gives the ID's full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
