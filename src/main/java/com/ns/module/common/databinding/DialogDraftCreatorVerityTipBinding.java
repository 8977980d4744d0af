/*
 * Provides typed access to the title, description and right text views of a dialog layout with a
 * ConstraintLayout root. Inflation always goes through bind, which searches the tree for each ID
 * in turn. It stops at the first absent child and throws, or else wraps all views in an immutable
 * holder.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_draft_creator_verity_tip.xml
 */
public final class DialogDraftCreatorVerityTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  private DialogDraftCreatorVerityTipBinding(@NonNull ConstraintLayout root,
      @NonNull TextView description, @NonNull TextView right, @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.right = right;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDraftCreatorVerityTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDraftCreatorVerityTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on: inflation stays detached and the root is added to parent
    // below. A true flag therefore requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_draft_creator_verity_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDraftCreatorVerityTipBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the remaining lookups. At that point id holds the ID of the child just
    // found missing, e.g. the right ID when only right is absent.
    missingId: {
      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDraftCreatorVerityTipBinding((ConstraintLayout) rootView, description, right,
          title);
    }
    // Resolves the int ID to its resource name, so the thrown message identifies the absent view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
