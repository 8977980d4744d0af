/*
 * Binds the view_ai_chat_loading layout, whose root is a LinearLayout, to three child views typed
 * only as View. inflate creates the tree from the layout and passes the root to bind. bind looks
 * up the three children in order and either builds the holder or throws naming the first missing
 * id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ViewAiChatLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View aiChatLoadingDot1;

  @NonNull
  public final View aiChatLoadingDot2;

  @NonNull
  public final View aiChatLoadingDot3;

  /**
   * Private, so every instance comes from bind with all three views already checked as non-null.
   */
  private ViewAiChatLoadingBinding(@NonNull LinearLayout rootView, @NonNull View aiChatLoadingDot1,
      @NonNull View aiChatLoadingDot2, @NonNull View aiChatLoadingDot3) {
    this.rootView = rootView;
    this.aiChatLoadingDot1 = aiChatLoadingDot1;
    this.aiChatLoadingDot2 = aiChatLoadingDot2;
    this.aiChatLoadingDot3 = aiChatLoadingDot3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiChatLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiChatLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned View is the LinearLayout root; any
    // attaching is done after this, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ai_chat_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiChatLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The children are checked in order 1, 2, 3; if both dot 2 and dot 3 are missing, the
      // message names dot 2.
      id = R.id.ai_chat_loading_dot_1;
      View aiChatLoadingDot1 = ViewBindings.findChildViewById(rootView, id);
      if (aiChatLoadingDot1 == null) {
        break missingId;
      }

      id = R.id.ai_chat_loading_dot_2;
      View aiChatLoadingDot2 = ViewBindings.findChildViewById(rootView, id);
      if (aiChatLoadingDot2 == null) {
        break missingId;
      }

      id = R.id.ai_chat_loading_dot_3;
      View aiChatLoadingDot3 = ViewBindings.findChildViewById(rootView, id);
      if (aiChatLoadingDot3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ViewAiChatLoadingBinding((LinearLayout) rootView, aiChatLoadingDot1,
          aiChatLoadingDot2, aiChatLoadingDot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a holder with a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
