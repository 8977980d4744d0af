/*
 * Exposes the five child views of a dialog layout rooted in a LinearLayout: cancel, ok and title
 * text views, a close container and an icon. inflate builds the tree and calls bind, which looks
 * up each child by ID in a fixed order. The holder is built only if every lookup succeeds;
 * otherwise bind throws, naming the first absent ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_detect_contact_friends.xml
 */
public final class DialogDetectContactFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancel;

  /**
   * The view carrying the close ID must be a FrameLayout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private DialogDetectContactFriendsBinding(@NonNull LinearLayout root, @NonNull TextView cancel,
      @NonNull FrameLayout close, @NonNull ImageView icon, @NonNull TextView ok,
      @NonNull TextView title) {
    this.root = root;
    this.cancel = cancel;
    this.close = close;
    this.icon = icon;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDetectContactFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, giving a detached root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetectContactFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent only provides layout params. Passing attachToParent
    // as true needs a non-null parent for the addView below.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_detect_contact_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetectContactFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, close, icon, ok, title, and id holds the ID under search. If cancel and
    // close exist but icon does not, the break leaves id at the icon ID, and ok and title are
    // never searched.
    missingId: {
      id = ResourceIds.Id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ResourceIds.Id.close;
      FrameLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDetectContactFriendsBinding((LinearLayout) rootView, cancel, close, icon, ok,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
