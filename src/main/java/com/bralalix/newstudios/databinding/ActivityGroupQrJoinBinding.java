/*
 * Binds the views of the activity_group_qr_join layout to typed fields, so callers need no
 * findViewById calls of their own. A caller gets an instance from inflate, which inflates the
 * layout and passes the new root to bind, or from bind directly on an existing view tree. bind
 * looks up nine child views in a fixed order and constructs the object only after every one is
 * found, so each public field is non-null afterwards. The first view that is absent stops the
 * lookups and raises an exception naming its ID.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ActivityGroupQrJoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Field names drop the group_qr_ prefix of their IDs: action comes from R.id.group_qr_action,
   * and the rest follow the same pattern except stateLayout, which comes from R.id.state_layout.
   */
  @NonNull
  public final TextView action;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final GroupAvatarView avatarDefault;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final FrameLayout stateLayout;

  private ActivityGroupQrJoinBinding(@NonNull FrameLayout rootView, @NonNull TextView groupQrAction,
      @NonNull CircleImageView groupQrAvatar, @NonNull GroupAvatarView groupQrAvatarDefault,
      @NonNull ProgressBar groupQrLoading, @NonNull TextView groupQrMemberCount,
      @NonNull TextView groupQrName, @NonNull TextView groupQrPageDescription,
      @NonNull TextView groupQrPageTitle, @NonNull FrameLayout stateLayout) {
    this.root = rootView;
    this.action = groupQrAction;
    this.avatar = groupQrAvatar;
    this.avatarDefault = groupQrAvatarDefault;
    this.loading = groupQrLoading;
    this.memberCount = groupQrMemberCount;
    this.name = groupQrName;
    this.pageDescription = groupQrPageDescription;
    this.pageTitle = groupQrPageTitle;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes have
   * nothing to resolve against, and the caller must attach the returned view itself.
   */
  @NonNull
  public static ActivityGroupQrJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, because passing true would
    // return the parent instead of the new root that bind needs. Passing parent still lets its
    // layout params apply to the root. A true attachToParent requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_group_qr_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrJoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup. When a lookup returns null, the break leaves the
    // labelled block with id still holding the ID that was not found. Lookups run in the order
    // listed, so only the first missing view is reported.
    missingId: {
      id = R.id.group_qr_action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.group_qr_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.group_qr_avatar_default;
      GroupAvatarView avatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (avatarDefault == null) {
        break missingId;
      }

      id = R.id.group_qr_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.group_qr_member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.group_qr_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.group_qr_page_description;
      TextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.group_qr_page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when every child
      // was found.
      return new ActivityGroupQrJoinBinding((FrameLayout) rootView, action, avatar, avatarDefault,
          loading, memberCount, name, pageDescription, pageTitle, stateLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
