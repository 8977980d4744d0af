/*
 * Maps the dnd_share_toolbar layout to a binding with nine typed view fields plus the root. The
 * inflate overloads inflate without attaching, optionally add the view to the parent, and always
 * finish in bind. bind checks the views in declaration order and returns a fully populated binding
 * only when each one of the eight looked-up children exists. All state is fixed at construction,
 * so a binding instance stays tied to the one view tree it was built from. Its first failure is
 * reported as a NullPointerException carrying the missing id's resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DndShareToolbarBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and toolbarRoot refers to the same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Group under dndToolbarOverlay; overlayClose, overlayRight and overlayTitle are looked up from
   * the root independently, so bind does not require them to sit inside this group.
   */
  @NonNull
  public final RelativeLayout overlay;

  @NonNull
  public final ImageView overlayClose;

  @NonNull
  public final TextView overlayRight;

  @NonNull
  public final TextView overlayTitle;

  /**
   * Found by the id dndToolbarRight; the field name does not carry the Container suffix of its
   * type.
   */
  @NonNull
  public final FrameLayout rightContainer;

  /**
   * Equal to rootView, not a separate child; bind casts the root for both.
   */
  @NonNull
  public final FrameLayout toolbarRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  private DndShareToolbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout overlay, @NonNull ImageView overlayClose,
      @NonNull TextView overlayRight, @NonNull TextView overlayTitle,
      @NonNull FrameLayout rightContainer, @NonNull FrameLayout toolbarRoot,
      @NonNull TextView title, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.overlay = overlay;
    this.overlayClose = overlayClose;
    this.overlayRight = overlayRight;
    this.overlayTitle = overlayTitle;
    this.rightContainer = rightContainer;
    this.toolbarRoot = toolbarRoot;
    this.title = title;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndShareToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result must be attached by the caller if it is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndShareToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dnd_share_toolbar, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndShareToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, with id set to the first view not found; lookup
    // order therefore decides which id is reported when several are absent.
    missingId: {
      id = R.id.dndToolbarBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dndToolbarOverlay;
      RelativeLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.dndToolbarOverlayClose;
      ImageView overlayClose = ViewBindings.findChildViewById(rootView, id);
      if (overlayClose == null) {
        break missingId;
      }

      id = R.id.dndToolbarOverlayRight;
      TextView overlayRight = ViewBindings.findChildViewById(rootView, id);
      if (overlayRight == null) {
        break missingId;
      }

      id = R.id.dndToolbarOverlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.dndToolbarRight;
      FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only beneath it, so it is
      // cast directly and no id is recorded for it.
      FrameLayout toolbarRoot = (FrameLayout) rootView;

      id = R.id.dndToolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dndToolbarTitleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail once the one above has succeeded.
      return new DndShareToolbarBinding((FrameLayout) rootView, backButton, overlay, overlayClose,
          overlayRight, overlayTitle, rightContainer, toolbarRoot, title, titleIcon);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
