/*
 * Binds the activity_group_avatar_rules layout: a FrameLayout root holding five GroupAvatarView
 * instances looked up by id. The inflate overloads create the tree and pass it to bind, which
 * checks the ids in alphabetical order. bind throws a NullPointerException naming the first one
 * missing. Only when all five are found does the private constructor store them, so every field of
 * an instance is non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ActivityGroupAvatarRulesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Fields follow the alphabetical order of their ids, not numeric order, which is why four comes
   * before one.
   */
  @NonNull
  public final GroupAvatarView avatarRuleFour;

  @NonNull
  public final GroupAvatarView avatarRuleOne;

  @NonNull
  public final GroupAvatarView avatarRulePreview;

  @NonNull
  public final GroupAvatarView avatarRuleThree;

  @NonNull
  public final GroupAvatarView avatarRuleTwo;

  /**
   * All five parameters share one type, so an argument swapped in bind's call would still compile.
   * That call's order must match this parameter list.
   */
  private ActivityGroupAvatarRulesBinding(@NonNull FrameLayout rootView,
      @NonNull GroupAvatarView avatarRuleFour, @NonNull GroupAvatarView avatarRuleOne,
      @NonNull GroupAvatarView avatarRulePreview, @NonNull GroupAvatarView avatarRuleThree,
      @NonNull GroupAvatarView avatarRuleTwo) {
    this.root = rootView;
    this.avatarRuleFour = avatarRuleFour;
    this.avatarRuleOne = avatarRuleOne;
    this.avatarRulePreview = avatarRulePreview;
    this.avatarRuleThree = avatarRuleThree;
    this.avatarRuleTwo = avatarRuleTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupAvatarRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAvatarRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_avatar_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAvatarRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because four is looked up first, a layout missing both avatar_rule_four and
      // avatar_rule_one reports avatar_rule_four.
      id = R.id.avatar_rule_four;
      GroupAvatarView avatarRuleFour = ViewBindings.findChildViewById(rootView, id);
      if (avatarRuleFour == null) {
        break missingId;
      }

      id = R.id.avatar_rule_one;
      GroupAvatarView avatarRuleOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarRuleOne == null) {
        break missingId;
      }

      // The preview view is looked up third, between one and three, following the alphabetical id
      // order.
      id = R.id.avatar_rule_preview;
      GroupAvatarView avatarRulePreview = ViewBindings.findChildViewById(rootView, id);
      if (avatarRulePreview == null) {
        break missingId;
      }

      id = R.id.avatar_rule_three;
      GroupAvatarView avatarRuleThree = ViewBindings.findChildViewById(rootView, id);
      if (avatarRuleThree == null) {
        break missingId;
      }

      id = R.id.avatar_rule_two;
      GroupAvatarView avatarRuleTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarRuleTwo == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, and it throws
      // ClassCastException if the root is not a FrameLayout.
      return new ActivityGroupAvatarRulesBinding((FrameLayout) rootView, avatarRuleFour,
          avatarRuleOne, avatarRulePreview, avatarRuleThree, avatarRuleTwo);
    }
    // id still holds the value that failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
