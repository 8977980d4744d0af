/*
 * Holds typed references to the seven required child views of the item_shotlab_home_canvas layout
 * under a frame root: an avatar, a card, a cover image, a title, a user container with a name
 * view, and a button-like text. The inflate overloads create the tree and pass it to bind. bind
 * checks each id in a fixed order and builds the binding only when all seven are present, so no
 * field is ever null after construction. A missing view makes bind throw with that view's resource
 * name instead of returning a partial binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * A view Binding object for item_shotlab_home_canvas.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabHomeCanvasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final RoundRectRelativeLayout canvasCard;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewCanvasButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemShotlabHomeCanvasBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull RoundRectRelativeLayout canvasCard,
      @NonNull RoundRectImageView cover, @NonNull TextView title,
      @NonNull LinearLayout userContainer, @NonNull NSCustomNameView userName,
      @NonNull TextView viewCanvasButton) {
    this.root = rootView;
    this.avatar = avatar;
    this.canvasCard = canvasCard;
    this.cover = cover;
    this.title = title;
    this.userContainer = userContainer;
    this.userName = userName;
    this.viewCanvasButton = viewCanvasButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabHomeCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabHomeCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach set to false; the attach to parent happens only afterwards
    // through addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shotlab_home_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabHomeCanvasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is avatar, canvas_card, cover, title, user_container, user_name, view_canvas_button.
    // Example: with avatar and canvas_card present but cover absent, the block is left while id is
    // R.id.cover, so the message names cover and the four later ids are never looked up.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.canvas_card;
      RoundRectRelativeLayout canvasCard = ViewBindings.findChildViewById(rootView, id);
      if (canvasCard == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.view_canvas_button;
      TextView viewCanvasButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCanvasButton == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if the layout's root is a different
      // view type.
      return new ItemShotlabHomeCanvasBinding((FrameLayout) rootView, avatar, canvasCard, cover,
          title, userContainer, userName, viewCanvasButton);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
