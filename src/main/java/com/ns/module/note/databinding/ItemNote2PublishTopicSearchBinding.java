/*
 * Binds the item_note2_publish_topic_search layout, whose LinearLayout root holds three required
 * TextViews: self_create, topic and view_count. inflate produces the view tree and passes it to
 * bind. bind looks the three up by id and returns a binding holding all of them, or throws if any
 * is absent.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class ItemNote2PublishTopicSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView self_create;

  @NonNull
  public final TextView topic;

  @NonNull
  public final TextView view_count;

  private ItemNote2PublishTopicSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView self_create, @NonNull TextView topic, @NonNull TextView view_count) {
    this.rootView = rootView;
    this.self_create = self_create;
    this.topic = topic;
    this.view_count = view_count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNote2PublishTopicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2PublishTopicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but the view is not attached here. Attaching is a
    // separate step, taken only when attachToParent is true.
    View root = inflater.inflate(NoteResources.layout.item_note2_publish_topic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2PublishTopicSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if topic is absent, id
    // still holds the topic id when control leaves the block, view_count is never searched, and
    // the error names topic.
    missingId: {
      id = NoteResources.id.self_create;
      TextView self_create = ViewBindings.findChildViewById(rootView, id);
      if (self_create == null) {
        break missingId;
      }

      id = NoteResources.id.topic;
      TextView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      id = NoteResources.id.view_count;
      TextView view_count = ViewBindings.findChildViewById(rootView, id);
      if (view_count == null) {
        break missingId;
      }

      return new ItemNote2PublishTopicSearchBinding((LinearLayout) rootView, self_create, topic,
          view_count);
    }
    // Control only reaches this line through a break, so id is the lookup that failed and its
    // resource name replaces a raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
