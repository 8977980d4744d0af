/*
 * Binds the picture detail layout. inflate yields the FrameLayout root, and bind looks up twelve
 * ids under it: an app bar, a coordinator content container, a header image and slot, views for
 * like, download and forward, a RecyclerView and a state holder. One id,
 * chat_send_result_notification, is the root of an included layout and is wrapped with
 * DialogMessageChatSendTipBinding, so its field holds that binding. The first id not found aborts
 * binding with an exception naming it, so a returned instance has every field set.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.bralalix.newstudios.R;

public final class ActivitySearchPictureDetailBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout to match the cast in bind; callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A binding for the included notification layout rather than a view; its views are reached
   * through that binding.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final CoordinatorLayout contentContainer;

  @NonNull
  public final FrameLayout downloadPic;

  @NonNull
  public final FrameLayout forwardNote;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final FrameLayout headerSlot;

  @NonNull
  public final TextView pictureLike;

  @NonNull
  public final FrameLayout pictureLikeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout stateLayout;

  /**
   * Takes the wrapped notification binding in place of its raw view; it only stores the
   * references.
   */
  private ActivitySearchPictureDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull LinearLayout colorContainer, @NonNull CoordinatorLayout contentContainer,
      @NonNull FrameLayout downloadPic, @NonNull FrameLayout forwardNote,
      @NonNull ImageView headerImage, @NonNull FrameLayout headerSlot,
      @NonNull TextView pictureLike, @NonNull FrameLayout pictureLikeContainer,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatSendResultNotification = chatSendResultNotification;
    this.colorContainer = colorContainer;
    this.contentContainer = contentContainer;
    this.downloadPic = downloadPic;
    this.forwardNote = forwardNote;
    this.headerImage = headerImage;
    this.headerSlot = headerSlot;
    this.pictureLike = pictureLike;
    this.pictureLikeContainer = pictureLikeContainer;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPictureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPictureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the layout root comes back for bind; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_search_picture_detail, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPictureDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The R.id names mix camelCase (appBarLayout, contentContainer, headerImage) and snake_case
    // (color_container, state_layout), and each must match the XML id exactly. For example, if
    // appBarLayout is found but chat_send_result_notification is not, id stays
    // R.id.chat_send_result_notification and nothing after it is looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      // Looked up as a plain View because only the include's root is needed for wrapping.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing include is reported by its own
      // id.
      DialogMessageChatSendTipBinding chatSendResultNotificationBinding =
          DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.color_container;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      CoordinatorLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.download_pic;
      FrameLayout downloadPic = ViewBindings.findChildViewById(rootView, id);
      if (downloadPic == null) {
        break missingId;
      }

      id = R.id.forward_note;
      FrameLayout forwardNote = ViewBindings.findChildViewById(rootView, id);
      if (forwardNote == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerSlot;
      FrameLayout headerSlot = ViewBindings.findChildViewById(rootView, id);
      if (headerSlot == null) {
        break missingId;
      }

      id = R.id.picture_like;
      TextView pictureLike = ViewBindings.findChildViewById(rootView, id);
      if (pictureLike == null) {
        break missingId;
      }

      id = R.id.picture_like_container;
      FrameLayout pictureLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureLikeContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivitySearchPictureDetailBinding((FrameLayout) rootView, appBarLayout,
          chatSendResultNotificationBinding, colorContainer, contentContainer, downloadPic,
          forwardNote, headerImage, headerSlot, pictureLike, pictureLikeContainer, recyclerView,
          stateLayout);
    }
    // getResourceName turns the last attempted id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
