/*
 * Inflates or binds the item_download_done_edit_layout layout: a FrameLayout root with an
 * edit_select image and a done_view child whose own views are bound through
 * ItemDownloadDoneContentLayoutBinding. bind resolves done_view, builds the nested content binding
 * from it, then looks up edit_select, and throws naming the first id it cannot resolve. inflate
 * and inflateAttached inflate the layout and pass the new root to bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * A view binding class for the item_download_done_edit_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadDoneEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemDownloadDoneContentLayoutBinding contentBinding;

  @NonNull
  public final ImageView editSelectView;

  private ItemDownloadDoneEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadDoneContentLayoutBinding contentBinding,
      @NonNull ImageView editSelectView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.editSelectView = editSelectView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoneEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the last id tried, so a break reports that id: a missing done_view is named and
    // edit_select is never searched.
    missingId: {
      id = ResourceIds.id.done_view;
      View doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }
      // The nested bind runs before edit_select is looked up, so a view missing inside done_view,
      // such as length, throws from the nested bind with its own id even if edit_select is also
      // absent; done_view must be a ConstraintLayout for the nested cast.
      ItemDownloadDoneContentLayoutBinding contentBinding = ItemDownloadDoneContentLayoutBinding.bind(doneView);

      id = ResourceIds.id.edit_select;
      ImageView editSelectView = ViewBindings.findChildViewById(rootView, id);
      if (editSelectView == null) {
        break missingId;
      }

      // Reached only when done_view, its inner views and edit_select were all found; the outer
      // root must be a FrameLayout for this cast.
      return new ItemDownloadDoneEditLayoutBinding((FrameLayout) rootView, contentBinding,
          editSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadDoneEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoneEditLayoutBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_done_edit_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
