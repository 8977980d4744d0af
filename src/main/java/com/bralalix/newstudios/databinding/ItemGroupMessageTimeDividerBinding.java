/*
 * Binds the time divider item layout, a FrameLayout wrapping a single TextView. inflate loads the
 * layout, and bind looks up that TextView by id, throwing if it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemGroupMessageTimeDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView groupMessageTime;

  private ItemGroupMessageTimeDividerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView groupMessageTime) {
    this.rootView = rootView;
    this.groupMessageTime = groupMessageTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMessageTimeDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMessageTimeDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the binding wraps the inflated FrameLayout. Attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_message_time_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMessageTimeDividerBinding bind(@NonNull View rootView) {
    // With a single lookup, id after a break is always group_message_time.
    int id;
    missingId: {
      id = R.id.group_message_time;
      TextView groupMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (groupMessageTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemGroupMessageTimeDividerBinding((FrameLayout) rootView, groupMessageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
