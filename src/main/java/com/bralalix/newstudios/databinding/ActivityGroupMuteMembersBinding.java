/*
 * Binds the activity_group_mute_members layout, whose FrameLayout root holds a GridLayout and a
 * TextView, to typed fields. The inflate overloads build the tree and pass it to bind. bind looks
 * up both children by ID, in order, and throws a NullPointerException that names the first one
 * absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupMuteMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridLayout muteMemberContainer;

  @NonNull
  public final TextView muteMemberCount;

  private ActivityGroupMuteMembersBinding(@NonNull FrameLayout rootView,
      @NonNull GridLayout muteMemberContainer, @NonNull TextView muteMemberCount) {
    this.rootView = rootView;
    this.muteMemberContainer = muteMemberContainer;
    this.muteMemberCount = muteMemberCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMuteMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its XML layout parameters have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMuteMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the next
    // step, if at all.
    View root = inflater.inflate(R.layout.activity_group_mute_members, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMuteMembersBinding bind(@NonNull View rootView) {
    int id;
    // If mute_member_container is missing, the block exits before mute_member_count is looked up,
    // and id still names the container.
    missingId: {
      id = R.id.mute_member_container;
      GridLayout muteMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (muteMemberContainer == null) {
        break missingId;
      }

      id = R.id.mute_member_count;
      TextView muteMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (muteMemberCount == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ActivityGroupMuteMembersBinding((FrameLayout) rootView, muteMemberContainer,
          muteMemberCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
