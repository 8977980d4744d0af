/*
 * Wraps the tip background item layout in a binding with typed fields for its text view and image
 * view. Either inflate overload inflates the layout resource and hands the view to bind. bind
 * looks up both children by ID and then builds the binding around the ConstraintLayout root. A
 * missing child stops construction with an exception that names it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

/**
 * A view binding class for the view R.layout.{@code item_red_vip_tip_bg}.
 */
public final class ItemRedVipTipBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView vipItemBg;

  @NonNull
  public final ImageView vipItemOther;

  private ItemRedVipTipBgBinding(@NonNull ConstraintLayout root, @NonNull TextView vipItemBg,
      @NonNull ImageView vipItemOther) {
    this.root = root;
    this.vipItemBg = vipItemBg;
    this.vipItemOther = vipItemOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRedVipTipBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedVipTipBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; the view is added afterwards, so a null
    // parent with attachToParent true ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_red_vip_tip_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedVipTipBgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // me_vip_item_bg is checked first, so when both children are missing the error names that ID
    // and the second lookup never runs.
    missingId: {
      id = R.id.me_vip_item_bg;
      TextView vipItemBg = rootView.findViewById(id);
      if (vipItemBg == null) {
        break missingId;
      }

      id = R.id.me_vip_item_other;
      ImageView vipItemOther = rootView.findViewById(id);
      if (vipItemOther == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws if the root is not a
      // ConstraintLayout.
      return new ItemRedVipTipBgBinding((ConstraintLayout) rootView, vipItemBg, vipItemOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
