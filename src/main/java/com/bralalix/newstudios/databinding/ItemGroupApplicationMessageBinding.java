/*
 * Binds the group application message layout, a FrameLayout root holding one required TextView.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up the TextView
 * and throws a NullPointerException naming its resource if it is absent. Otherwise it returns a
 * binding holding the root and that TextView.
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

public final class ItemGroupApplicationMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView applicationMessageText;

  private ItemGroupApplicationMessageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView applicationMessageText) {
    this.rootView = rootView;
    this.applicationMessageText = applicationMessageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupApplicationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupApplicationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the FrameLayout itself is what bind receives. It is added to the
    // parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_application_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupApplicationMessageBinding bind(@NonNull View rootView) {
    // With only one required view, a direct null check replaces the labeled-block pattern used for
    // layouts with many views.
    TextView applicationMessageText = ViewBindings.findChildViewById(rootView, R.id.application_message_text);
    if (applicationMessageText == null) {
      // The message uses the full resource name of the missing ID rather than its numeric value.
      String missingId = rootView.getResources().getResourceName(R.id.application_message_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws a ClassCastException if the view passed in is not a FrameLayout.
    return new ItemGroupApplicationMessageBinding((FrameLayout) rootView, applicationMessageText);
  }
}
