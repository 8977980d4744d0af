/*
 * Binds the main message layout to typed fields, including a nested binding for the
 * message_not_login subtree. inflate loads R.layout.activity_message_main and passes the root to
 * bind. bind looks up eight views by id in a fixed order and throws NullPointerException naming
 * the first absent one. The message_not_login view is wrapped by ItemFollowNotLoginBinding.bind,
 * so callers reach its children through messageNotLogin, not through fields of this class. All
 * references are final and set once.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityMessageMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout messageContainer;

  /**
   * Holds a nested binding built in bind from the view with id message_not_login, not the raw
   * view.
   */
  @NonNull
  public final ItemFollowNotLoginBinding messageNotLogin;

  @NonNull
  public final SwipeRefreshLayout messageRefreshLayout;

  @NonNull
  public final RecyclerView messageRefreshView;

  /**
   * Typed only as View, so callers get just View methods from it.
   */
  @NonNull
  public final View messageSettingDiv2;

  @NonNull
  public final RelativeLayout messageTip;

  @NonNull
  public final AppCompatButton messageTipBtn;

  @NonNull
  public final LinearLayout messageTipView;

  private ActivityMessageMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout messageContainer, @NonNull ItemFollowNotLoginBinding messageNotLogin,
      @NonNull SwipeRefreshLayout messageRefreshLayout,
      @NonNull RecyclerView messageRefreshView, @NonNull View messageSettingDiv2,
      @NonNull RelativeLayout messageTip, @NonNull AppCompatButton messageTipBtn,
      @NonNull LinearLayout messageTipView) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.messageNotLogin = messageNotLogin;
    this.messageRefreshLayout = messageRefreshLayout;
    this.messageRefreshView = messageRefreshView;
    this.messageSettingDiv2 = messageSettingDiv2;
    this.messageTip = messageTip;
    this.messageTipBtn = messageTipBtn;
    this.messageTipView = messageTipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view. A true flag with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.message_container;
      FrameLayout messageContainer = rootView.findViewById(id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_not_login;
      // Looked up as a plain View because only the nested binding uses it. The null check runs
      // first, so a missing view is reported through this class's id.
      View messageNotLogin = rootView.findViewById(id);
      if (messageNotLogin == null) {
        break missingId;
      }
      // Built right after the check and before the remaining lookups. Any exception thrown by
      // ItemFollowNotLoginBinding.bind propagates from this call and skips the missing-id message
      // below.
      ItemFollowNotLoginBinding binding_messageNotLogin = ItemFollowNotLoginBinding.bind(messageNotLogin);

      id = R.id.messageRefreshLayout;
      SwipeRefreshLayout messageRefreshLayout = rootView.findViewById(id);
      if (messageRefreshLayout == null) {
        break missingId;
      }

      id = R.id.messageRefreshView;
      RecyclerView messageRefreshView = rootView.findViewById(id);
      if (messageRefreshView == null) {
        break missingId;
      }

      id = R.id.message_setting_div2;
      View messageSettingDiv2 = rootView.findViewById(id);
      if (messageSettingDiv2 == null) {
        break missingId;
      }

      id = R.id.message_tip;
      RelativeLayout messageTip = rootView.findViewById(id);
      if (messageTip == null) {
        break missingId;
      }

      id = R.id.message_tip_btn;
      AppCompatButton messageTipBtn = rootView.findViewById(id);
      if (messageTipBtn == null) {
        break missingId;
      }

      id = R.id.message_tip_view;
      LinearLayout messageTipView = rootView.findViewById(id);
      if (messageTipView == null) {
        break missingId;
      }

      return new ActivityMessageMainBinding((FrameLayout) rootView, messageContainer,
          binding_messageNotLogin, messageRefreshLayout, messageRefreshView, messageSettingDiv2,
          messageTip, messageTipBtn, messageTipView);
    }
    // Example: with the first two views present and messageRefreshLayout missing, id still holds
    // R.id.messageRefreshLayout from its assignment, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
