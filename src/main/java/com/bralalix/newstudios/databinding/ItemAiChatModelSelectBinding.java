/*
 * Binds the item_ai_chat_model_select layout, a LinearLayout holding a model name text, a divider
 * view and two icons, named selected and vip. The inflate overloads create the tree and pass it to
 * bind. Bind requires all four children before it builds the binding. If any is missing, the call
 * throws, so a binding is never left partly filled and every field holds a view from the same
 * tree.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemAiChatModelSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView vipIcon;

  private ItemAiChatModelSelectBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull TextView modelName, @NonNull ImageView selectedIcon, @NonNull ImageView vipIcon) {
    this.root = root;
    this.divider = divider;
    this.modelName = modelName;
    this.selectedIcon = selectedIcon;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatModelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatModelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so a given parent's layout params still apply,
    // and attachment happens only through addView. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_model_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatModelSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order divider, model_name, selected_icon, vip_icon, and the id is stored
    // before each one. The exception below names the first missing view in that order; for
    // example, if both icons are absent, it reports selected_icon.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemAiChatModelSelectBinding((LinearLayout) rootView, divider, modelName,
          selectedIcon, vipIcon);
    }
    // The id left in place by the failed lookup becomes its full resource name, which is placed in
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
