/*
 * Connects the views of the message chat setting layout to typed fields, so callers reach each
 * switch, label and row without repeated lookups. Either inflate method inflates the layout and
 * hands its root to bind. bind finds each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. On success the private constructor
 * stores the root and all twenty children in final fields, so a caller gets a fully filled binding
 * or an exception, never a partial one.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityMessageChatSettingBinding implements ViewBinding {
  /**
   * The layout's top view stays private and is reached through getRoot, which keeps the
   * FrameLayout type instead of a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and non-null once construction ends, so none of them can be
   * reassigned or left empty.
   */
  @NonNull
  public final SwitchCompat allSwitch;

  @NonNull
  public final ConstraintLayout allSwitchLayout;

  @NonNull
  public final TextView allSwitchText;

  @NonNull
  public final TextView allSwitchTextHint;

  /**
   * This container is looked up by id below the root, not taken from the root itself, so it is a
   * different object from getRoot().
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView fansStart;

  @NonNull
  public final SwitchCompat fansSwitch;

  @NonNull
  public final TextView interactiveStart;

  @NonNull
  public final SwitchCompat interactiveSwitch;

  @NonNull
  public final ConstraintLayout messagePhoneLayout;

  @NonNull
  public final TextView messagePhoneNum;

  @NonNull
  public final TextView messagePhoneNumText;

  @NonNull
  public final SwitchCompat messageSmsNotificationSwitch;

  @NonNull
  public final TextView messageSmsNotificationText;

  @NonNull
  public final TextView messageSmsNotificationTextHint;

  @NonNull
  public final ConstraintLayout smsNotificationSwitchLayout;

  @NonNull
  public final TextView systemStart;

  @NonNull
  public final SwitchCompat systemSwitch;

  @NonNull
  public final TextView teamStart;

  @NonNull
  public final SwitchCompat teamSwitch;

  /**
   * Private, so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityMessageChatSettingBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat allSwitch, @NonNull ConstraintLayout allSwitchLayout,
      @NonNull TextView allSwitchText, @NonNull TextView allSwitchTextHint,
      @NonNull FrameLayout container, @NonNull TextView fansStart,
      @NonNull SwitchCompat fansSwitch, @NonNull TextView interactiveStart,
      @NonNull SwitchCompat interactiveSwitch, @NonNull ConstraintLayout messagePhoneLayout,
      @NonNull TextView messagePhoneNum, @NonNull TextView messagePhoneNumText,
      @NonNull SwitchCompat messageSmsNotificationSwitch,
      @NonNull TextView messageSmsNotificationText, @NonNull TextView messageSmsNotificationTextHint,
      @NonNull ConstraintLayout smsNotificationSwitchLayout, @NonNull TextView systemStart,
      @NonNull SwitchCompat systemSwitch, @NonNull TextView teamStart,
      @NonNull SwitchCompat teamSwitch) {
    this.rootView = rootView;
    this.allSwitch = allSwitch;
    this.allSwitchLayout = allSwitchLayout;
    this.allSwitchText = allSwitchText;
    this.allSwitchTextHint = allSwitchTextHint;
    this.container = container;
    this.fansStart = fansStart;
    this.fansSwitch = fansSwitch;
    this.interactiveStart = interactiveStart;
    this.interactiveSwitch = interactiveSwitch;
    this.messagePhoneLayout = messagePhoneLayout;
    this.messagePhoneNum = messagePhoneNum;
    this.messagePhoneNumText = messagePhoneNumText;
    this.messageSmsNotificationSwitch = messageSmsNotificationSwitch;
    this.messageSmsNotificationText = messageSmsNotificationText;
    this.messageSmsNotificationTextHint = messageSmsNotificationTextHint;
    this.smsNotificationSwitchLayout = smsNotificationSwitchLayout;
    this.systemStart = systemStart;
    this.systemSwitch = systemSwitch;
    this.teamStart = teamStart;
    this.teamSwitch = teamSwitch;
  }

  /**
   * Returns the same FrameLayout reference that bind received and stored.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view tree that is already inflated and returns a binding for it. rootView must be a
   * FrameLayout, or the cast in the final return throws ClassCastException, and that cast runs
   * only after all twenty lookups succeed.
   */
  @NonNull
  public static ActivityMessageChatSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block gives every failed lookup one shared throw path below; a successful pass
    // never falls out of the block because it ends in a return.
    missingId: {
      // id is set before each lookup so that, at a break, it names the view that failed. If
      // all_switch exists but all_switch_layout does not, id still holds R.id.all_switch_layout
      // when the block exits.
      id = R.id.all_switch;
      // Searches the root's descendants and skips the root itself; a null result means no
      // descendant has this id.
      SwitchCompat allSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allSwitch == null) {
        break missingId;
      }

      id = R.id.all_switch_layout;
      ConstraintLayout allSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSwitchLayout == null) {
        break missingId;
      }

      id = R.id.all_switch_text;
      TextView allSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (allSwitchText == null) {
        break missingId;
      }

      id = R.id.all_switch_text_hint;
      TextView allSwitchTextHint = ViewBindings.findChildViewById(rootView, id);
      if (allSwitchTextHint == null) {
        break missingId;
      }

      // Found by id like the others rather than taken from the root, so this FrameLayout must be a
      // descendant distinct from rootView.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fans_start;
      TextView fansStart = ViewBindings.findChildViewById(rootView, id);
      if (fansStart == null) {
        break missingId;
      }

      id = R.id.fans_switch;
      SwitchCompat fansSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fansSwitch == null) {
        break missingId;
      }

      id = R.id.interactive_start;
      TextView interactiveStart = ViewBindings.findChildViewById(rootView, id);
      if (interactiveStart == null) {
        break missingId;
      }

      id = R.id.interactive_switch;
      SwitchCompat interactiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (interactiveSwitch == null) {
        break missingId;
      }

      id = R.id.message_phone_layout;
      ConstraintLayout messagePhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagePhoneLayout == null) {
        break missingId;
      }

      id = R.id.message_phone_num;
      TextView messagePhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (messagePhoneNum == null) {
        break missingId;
      }

      id = R.id.message_phone_num_text;
      TextView messagePhoneNumText = ViewBindings.findChildViewById(rootView, id);
      if (messagePhoneNumText == null) {
        break missingId;
      }

      id = R.id.message_sms_notification_switch;
      SwitchCompat messageSmsNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messageSmsNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.message_sms_notification_text;
      TextView messageSmsNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (messageSmsNotificationText == null) {
        break missingId;
      }

      id = R.id.message_sms_notification_text_hint;
      TextView messageSmsNotificationTextHint = ViewBindings.findChildViewById(rootView, id);
      if (messageSmsNotificationTextHint == null) {
        break missingId;
      }

      id = R.id.sms_notification_switch_layout;
      ConstraintLayout smsNotificationSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationSwitchLayout == null) {
        break missingId;
      }

      id = R.id.system_start;
      TextView systemStart = ViewBindings.findChildViewById(rootView, id);
      if (systemStart == null) {
        break missingId;
      }

      id = R.id.system_switch;
      SwitchCompat systemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (systemSwitch == null) {
        break missingId;
      }

      id = R.id.team_start;
      TextView teamStart = ViewBindings.findChildViewById(rootView, id);
      if (teamStart == null) {
        break missingId;
      }

      id = R.id.team_switch;
      SwitchCompat teamSwitch = ViewBindings.findChildViewById(rootView, id);
      if (teamSwitch == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new ActivityMessageChatSettingBinding((FrameLayout) rootView, allSwitch,
          allSwitchLayout, allSwitchText, allSwitchTextHint, container, fansStart, fansSwitch,
          interactiveStart, interactiveSwitch, messagePhoneLayout, messagePhoneNum,
          messagePhoneNumText, messageSmsNotificationSwitch, messageSmsNotificationText,
          messageSmsNotificationTextHint, smsNotificationSwitchLayout, systemStart, systemSwitch,
          teamStart, teamSwitch);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // is readable; this lookup itself throws if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which the @NonNull fields would not
    // allow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The form with no parent: the root gets no layout parameters from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMessageChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout parameters can come from it, but always with
   * attachToRoot false. Any attachment is done afterwards by addView, so bind receives the
   * inflated root and not the parent.
   */
  @NonNull
  public static ActivityMessageChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true here, inflate would return the parent, and bind would search under the wrong root
    // and cast the parent instead.
    View root = inflater.inflate(R.layout.activity_message_chat_setting, parent, false);
    // When attachToParent is true, parent must be non-null for this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view shows up here as the NullPointerException thrown by bind.
    return bind(root);
  }
}
