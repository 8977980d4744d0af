/*
 * Binds an inflated download_select_view_from_player_layout tree into an immutable holder with a
 * LinearLayout root and nine non-null child views. It uses many of the same child IDs as the
 * dialog holder, but it has no close, title or into-download-list views, and its root is a
 * LinearLayout instead. inflate loads the layout and passes its root to bind. bind looks up every
 * child in a fixed order and throws with the name of the first ID it cannot resolve.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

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
  public final RecyclerView pickRecyclerview;

  @NonNull
  public final TextView viewDownloadListText;

  /**
   * Reached only from bind after every lookup succeeded, which is what keeps each field non-null.
   */
  private DownloadSelectViewFromPlayerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView downloadListNum,
      @NonNull TextView downloadSpaceText, @NonNull TextView errorText,
      @NonNull TextView hintText, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull RecyclerView pickRecyclerview, @NonNull TextView viewDownloadListText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.downloadListNum = downloadListNum;
    this.downloadSpaceText = downloadSpaceText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.pickRecyclerview = pickRecyclerview;
    this.viewDownloadListText = viewDownloadListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's XML layout params are dropped until it is put in a container.
   */
  @NonNull
  public static DownloadSelectViewFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, so it returns the layout root, which bind then casts.
   * Attaching is done by hand afterwards, and a true flag with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static DownloadSelectViewFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_select_view_from_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectViewFromPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks here. If line_top and pick_recyclerview are both absent, id
    // ends on R.id.line_top, and that name goes in the message.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.download_list_num;
      TextView downloadListNum = rootView.findViewById(id);
      if (downloadListNum == null) {
        break missingId;
      }

      id = R.id.download_space_text;
      TextView downloadSpaceText = rootView.findViewById(id);
      if (downloadSpaceText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      // Declared as plain View, so these two IDs accept a view of any class.
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.pick_recyclerview;
      RecyclerView pickRecyclerview = rootView.findViewById(id);
      if (pickRecyclerview == null) {
        break missingId;
      }

      id = R.id.view_download_list_text;
      TextView viewDownloadListText = rootView.findViewById(id);
      if (viewDownloadListText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, after all nine lookups have
      // passed.
      return new DownloadSelectViewFromPlayerLayoutBinding((LinearLayout) rootView, contentLayout,
          downloadListNum, downloadSpaceText, errorText, hintText, lineBottom, lineTop,
          pickRecyclerview, viewDownloadListText);
    }
    // The numeric ID is turned into its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
