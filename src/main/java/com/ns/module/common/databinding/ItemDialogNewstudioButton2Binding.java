/*
 * Binds a two-button row with a LinearLayout root: a cancel text, an ok text, and a divider that
 * is itself an included layout bound through Grey7DividerBinding. inflate loads the layout and
 * passes the root to bind. bind finds the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemDialogNewstudioButton2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view. Its own root is the view found under the action divider
   * id.
   */
  @NonNull
  public final Grey7DividerBinding actionDivider;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  private ItemDialogNewstudioButton2Binding(@NonNull LinearLayout rootView,
      @NonNull Grey7DividerBinding actionDivider, @NonNull TextView cancelButton,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.actionDivider = actionDivider;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogNewstudioButton2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogNewstudioButton2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params unless attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_dialog_newstudio_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogNewstudioButton2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The divider is found as a plain View because its own binding, not this one, decides its
      // type.
      id = ResourceIds.Id.item_dialog_newstudio_action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }
      // Delegates to Grey7DividerBinding.bind, which applies its own handling to the divider view.
      // Any exception it throws passes straight out of this method rather than through the
      // missing-id path.
      Grey7DividerBinding binding_actionDivider = Grey7DividerBinding.bind(actionDivider);

      id = ResourceIds.Id.item_dialog_newstudio_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_dialog_newstudio_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new ItemDialogNewstudioButton2Binding((LinearLayout) rootView, binding_actionDivider,
          cancelButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
