/*
 * Binds the message list layout to typed fields: a FrameLayout root holding a RelativeLayout and a
 * MagicRefreshLayout. inflate loads R.layout.activity_message_list and delegates to bind. bind
 * finds both children by id, empty_layout first, and throws NullPointerException naming the first
 * one that is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final MagicRefreshLayout messageRemindingRefreshView;

  private ActivityMessageListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout emptyLayout,
      @NonNull MagicRefreshLayout messageRemindingRefreshView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.messageRemindingRefreshView = messageRemindingRefreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    // A true attachToParent needs a non-null parent, else addView throws NullPointerException.
    // Attaching after inflation keeps root as the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // If both ids are absent, only empty_layout is reported, because the block breaks at the first
    // miss and id still holds that value.
    missingId: {
      id = R.id.empty_layout;
      RelativeLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.message_reminding_refreshView;
      MagicRefreshLayout messageRemindingRefreshView = rootView.findViewById(id);
      if (messageRemindingRefreshView == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed. It needs a FrameLayout, and any other
      // root type throws ClassCastException here.
      return new ActivityMessageListBinding((FrameLayout) rootView, emptyLayout,
          messageRemindingRefreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
