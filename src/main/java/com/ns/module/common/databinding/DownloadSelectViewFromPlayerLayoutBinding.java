/*
 * Binds one inflated layout's nine child views to typed final fields, so callers can use them
 * without repeated id lookups. Both inflate methods end in bind, and bind also accepts a root that
 * was inflated elsewhere. bind looks up each child by resource id in a fixed order and passes the
 * results to the private constructor, which only stores them, so every field is non-null once an
 * instance exists. The first child that cannot be found stops binding with an exception that names
 * its id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DownloadSelectViewFromPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final RecyclerView pickRecyclerView;

  @NonNull
  public final TextView viewDownloadListText;

  private DownloadSelectViewFromPlayerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView downloadListNum,
      @NonNull TextView downloadSpaceText, @NonNull TextView errorText,
      @NonNull TextView hintText, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull RecyclerView pickRecyclerView, @NonNull TextView viewDownloadListText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.downloadListNum = downloadListNum;
    this.downloadSpaceText = downloadSpaceText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.pickRecyclerView = pickRecyclerView;
    this.viewDownloadListText = viewDownloadListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadSelectViewFromPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The parent is null and attaching is off, so the result is a detached tree that the caller
    // must add to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadSelectViewFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that it returns the inflated root itself rather
    // than the parent, which is the view bind needs; parent only supplies layout parameters here.
    View root = inflater.inflate(ResourceIds.Layout2.download_select_view_from_player_layout, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but calling with attachToParent true and a null parent throws
      // NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectViewFromPlayerLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; for example, if both content_layout and error_text are absent, the message names
      // content_layout.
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
      RecyclerView pickRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pickRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.view_download_list_text;
      TextView viewDownloadListText = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadListText == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups have succeeded, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view exception.
      return new DownloadSelectViewFromPlayerLayoutBinding((LinearLayout) rootView, contentLayout,
          downloadListNum, downloadSpaceText, errorText, hintText, lineBottom, lineTop,
          pickRecyclerView, viewDownloadListText);
    }
    // id still holds the last id that was tried, which is the missing one, and getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a layout that lacks a required view as a NullPointerException, so code that
    // wants to handle that case must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
