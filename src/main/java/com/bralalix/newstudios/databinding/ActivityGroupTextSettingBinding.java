/*
 * Binds the activity_group_text_setting layout, a FrameLayout root with eight required child
 * views, among them one EditText input, a clear ImageView and six other text or container views.
 * inflate creates the root and passes it to bind. bind resolves each ID in turn, stops at the
 * first one it cannot find and throws with that ID's name; otherwise it fills every public field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupTextSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * groupTextCard has the same class as the root. bind finds it only among the views below
   * rootView, so the card's ID cannot sit on the root itself.
   */
  @NonNull
  public final FrameLayout groupTextCard;

  @NonNull
  public final ImageView groupTextClear;

  @NonNull
  public final TextView groupTextCount;

  @NonNull
  public final TextView groupTextFill;

  /**
   * The only EditText in the binding. The other text views here are plain TextViews.
   */
  @NonNull
  public final EditText groupTextInput;

  @NonNull
  public final TextView groupTextIntro;

  @NonNull
  public final TextView groupTextSave;

  @NonNull
  public final TextView groupTextTemplate;

  private ActivityGroupTextSettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout groupTextCard, @NonNull ImageView groupTextClear,
      @NonNull TextView groupTextCount, @NonNull TextView groupTextFill,
      @NonNull EditText groupTextInput, @NonNull TextView groupTextIntro,
      @NonNull TextView groupTextSave, @NonNull TextView groupTextTemplate) {
    this.root = rootView;
    this.groupTextCard = groupTextCard;
    this.groupTextClear = groupTextClear;
    this.groupTextCount = groupTextCount;
    this.groupTextFill = groupTextFill;
    this.groupTextInput = groupTextInput;
    this.groupTextIntro = groupTextIntro;
    this.groupTextSave = groupTextSave;
    this.groupTextTemplate = groupTextTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent. The returned root is unattached, and its layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityGroupTextSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root, which bind needs. Attaching happens
    // afterwards through addView, and only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_group_text_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTextSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a null result the break carries the failing ID out of
    // the block. The order of the steps decides which missing view is reported when several are
    // absent.
    missingId: {
      id = R.id.group_text_card;
      FrameLayout groupTextCard = ViewBindings.findChildViewById(rootView, id);
      if (groupTextCard == null) {
        break missingId;
      }

      id = R.id.group_text_clear;
      ImageView groupTextClear = ViewBindings.findChildViewById(rootView, id);
      if (groupTextClear == null) {
        break missingId;
      }

      id = R.id.group_text_count;
      TextView groupTextCount = ViewBindings.findChildViewById(rootView, id);
      if (groupTextCount == null) {
        break missingId;
      }

      id = R.id.group_text_fill;
      TextView groupTextFill = ViewBindings.findChildViewById(rootView, id);
      if (groupTextFill == null) {
        break missingId;
      }

      id = R.id.group_text_input;
      EditText groupTextInput = ViewBindings.findChildViewById(rootView, id);
      if (groupTextInput == null) {
        break missingId;
      }

      id = R.id.group_text_intro;
      TextView groupTextIntro = ViewBindings.findChildViewById(rootView, id);
      if (groupTextIntro == null) {
        break missingId;
      }

      id = R.id.group_text_save;
      TextView groupTextSave = ViewBindings.findChildViewById(rootView, id);
      if (groupTextSave == null) {
        break missingId;
      }

      id = R.id.group_text_template;
      TextView groupTextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (groupTextTemplate == null) {
        break missingId;
      }

      // rootView must be a FrameLayout. Any other class fails this cast even though every child
      // lookup passed.
      return new ActivityGroupTextSettingBinding((FrameLayout) rootView, groupTextCard,
          groupTextClear, groupTextCount, groupTextFill, groupTextInput, groupTextIntro,
          groupTextSave, groupTextTemplate);
    }
    // Converts the ID recorded at the break into its resource name, then throws a
    // NullPointerException that includes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
