/*
 * Gives typed access to the views of the dialog_rank_date layout: a close image, a bottom height
 * container, a RecyclerView and a title text. Inflation always routes through bind, which resolves
 * the four views by id in a fixed order and returns a binding only if none is missing. The root
 * stays reachable through getRoot.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class DialogRankDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView titleText;

  private DialogRankDateBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull View dialogBottomHeightContainer, @NonNull RecyclerView recycleView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.recycleView = recycleView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRankDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRankDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the view is added by the explicit addView, which runs only
    // when attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(AppResources.Layout2.dialog_rank_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRankDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null. For instance, a layout lacking
    // title_text passes the first three checks and reaches the throw with id equal to title_text.
    missingId: {
      id = AppResources.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.Id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = AppResources.Id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = AppResources.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogRankDateBinding((FrameLayout) rootView, close, dialogBottomHeightContainer,
          recycleView, titleText);
    }
    // Converts the failing id to its resource name so the exception identifies the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
