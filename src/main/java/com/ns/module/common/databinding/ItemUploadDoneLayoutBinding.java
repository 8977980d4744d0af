/*
 * Binds the finished-upload row in normal mode: a FrameLayout root with the shared done content
 * layout and a share TextView. bind resolves done_view through
 * ItemUploadDoneContentLayoutBinding.bind, then requires share_to_note_in_article in this root.
 * The first missing id, inner or outer, is the one named in the thrown NullPointerException.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ItemUploadDoneLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemUploadDoneContentLayoutBinding content;

  /**
   * This view is looked up in the row root after the nested content binding succeeds, so a row
   * lacking it fails only once all ten content views are found.
   */
  @NonNull
  public final TextView shareToNoteInArticle;

  private ItemUploadDoneLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemUploadDoneContentLayoutBinding content,
      @NonNull TextView shareToNoteInArticle) {
    this.rootView = rootView;
    this.content = content;
    this.shareToNoteInArticle = shareToNoteInArticle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadDoneLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.done_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The inner bind throws its own exception on a missing child, so share_to_note_in_article is
      // checked only after the whole content layout binds.
      ItemUploadDoneContentLayoutBinding content = ItemUploadDoneContentLayoutBinding.bind(contentView);

      id = R.id.share_to_note_in_article;
      TextView shareToNoteInArticle = ViewBindings.findChildViewById(rootView, id);
      if (shareToNoteInArticle == null) {
        break missingId;
      }

      // The root cast requires the row layout's top view to be a FrameLayout.
      return new ItemUploadDoneLayoutBinding((FrameLayout) rootView, content,
          shareToNoteInArticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then binds. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_upload_done_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
