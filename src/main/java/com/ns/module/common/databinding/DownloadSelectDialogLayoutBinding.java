/*
 * Binds a ConstraintLayout-rooted layout to twelve required descendants: one ImageView, a
 * FrameLayout, six TextViews, a nested ConstraintLayout, two plain Views and a RecyclerView. The
 * inflate overloads create the view tree and pass it to bind, which resolves each id in the order
 * written and only then builds the binding through the private constructor. A binding therefore
 * exists only with every reference non-null, and a missing view ends bind with a
 * NullPointerException naming the first id that was not found. Fields are final, so the references
 * stay fixed for the binding's life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DownloadSelectDialogLayoutBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout, narrowing the View return type
   * declared by the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView downloadListNum;

  @NonNull
  public final TextView downloadSpaceText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  /**
   * A ConstraintLayout nested under the root ConstraintLayout, found by id like the other
   * children.
   */
  @NonNull
  public final ConstraintLayout intoDownloadListLayout;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  /**
   * Only the reference is bound; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView pickRecyclerview;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viewDownloadListText;

  /**
   * Takes the root and the twelve children in the order bind resolves them; private so that only
   * bind, after every lookup has succeeded, can call it.
   */
  private DownloadSelectDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull FrameLayout contentLayout,
      @NonNull TextView downloadListNum, @NonNull TextView downloadSpaceText,
      @NonNull TextView errorText, @NonNull TextView hintText,
      @NonNull ConstraintLayout intoDownloadListLayout, @NonNull View lineBottom,
      @NonNull View lineTop, @NonNull RecyclerView pickRecyclerview, @NonNull TextView titleText,
      @NonNull TextView viewDownloadListText) {
    this.rootView = rootView;
    this.close = close;
    this.contentLayout = contentLayout;
    this.downloadListNum = downloadListNum;
    this.downloadSpaceText = downloadSpaceText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.intoDownloadListLayout = intoDownloadListLayout;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.pickRecyclerview = pickRecyclerview;
    this.titleText = titleText;
    this.viewDownloadListText = viewDownloadListText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; attaching happens through addView only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DownloadSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.download_select_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the return and landing on the exception
    // below; the order of the twelve lookups decides which id is reported when several are absent.
    missingId: {
      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.download_list_num;
      TextView downloadListNum = ViewBindings.findChildViewById(rootView, id);
      if (downloadListNum == null) {
        break missingId;
      }

      id = ResourceIds.Id.download_space_text;
      TextView downloadSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpaceText == null) {
        break missingId;
      }

      id = ResourceIds.Id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.Id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.Id.into_download_list_layout;
      // The generic findChildViewById infers ConstraintLayout from the assignment, so a view with
      // this id but of another type fails with ClassCastException rather than returning null.
      ConstraintLayout intoDownloadListLayout = ViewBindings.findChildViewById(rootView, id);
      if (intoDownloadListLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = ResourceIds.Id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = ResourceIds.Id.pick_recyclerview;
      RecyclerView pickRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pickRecyclerview == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.view_download_list_text;
      TextView viewDownloadListText = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadListText == null) {
        break missingId;
      }

      return new DownloadSelectDialogLayoutBinding((ConstraintLayout) rootView, close, contentLayout,
          downloadListNum, downloadSpaceText, errorText, hintText, intoDownloadListLayout,
          lineBottom, lineTop, pickRecyclerview, titleText, viewDownloadListText);
    }
    // Example: with close present and content_layout missing, id equals
    // ResourceIds.Id.content_layout, so the message reads "Missing required view with ID: "
    // followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
