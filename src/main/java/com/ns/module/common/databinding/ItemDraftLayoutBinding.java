/*
 * Wraps an inflated draft-item layout whose root is a FrameLayout and keeps direct references to
 * its cover image and three text views. Both inflate overloads end in bind, and bind can also be
 * called on a view the caller already has. bind looks up the children in a fixed order and builds
 * the binding only when all four exist; otherwise it throws, naming the first id it could not
 * find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemDraftLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView title;

  private ItemDraftLayoutBinding(@NonNull FrameLayout rootView, @NonNull RoundRectImageView cover,
      @NonNull TextView description, @NonNull TextView duration, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.description = description;
    this.duration = duration;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that parent, when given, supplies layout params while
    // attaching stays with the explicit addView below; a true flag with a null parent throws at
    // that call.
    View root = inflater.inflate(ResourceIds.Layout2.item_draft_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still set to the id just tried, so with
    // cover found but description absent the message names description.
    missingId: {
      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ItemDraftLayoutBinding((FrameLayout) rootView, cover, description, duration,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
