/*
 * Wraps an inflated download_select_dialog_layout tree in an immutable holder with non-null typed
 * references to its root ConstraintLayout and twelve child views, so callers read fields instead
 * of calling findViewById. Both inflate calls load the layout and hand its root to bind. bind
 * looks up each child by ID in a fixed order. It then either builds the holder or throws, naming
 * the first ID it could not find.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class DownloadSelectDialogLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type is ConstraintLayout because bind casts the view it is
   * given to that class.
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

  @NonNull
  public final ConstraintLayout intoDownloadListLayout;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final RecyclerView pickRecyclerview;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viewDownloadListText;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is null
   * once an instance exists.
   */
  private DownloadSelectDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull FrameLayout contentLayout,
      @NonNull TextView downloadListNum, @NonNull TextView downloadSpaceText,
      @NonNull TextView errorText, @NonNull TextView hintText,
      @NonNull ConstraintLayout intoDownloadListLayout, @NonNull View lineBottom,
      @NonNull View lineTop, @NonNull RecyclerView pickRecyclerview,
      @NonNull TextView titleText, @NonNull TextView viewDownloadListText) {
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

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's XML layout
   * width and height are dropped until it is added to a container.
   */
  @NonNull
  public static DownloadSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the inflater returns the layout's own root,
   * which is what bind needs; the view is then added by hand. A given parent still supplies the
   * root's layout params. A true attachToParent needs a non-null parent, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DownloadSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_select_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches rootView itself, and with duplicate IDs it returns the first match
   * in the tree.
   */
  @NonNull
  public static DownloadSelectDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so after a break it still names the missing view.
    int id;
    // A null lookup breaks out of this labeled block and skips the return. Order decides only
    // which ID is reported: if hint_text and title_text are both absent, the break happens at
    // hint_text and title_text is never checked.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.into_download_list_layout;
      ConstraintLayout intoDownloadListLayout = rootView.findViewById(id);
      if (intoDownloadListLayout == null) {
        break missingId;
      }

      id = R.id.line_bottom;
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

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_download_list_text;
      TextView viewDownloadListText = rootView.findViewById(id);
      if (viewDownloadListText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new DownloadSelectDialogLayoutBinding((ConstraintLayout) rootView, close, contentLayout,
          downloadListNum, downloadSpaceText, errorText, hintText, intoDownloadListLayout,
          lineBottom, lineTop, pickRecyclerview, titleText, viewDownloadListText);
    }
    // getResourceName turns the numeric ID into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
