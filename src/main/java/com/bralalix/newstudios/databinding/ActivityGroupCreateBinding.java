/*
 * Gives typed access to the views of R.layout.activity_group_create. inflate builds the tree and
 * hands the root to bind, which looks up seven children in a fixed order and constructs the
 * binding from them and the root FrameLayout. The fields are two EditText inputs, three views
 * typed TextView and two LinearLayouts. Binding fails as a whole with a NullPointerException
 * naming the first child not found, so a returned instance has every field set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout createActions;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final LinearLayout groupConvention;

  /**
   * Typed EditText, so the view under group_intro must be an EditText or a subclass of it, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText groupIntro;

  @NonNull
  public final TextView groupIntroCount;

  @NonNull
  public final EditText groupName;

  @NonNull
  public final TextView groupNameCount;

  /**
   * Private. bind is the only caller and passes only views it has checked for null.
   */
  private ActivityGroupCreateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout createActions, @NonNull TextView createButton,
      @NonNull LinearLayout groupConvention, @NonNull EditText groupIntro,
      @NonNull TextView groupIntroCount, @NonNull EditText groupName,
      @NonNull TextView groupNameCount) {
    this.rootView = rootView;
    this.createActions = createActions;
    this.createButton = createButton;
    this.groupConvention = groupConvention;
    this.groupIntro = groupIntro;
    this.groupIntroCount = groupIntroCount;
    this.groupName = groupName;
    this.groupNameCount = groupNameCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters, but attachToRoot stays false so the
    // layout's own root comes back for bind.
    View root = inflater.inflate(R.layout.activity_group_create, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.create_actions;
      LinearLayout createActions = ViewBindings.findChildViewById(rootView, id);
      if (createActions == null) {
        break missingId;
      }

      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.group_convention;
      LinearLayout groupConvention = ViewBindings.findChildViewById(rootView, id);
      if (groupConvention == null) {
        break missingId;
      }

      id = R.id.group_intro;
      // The lookup is generic, so the cast to EditText happens at this assignment. A null result
      // passes the cast and is caught by the check below.
      EditText groupIntro = ViewBindings.findChildViewById(rootView, id);
      if (groupIntro == null) {
        break missingId;
      }

      id = R.id.group_intro_count;
      TextView groupIntroCount = ViewBindings.findChildViewById(rootView, id);
      if (groupIntroCount == null) {
        break missingId;
      }

      id = R.id.group_name;
      EditText groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_count;
      TextView groupNameCount = ViewBindings.findChildViewById(rootView, id);
      if (groupNameCount == null) {
        break missingId;
      }

      return new ActivityGroupCreateBinding((FrameLayout) rootView, createActions, createButton,
          groupConvention, groupIntro, groupIntroCount, groupName, groupNameCount);
    }
    // id is the last value assigned before the break. For example, if group_intro is found but
    // group_intro_count is not, the message names group_intro_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
