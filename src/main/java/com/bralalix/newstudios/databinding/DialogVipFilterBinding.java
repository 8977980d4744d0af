/*
 * Binds the VIP filter dialog layout, exposing a close image, a confirm button, a cover image and
 * a description text under a ConstraintLayout root. inflate creates the layout from its resource
 * and hands the root to bind. bind resolves the four ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogVipFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vipFilterClose;

  /**
   * Declared as AppCompatButton, so the view under this id must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final AppCompatButton vipFilterConfirm;

  @NonNull
  public final ImageView vipFilterCover;

  @NonNull
  public final TextView vipFilterDescription;

  private DialogVipFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vipFilterClose, @NonNull AppCompatButton vipFilterConfirm,
      @NonNull ImageView vipFilterCover, @NonNull TextView vipFilterDescription) {
    this.rootView = rootView;
    this.vipFilterClose = vipFilterClose;
    this.vipFilterConfirm = vipFilterConfirm;
    this.vipFilterCover = vipFilterCover;
    this.vipFilterDescription = vipFilterDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent is used only for layout params; attachment happens in the check that
    // follows.
    View root = inflater.inflate(R.layout.dialog_vip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On success the block returns, so the code after it runs only when some lookup came back
    // null; when all four views are present, nothing is thrown.
    missingId: {
      id = R.id.vip_filter_close;
      ImageView vipFilterClose = rootView.findViewById(id);
      if (vipFilterClose == null) {
        break missingId;
      }

      id = R.id.vip_filter_confirm;
      AppCompatButton vipFilterConfirm = rootView.findViewById(id);
      if (vipFilterConfirm == null) {
        break missingId;
      }

      id = R.id.vip_filter_cover;
      ImageView vipFilterCover = rootView.findViewById(id);
      if (vipFilterCover == null) {
        break missingId;
      }

      id = R.id.vip_filter_description;
      TextView vipFilterDescription = rootView.findViewById(id);
      if (vipFilterDescription == null) {
        break missingId;
      }

      return new DialogVipFilterBinding((ConstraintLayout) rootView, vipFilterClose,
          vipFilterConfirm, vipFilterCover, vipFilterDescription);
    }
    // Converts the last id assigned in the block into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
