/*
 * Gives screen code typed, non-null references to the views of the
 * activity_note2_video_with_rec_detail layout, so it never repeats id lookups. The two inflate
 * overloads both end in bind, and bind also accepts a root that was inflated elsewhere. bind looks
 * up each required id below the root in a fixed order, wraps the two included sub-layouts in their
 * own binding classes, and only then calls the private constructor. The first absent id stops
 * binding with a NullPointerException that names it, so an instance never holds a missing view.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.note.R;

public final class ActivityNote2VideoWithRecDetailBinding implements ViewBinding {
  /**
   * Outermost FrameLayout of the layout, the view a caller attaches to a window or parent; it is
   * private and reached through getRoot.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout appOverlayHost;

  @NonNull
  public final ImageView back;

  /**
   * A nested binding, not a plain view: it is built from the view found under
   * chat_send_result_notification, and its own fields reach the views inside that included layout.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ConstraintLayout errorNotFound;

  @NonNull
  public final ImageView errorNotFoundIcon;

  @NonNull
  public final TextView errorNotFoundText;

  @NonNull
  public final ImageView globalErrorIcon;

  @NonNull
  public final TextView globalErrorText;

  @NonNull
  public final TextView globalErrorTry;

  /**
   * Also a nested binding, built from the view found under landscape_player in the same way as
   * chatSendResultNotification.
   */
  @NonNull
  public final ViewNote2LandscapePlayerBinding landscapePlayer;

  @NonNull
  public final ConstraintLayout normalError;

  @NonNull
  public final LinearLayout originalContainer;

  @NonNull
  public final FrameLayout pageError;

  @NonNull
  public final LinearLayout pageLoading;

  @NonNull
  public final FrameLayout pageState;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ConstraintLayout transcodingState;

  @NonNull
  public final TextView transcodingStateText;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  @NonNull
  public final LoadMoreRecyclerView videoList;

  /**
   * Private so instances come only from bind, after every argument has passed its null check.
   * Parameters follow field order, and swapping two of the same type, such as the several
   * TextViews, would still compile.
   */
  private ActivityNote2VideoWithRecDetailBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout appOverlayHost, @NonNull ImageView back,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ConstraintLayout errorNotFound, @NonNull ImageView errorNotFoundIcon,
      @NonNull TextView errorNotFoundText, @NonNull ImageView globalErrorIcon,
      @NonNull TextView globalErrorText, @NonNull TextView globalErrorTry,
      @NonNull ViewNote2LandscapePlayerBinding landscapePlayer,
      @NonNull ConstraintLayout normalError, @NonNull LinearLayout originalContainer,
      @NonNull FrameLayout pageError, @NonNull LinearLayout pageLoading,
      @NonNull FrameLayout pageState, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull ImageView search, @NonNull ConstraintLayout transcodingState,
      @NonNull TextView transcodingStateText, @NonNull FrameLayout videoDetailShareLayout,
      @NonNull LoadMoreRecyclerView videoList) {
    this.root = root;
    this.appOverlayHost = appOverlayHost;
    this.back = back;
    this.chatSendResultNotification = chatSendResultNotification;
    this.errorNotFound = errorNotFound;
    this.errorNotFoundIcon = errorNotFoundIcon;
    this.errorNotFoundText = errorNotFoundText;
    this.globalErrorIcon = globalErrorIcon;
    this.globalErrorText = globalErrorText;
    this.globalErrorTry = globalErrorTry;
    this.landscapePlayer = landscapePlayer;
    this.normalError = normalError;
    this.originalContainer = originalContainer;
    this.pageError = pageError;
    this.pageLoading = pageLoading;
    this.pageState = pageState;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.transcodingState = transcodingState;
    this.transcodingStateText = transcodingStateText;
    this.videoDetailShareLayout = videoDetailShareLayout;
    this.videoList = videoList;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNote2VideoWithRecDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNote2VideoWithRecDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies LayoutParams
    // for the root, and inflate then returns the layout's own root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_note2_video_with_rec_detail, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNote2VideoWithRecDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so only the first missing view in this order is
      // reported: with both back and search absent, the message names back.
      id = R.id.app_overlay_host;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the missing-view error.
      FrameLayout appOverlayHost = ViewBindings.findChildViewById(rootView, id);
      if (appOverlayHost == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the include's binding on the next line.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws ends binding
      // before landscape_player and the later ids are checked.
      DialogMessageChatSendTipBinding chatSendResultNotificationBinding = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.error_not_found;
      ConstraintLayout errorNotFound = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFound == null) {
        break missingId;
      }

      id = R.id.error_not_found_icon;
      ImageView errorNotFoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFoundIcon == null) {
        break missingId;
      }

      id = R.id.error_not_found_text;
      TextView errorNotFoundText = ViewBindings.findChildViewById(rootView, id);
      if (errorNotFoundText == null) {
        break missingId;
      }

      id = R.id.global_error_icon;
      ImageView globalErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorIcon == null) {
        break missingId;
      }

      id = R.id.global_error_text;
      TextView globalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorText == null) {
        break missingId;
      }

      id = R.id.global_error_try;
      TextView globalErrorTry = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorTry == null) {
        break missingId;
      }

      id = R.id.landscape_player;
      View landscapePlayer = ViewBindings.findChildViewById(rootView, id);
      if (landscapePlayer == null) {
        break missingId;
      }
      // Same two-step pattern as the chat notification: presence is checked above, then the
      // landscape player binding wraps the found view.
      ViewNote2LandscapePlayerBinding landscapePlayerBinding = ViewNote2LandscapePlayerBinding.bind(landscapePlayer);

      id = R.id.normal_error;
      ConstraintLayout normalError = ViewBindings.findChildViewById(rootView, id);
      if (normalError == null) {
        break missingId;
      }

      id = R.id.original_container;
      LinearLayout originalContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalContainer == null) {
        break missingId;
      }

      id = R.id.page_error;
      FrameLayout pageError = ViewBindings.findChildViewById(rootView, id);
      if (pageError == null) {
        break missingId;
      }

      id = R.id.page_loading;
      LinearLayout pageLoading = ViewBindings.findChildViewById(rootView, id);
      if (pageLoading == null) {
        break missingId;
      }

      id = R.id.page_state;
      FrameLayout pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.transcoding_state;
      ConstraintLayout transcodingState = ViewBindings.findChildViewById(rootView, id);
      if (transcodingState == null) {
        break missingId;
      }

      id = R.id.transcoding_state_text;
      TextView transcodingStateText = ViewBindings.findChildViewById(rootView, id);
      if (transcodingStateText == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      id = R.id.videoList;
      LoadMoreRecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast of rootView to FrameLayout
      // fails with ClassCastException if the layout root is another type, even though every child
      // was found.
      return new ActivityNote2VideoWithRecDetailBinding((FrameLayout) rootView, appOverlayHost,
          back, chatSendResultNotificationBinding, errorNotFound, errorNotFoundIcon,
          errorNotFoundText, globalErrorIcon, globalErrorText, globalErrorTry, landscapePlayerBinding,
          normalError, originalContainer, pageError, pageLoading, pageState, refreshLayout, search,
          transcodingState, transcodingStateText, videoDetailShareLayout, videoList);
    }
    // Runs only on the failure path; getResourceName turns the numeric id back into its
    // package:type/entry form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps null out of the @NonNull fields instead of deferring the error to
    // the first use of a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
