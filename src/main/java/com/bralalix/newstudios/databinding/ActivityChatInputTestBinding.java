/*
 * Binds the activity_chat_input_test layout, a FrameLayout root holding a button and a text view,
 * to typed fields. inflate always ends in bind, which resolves the children in a fixed order and
 * stops at the first absent one with a NullPointerException carrying its resource name. testRoot
 * and getRoot refer to the same FrameLayout.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityChatInputTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button openPanelButton;

  @NonNull
  public final TextView parseText;

  @NonNull
  public final FrameLayout testRoot;

  private ActivityChatInputTestBinding(@NonNull FrameLayout rootView,
      @NonNull Button openPanelButton, @NonNull TextView parseText,
      @NonNull FrameLayout testRoot) {
    this.rootView = rootView;
    this.openPanelButton = openPanelButton;
    this.parseText = parseText;
    this.testRoot = testRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatInputTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatInputTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps bind's argument the layout root,
    // even when attaching.
    View root = inflater.inflate(R.layout.activity_chat_input_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatInputTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so when both children are absent the error names btn_open_panel.
      id = R.id.btn_open_panel;
      Button openPanelButton = ViewBindings.findChildViewById(rootView, id);
      if (openPanelButton == null) {
        break missingId;
      }

      id = R.id.parse_text;
      // findChildViewById searches every descendant of rootView except rootView itself, and
      // returns null when nothing matches.
      TextView parseText = ViewBindings.findChildViewById(rootView, id);
      if (parseText == null) {
        break missingId;
      }

      // The root view itself is the test root.
      FrameLayout testRoot = (FrameLayout) rootView;

      // The children are looked up before the root is cast, so a missing child is reported ahead
      // of a root of the wrong type.
      return new ActivityChatInputTestBinding((FrameLayout) rootView, openPanelButton, parseText,
          testRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
