/*
 * Gives typed access to the views of R.layout.activity_group_chat. inflate builds the view tree
 * and hands its root to bind, which looks up seven required children in a fixed order and passes
 * them, with the root FrameLayout, to the private constructor. getRoot returns that root, and each
 * child is held in its own final field, so callers need no lookups of their own. If any child is
 * missing, bind throws a NullPointerException, so a returned binding never has a null field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout applicationNotice;

  @NonNull
  public final TextView applicationNoticeClose;

  @NonNull
  public final TextView applicationNoticeTitle;

  @NonNull
  public final ConstraintLayout customGroupTitle;

  @NonNull
  public final TextView groupNewMessageTip;

  @NonNull
  public final TextView groupTitleText;

  @NonNull
  public final TextView readOnlyTip;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityGroupChatBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout applicationNotice, @NonNull TextView applicationNoticeClose,
      @NonNull TextView applicationNoticeTitle, @NonNull ConstraintLayout customGroupTitle,
      @NonNull TextView groupNewMessageTip, @NonNull TextView groupTitleText,
      @NonNull TextView readOnlyTip) {
    this.rootView = rootView;
    this.applicationNotice = applicationNotice;
    this.applicationNoticeClose = applicationNoticeClose;
    this.applicationNoticeTitle = applicationNoticeTitle;
    this.customGroupTitle = customGroupTitle;
    this.groupNewMessageTip = groupNewMessageTip;
    this.groupTitleText = groupTitleText;
    this.readOnlyTip = readOnlyTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies the root's
    // layout parameters, but the call returns the layout's own root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.application_notice;
      FrameLayout applicationNotice = ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search, so later ids are never looked up and only the
      // earliest absent view is reported.
      if (applicationNotice == null) {
        break missingId;
      }

      id = R.id.application_notice_close;
      TextView applicationNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (applicationNoticeClose == null) {
        break missingId;
      }

      id = R.id.application_notice_title;
      TextView applicationNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (applicationNoticeTitle == null) {
        break missingId;
      }

      id = R.id.custom_group_title;
      ConstraintLayout customGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (customGroupTitle == null) {
        break missingId;
      }

      id = R.id.group_new_message_tip;
      TextView groupNewMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (groupNewMessageTip == null) {
        break missingId;
      }

      id = R.id.group_title_text;
      TextView groupTitleText = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleText == null) {
        break missingId;
      }

      id = R.id.read_only_tip;
      TextView readOnlyTip = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyTip == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root that is not a FrameLayout
      // throws ClassCastException here, not the missing-view exception.
      return new ActivityGroupChatBinding((FrameLayout) rootView, applicationNotice,
          applicationNoticeClose, applicationNoticeTitle, customGroupTitle, groupNewMessageTip,
          groupTitleText, readOnlyTip);
    }
    // Reached only through a break, with id holding the lookup that returned null. For example, if
    // application_notice is found but application_notice_close is not, the message names
    // application_notice_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
