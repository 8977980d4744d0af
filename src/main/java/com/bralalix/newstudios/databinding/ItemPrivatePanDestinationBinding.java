/*
 * Binds the destination selector row: inflate builds item_private_pan_destination, then bind finds
 * the icon and the two text views by id and pairs them with the LinearLayout root. The root also
 * fills selectorItemRoot, so getRoot and that field return the same view. A missing id makes bind
 * throw a NullPointerException naming it.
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

public final class ItemPrivatePanDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView selectorIcon;

  @NonNull
  public final LinearLayout selectorItemRoot;

  @NonNull
  public final TextView selectorMeta;

  @NonNull
  public final TextView selectorName;

  /**
   * Called only from bind, where rootView and selectorItemRoot arrive as the same object.
   */
  private ItemPrivatePanDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectorIcon, @NonNull LinearLayout selectorItemRoot,
      @NonNull TextView selectorMeta, @NonNull TextView selectorName) {
    this.root = rootView;
    this.selectorIcon = selectorIcon;
    this.selectorItemRoot = selectorItemRoot;
    this.selectorMeta = selectorMeta;
    this.selectorName = selectorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPrivatePanDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivatePanDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only supplies layout params. Attaching happens by hand below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_private_pan_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivatePanDestinationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.selectorIcon;
      ImageView selectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectorIcon == null) {
        break missingId;
      }

      // selectorItemRoot is the root itself, so it needs no lookup or null check. The cast throws
      // ClassCastException unless the root is a LinearLayout.
      LinearLayout selectorItemRoot = (LinearLayout) rootView;

      id = R.id.selectorMeta;
      TextView selectorMeta = ViewBindings.findChildViewById(rootView, id);
      if (selectorMeta == null) {
        break missingId;
      }

      id = R.id.selectorName;
      TextView selectorName = ViewBindings.findChildViewById(rootView, id);
      if (selectorName == null) {
        break missingId;
      }

      return new ItemPrivatePanDestinationBinding((LinearLayout) rootView, selectorIcon,
          selectorItemRoot, selectorMeta, selectorName);
    }
    // Reports the id of the first failed lookup, for example selectorIcon when both it and
    // selectorName are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
