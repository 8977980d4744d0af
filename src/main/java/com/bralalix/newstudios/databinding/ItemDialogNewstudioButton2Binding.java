/*
 * Binds a LinearLayout-rooted layout holding two TextViews, item_dialog_newstudio_cancel and
 * item_dialog_newstudio_ok, plus a divider. inflate builds R.layout.item_dialog_newstudio_button2
 * and calls bind. bind resolves the three ids in order and throws NullPointerException naming the
 * first absent one. The divider is exposed as a nested Grey7DividerBinding rather than as a raw
 * view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDialogNewstudioButton2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding rather than a View, because bind wraps the view found under the divider id
   * with Grey7DividerBinding.bind.
   */
  @NonNull
  public final Grey7DividerBinding itemDialogNewstudioActionDivider;

  @NonNull
  public final TextView itemDialogNewstudioCancel;

  @NonNull
  public final TextView itemDialogNewstudioOk;

  private ItemDialogNewstudioButton2Binding(@NonNull LinearLayout rootView,
      @NonNull Grey7DividerBinding itemDialogNewstudioActionDivider,
      @NonNull TextView itemDialogNewstudioCancel, @NonNull TextView itemDialogNewstudioOk) {
    this.rootView = rootView;
    this.itemDialogNewstudioActionDivider = itemDialogNewstudioActionDivider;
    this.itemDialogNewstudioCancel = itemDialogNewstudioCancel;
    this.itemDialogNewstudioOk = itemDialogNewstudioOk;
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
    // parent only supplies layout params, so the layout's own root is returned; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_dialog_newstudio_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogNewstudioButton2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_dialog_newstudio_action_divider;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View itemDialogNewstudioActionDivider = rootView.findViewById(id);
      if (itemDialogNewstudioActionDivider == null) {
        break missingId;
      }
      // Wrapping happens before the cancel and ok lookups, so any exception thrown by
      // Grey7DividerBinding.bind propagates before those ids are checked.
      Grey7DividerBinding binding_itemDialogNewstudioActionDivider = Grey7DividerBinding.bind(itemDialogNewstudioActionDivider);

      id = R.id.item_dialog_newstudio_cancel;
      TextView itemDialogNewstudioCancel = rootView.findViewById(id);
      if (itemDialogNewstudioCancel == null) {
        break missingId;
      }

      id = R.id.item_dialog_newstudio_ok;
      TextView itemDialogNewstudioOk = rootView.findViewById(id);
      if (itemDialogNewstudioOk == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the divider argument is the nested binding, not the
      // found view.
      return new ItemDialogNewstudioButton2Binding((LinearLayout) rootView,
          binding_itemDialogNewstudioActionDivider, itemDialogNewstudioCancel,
          itemDialogNewstudioOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
