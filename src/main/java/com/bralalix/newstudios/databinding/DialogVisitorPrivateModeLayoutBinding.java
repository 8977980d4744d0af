/*
 * Gives typed access to the views of the dialog_visitor_private_mode_layout layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * and hands them all, with the root, to the private constructor; it can also be called on a tree
 * that is already inflated. After construction the instance holds only these fixed view
 * references. A missing child ends in a NullPointerException that names its id, and a root that is
 * not a FrameLayout ends in a ClassCastException.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class DialogVisitorPrivateModeLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view as container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnKnow;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Not looked up by id: bind casts the root itself, so this field is the same object as rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView title;

  private DialogVisitorPrivateModeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnKnow, @NonNull LinearLayout buttonLayout,
      @NonNull FrameLayout container, @NonNull TextView description, @NonNull ImageView ivClose,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.buttonLayout = buttonLayout;
    this.container = container;
    this.description = description;
    this.ivClose = ivClose;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVisitorPrivateModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not resolve the XML root's layout params against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVisitorPrivateModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated view comes back rather than the
    // parent; the attach is done by addView below instead.
    View root = inflater.inflate(R.layout.dialog_visitor_private_mode_layout, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVisitorPrivateModeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block before the return and falls through to the throw, with id holding
    // the first id that was not found.
    missingId: {
      id = R.id.btnKnow;
      TextView btnKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own view cannot be found
      // by id and is cast instead; id is not updated because nothing can be missing here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogVisitorPrivateModeLayoutBinding((FrameLayout) rootView, btnKnow,
          buttonLayout, container, description, ivClose, title);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
