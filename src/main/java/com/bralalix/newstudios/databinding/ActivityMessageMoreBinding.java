/*
 * Binds the message more layout to typed fields: eleven children of custom and standard view
 * types, plus the root. The inflate methods inflate the layout and pass its root to bind. bind
 * looks up the eleven children by id in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. The root is a FitFrameLayout, and the fitContainer field refers to
 * that same root rather than to a separate child, so two fields share one view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AddFansBtnView;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * Every public field is final and set once in the constructor, so a binding never changes which
 * views it points to.
 */
public final class ActivityMessageMoreBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout addFriend;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final RoundRectRelativeLayout clearAllMessage;

  /**
   * The same object as rootView and getRoot(); it is taken from the root, not found by id.
   */
  @NonNull
  public final FitFrameLayout fitContainer;

  @NonNull
  public final AddFansBtnView followBtn;

  @NonNull
  public final RoundRectRelativeLayout historySearch;

  @NonNull
  public final SwitchCompat messageBlackSwitch;

  @NonNull
  public final SwitchCompat messageNotReceiveSwitch;

  @NonNull
  public final SwitchCompat messageTopSwitch;

  @NonNull
  public final RoundRectRelativeLayout modifyRemark;

  @NonNull
  public final FrameLayout report;

  @NonNull
  public final NSCustomNameView userName;

  /**
   * Private, so only bind creates instances, after checking each child for null; rootView and
   * fitContainer receive the same reference.
   */
  private ActivityMessageMoreBinding(@NonNull FitFrameLayout rootView,
      @NonNull RoundRectRelativeLayout addFriend, @NonNull AvatarWithVView avatar,
      @NonNull RoundRectRelativeLayout clearAllMessage, @NonNull FitFrameLayout fitContainer,
      @NonNull AddFansBtnView followBtn, @NonNull RoundRectRelativeLayout historySearch,
      @NonNull SwitchCompat messageBlackSwitch, @NonNull SwitchCompat messageNotReceiveSwitch,
      @NonNull SwitchCompat messageTopSwitch, @NonNull RoundRectRelativeLayout modifyRemark,
      @NonNull FrameLayout report, @NonNull NSCustomNameView userName) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.avatar = avatar;
    this.clearAllMessage = clearAllMessage;
    this.fitContainer = fitContainer;
    this.followBtn = followBtn;
    this.historySearch = historySearch;
    this.messageBlackSwitch = messageBlackSwitch;
    this.messageNotReceiveSwitch = messageNotReceiveSwitch;
    this.messageTopSwitch = messageTopSwitch;
    this.modifyRemark = modifyRemark;
    this.report = report;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FitFrameLayout. The cast runs after the first three lookups, so a root of
   * another type throws ClassCastException only once add_friend, avatar and clear_all_message have
   * been found.
   */
  @NonNull
  public static ActivityMessageMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it naming the view just sought.
      // If avatar is absent, the exception names R.id.avatar even though add_friend was found.
      id = R.id.add_friend;
      RoundRectRelativeLayout addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clear_all_message;
      RoundRectRelativeLayout clearAllMessage = ViewBindings.findChildViewById(rootView, id);
      if (clearAllMessage == null) {
        break missingId;
      }

      // Taking the root as the fit container means no id is checked for it, so it cannot be
      // absent.
      FitFrameLayout rootFitLayout = (FitFrameLayout) rootView;

      id = R.id.follow_btn;
      AddFansBtnView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.history_search;
      RoundRectRelativeLayout historySearch = ViewBindings.findChildViewById(rootView, id);
      if (historySearch == null) {
        break missingId;
      }

      id = R.id.message_black_switch;
      SwitchCompat messageBlackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messageBlackSwitch == null) {
        break missingId;
      }

      id = R.id.message_not_receive_switch;
      SwitchCompat messageNotReceiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messageNotReceiveSwitch == null) {
        break missingId;
      }

      id = R.id.message_top_switch;
      SwitchCompat messageTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messageTopSwitch == null) {
        break missingId;
      }

      id = R.id.modify_remark;
      RoundRectRelativeLayout modifyRemark = ViewBindings.findChildViewById(rootView, id);
      if (modifyRemark == null) {
        break missingId;
      }

      id = R.id.report;
      // report is typed as a plain FrameLayout; a view with this id of an incompatible type would
      // throw ClassCastException at this assignment.
      FrameLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as rootFitLayout.
      return new ActivityMessageMoreBinding((FitFrameLayout) rootView, addFriend, avatar,
          clearAllMessage, rootFitLayout, followBtn, historySearch, messageBlackSwitch,
          messageNotReceiveSwitch, messageTopSwitch, modifyRemark, report, userName);
    }
    // Builds a readable name for the failing id; getResourceName throws if the resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMessageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and bound;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_message_more, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
