/*
 * View binding for a LinearLayout item whose single required child is a FrameLayout content slot;
 * inflate builds the view and hands it to bind, which resolves the child and fails fast if it is
 * absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemBookmarkDetailRelateContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout relateContainerContent;

  private ItemBookmarkDetailRelateContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout relateContainerContent) {
    this.rootView = rootView;
    this.relateContainerContent = relateContainerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkDetailRelateContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkDetailRelateContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's LayoutParams apply, then attaches manually; with
    // attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_bookmark_detail_relate_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkDetailRelateContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to one error path, with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.relate_container_content;
      FrameLayout relateContainerContent = ViewBindings.findChildViewById(rootView, id);
      if (relateContainerContent == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a LinearLayout throws ClassCastException.
      return new ItemBookmarkDetailRelateContainerBinding((LinearLayout) rootView,
          relateContainerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
