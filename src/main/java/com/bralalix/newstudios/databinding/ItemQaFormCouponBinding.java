/*
 * Gives typed access to the item_qa_form_coupon layout: a cover image and title, subtitle, tips
 * and count texts under a ConstraintLayout root. The inflate overloads inflate the layout and pass
 * its root to bind, which can also be used on a view inflated elsewhere. bind checks the five ids
 * in a fixed order and constructs the binding only when all are found.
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

public final class ItemQaFormCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private ItemQaFormCouponBinding(@NonNull ConstraintLayout root, @NonNull TextView count,
      @NonNull ImageView cover, @NonNull TextView subtitle, @NonNull TextView tips,
      @NonNull TextView title) {
    this.root = root;
    this.count = count;
    this.cover = cover;
    this.subtitle = subtitle;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQaFormCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaFormCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned; with attachToParent true the root is
    // added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_qa_form_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaFormCouponBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checked order is count, cover, subtitle, tips, title. If cover is missing, for
      // example, the lookups for subtitle and later never run and the message names
      // item_qa_coupon_cover.
      id = R.id.item_qa_coupon_count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.item_qa_coupon_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_qa_coupon_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.item_qa_coupon_tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.item_qa_coupon_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemQaFormCouponBinding((ConstraintLayout) rootView, count, cover, subtitle, tips,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
