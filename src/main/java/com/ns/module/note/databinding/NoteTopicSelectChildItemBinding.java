/*
 * Binds a topic selection child item, a FrameLayout root with an icon, a name and a select-tag
 * image, to typed fields. inflate creates the layout and forwards to bind, which checks the three
 * children in order and throws on the first one missing, naming it.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;
import com.dorrono.libs.views.RoundRectImageView;

public final class NoteTopicSelectChildItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selectTag;

  private NoteTopicSelectChildItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView icon, @NonNull TextView name, @NonNull ImageView selectTag) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.selectTag = selectTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteTopicSelectChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteTopicSelectChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(NoteResources.LayoutIds.note_topic_select_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteTopicSelectChildItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id left at that lookup's id. For example, if icon and
    // name are found but the select tag is not, id stays topic_child_select_tag for the message.
    missingId: {
      id = NoteResources.ViewIds.topic_child_icon;
      RoundRectImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.topic_child_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.topic_child_select_tag;
      ImageView selectTag = ViewBindings.findChildViewById(rootView, id);
      if (selectTag == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new NoteTopicSelectChildItemBinding((FrameLayout) rootView, icon, name, selectTag);
    }
    // getResourceName turns the id that broke out into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
