/*
 * Binds the message activity layout: a FitFrameLayout root, also exposed as rootLayout, and a
 * FrameLayout content container. inflate optionally attaches the inflated root to a parent and
 * hands it to bind. bind throws a NullPointerException naming message_content if that child is
 * absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout root;

  @NonNull
  public final FitFrameLayout rootLayout;

  @NonNull
  public final FrameLayout messageContent;

  private ActivityMessageBinding(@NonNull FitFrameLayout root,
      @NonNull FitFrameLayout rootLayout, @NonNull FrameLayout messageContent) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(ResourceIds.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up because findChildViewById never returns rootView
      // itself. A root of another type throws ClassCastException before any child lookup.
      FitFrameLayout rootLayout = (FitFrameLayout) rootView;

      id = ResourceIds.id.message_content;
      FrameLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      return new ActivityMessageBinding((FitFrameLayout) rootView, rootLayout, messageContent);
    }
    // Reached only by the break above, with id still holding message_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
