/*
 * Holds typed references to the two views of the activity_message_list layout: a RelativeLayout
 * and a MagicRefreshLayout under a FrameLayout root. Both inflate overloads end in bind. bind
 * looks each view up by id and either builds the object or throws, naming the first id it could
 * not find, so every public field of a returned object is non-null.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final MagicRefreshLayout messageRemindingRefresh;

  /**
   * Private, so instances are made only by bind, after both lookups have returned non-null views.
   */
  private ActivityMessageListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout emptyLayout,
      @NonNull MagicRefreshLayout messageRemindingRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.messageRemindingRefresh = messageRemindingRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is always done by
    // the addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.Id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_reminding_refreshView;
      MagicRefreshLayout messageRemindingRefresh = ViewBindings.findChildViewById(rootView, id);
      if (messageRemindingRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, matching the type getRoot
      // returns.
      return new ActivityMessageListBinding((FrameLayout) rootView, emptyLayout,
          messageRemindingRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
