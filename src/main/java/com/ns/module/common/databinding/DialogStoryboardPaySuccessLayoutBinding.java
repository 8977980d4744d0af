/*
 * Binds the dialog_storyboard_pay_success_layout views: description and ok texts, an
 * AvatarWithVView target and an NSCustomNameView title, plus contentLayout. inflate hands the new
 * root to bind, which resolves four children by id and constructs the binding only when all are
 * found.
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

import com.ns.module.common.AppResources;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class DialogStoryboardPaySuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * no missing-view check applies to it.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView ok;

  @NonNull
  public final AvatarWithVView target;

  @NonNull
  public final NSCustomNameView titleView;

  private DialogStoryboardPaySuccessLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView description, @NonNull TextView ok,
      @NonNull AvatarWithVView target, @NonNull NSCustomNameView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.description = description;
    this.ok = ok;
    this.target = target;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryboardPaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryboardPaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.dialog_storyboard_pay_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoryboardPaySuccessLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    FrameLayout contentLayout = (FrameLayout) rootView;

    int id;
    // Four lookups run in the order description, ok, target, title, and the first null exits with
    // id set to that view. For example, a layout without target breaks after ok succeeds and
    // reports target's resource name.
    missingId: {
      id = AppResources.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = AppResources.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = AppResources.Id.target;
      AvatarWithVView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      // titleView is resolved from Id.title, so the layout's view must use that id even though the
      // field is named differently.
      id = AppResources.Id.title;
      NSCustomNameView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The first and second arguments are the same root cast to FrameLayout; a root of another
      // type would already have failed at the earlier cast, before any lookup.
      return new DialogStoryboardPaySuccessLayoutBinding((FrameLayout) rootView, contentLayout,
          description, ok, target, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
