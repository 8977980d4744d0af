/*
 * Binds the item_note2_publish_topic_recommend layout: a FrameLayout root holding one required
 * TextView under the id topic. inflate creates the view tree and always passes it to bind. bind
 * finds the topic view and either returns the binding or throws, so a returned binding never holds
 * a null view.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class ItemNote2PublishTopicRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView topic;

  private ItemNote2PublishTopicRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull TextView topic) {
    this.rootView = rootView;
    this.topic = topic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNote2PublishTopicRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2PublishTopicRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params. The view is added by
    // hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(NoteResources.layout.item_note2_publish_topic_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2PublishTopicRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = NoteResources.id.topic;
      TextView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and a root of any other type throws ClassCastException.
      return new ItemNote2PublishTopicRecommendBinding((FrameLayout) rootView, topic);
    }
    // getResourceName turns the failed numeric id into its full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
