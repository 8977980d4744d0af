/*
 * Binds the activity_note_ai_text_to_image layout to typed fields: an EditText input, the limit
 * text, the noteBack image, two publish texts and the contentContainer that holds them. Both
 * inflate overloads end in bind, which checks the six required ids in a fixed order. bind throws
 * on the first one missing, so a returned instance never holds a null view.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.R;

public final class ActivityNoteAiTextToImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView limit;

  @NonNull
  public final ImageView noteBack;

  @NonNull
  public final TextView publishBottom;

  @NonNull
  public final TextView publishTop;

  private ActivityNoteAiTextToImageBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout contentContainer, @NonNull EditText input, @NonNull TextView limit,
      @NonNull ImageView noteBack, @NonNull TextView publishBottom, @NonNull TextView publishTop) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.input = input;
    this.limit = limit;
    this.noteBack = noteBack;
    this.publishBottom = publishBottom;
    this.publishTop = publishTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNoteAiTextToImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteAiTextToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout params against that parent
    // while still returning the layout's own root. Attaching, when asked, happens through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_note_ai_text_to_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteAiTextToImageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The first missing id in this order is the one reported: with both limit and publish_top
      // absent, the message names limit.
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.note_back;
      ImageView noteBack = ViewBindings.findChildViewById(rootView, id);
      if (noteBack == null) {
        break missingId;
      }

      id = R.id.publish_bottom;
      TextView publishBottom = ViewBindings.findChildViewById(rootView, id);
      if (publishBottom == null) {
        break missingId;
      }

      id = R.id.publish_top;
      TextView publishTop = ViewBindings.findChildViewById(rootView, id);
      if (publishTop == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the inflated root is not a FrameLayout; it runs
      // only after all six lookups succeed.
      return new ActivityNoteAiTextToImageBinding((FrameLayout) rootView, contentContainer, input,
          limit, noteBack, publishBottom, publishTop);
    }
    // Failure path only: converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
