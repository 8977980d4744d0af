/*
 * Binds item_download_done_layout: the nested done content subtree plus a FrameLayout and a
 * TextView with save_into_the_album ids. bind resolves done_view through the nested binding first,
 * then the layout, then the text, and throws naming the first id it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDownloadDoneLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemDownloadDoneContentLayoutBinding doneView;

  /**
   * A child FrameLayout found by id, separate from rootView even though both have the same type.
   */
  @NonNull
  public final FrameLayout saveIntoTheAlbumLayout;

  @NonNull
  public final TextView saveIntoTheAlbumText;

  private ItemDownloadDoneLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadDoneContentLayoutBinding doneView,
      @NonNull FrameLayout saveIntoTheAlbumLayout, @NonNull TextView saveIntoTheAlbumText) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.saveIntoTheAlbumLayout = saveIntoTheAlbumLayout;
    this.saveIntoTheAlbumText = saveIntoTheAlbumText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done afterwards, and only when the
    // flag is true.
    View root = inflater.inflate(R.layout.item_download_done_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDoneLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.done_view;
      View doneView = rootView.findViewById(id);
      if (doneView == null) {
        break missingId;
      }
      // Any failure inside the nested subtree is thrown by
      // ItemDownloadDoneContentLayoutBinding.bind before the two save_into_the_album lookups run.
      ItemDownloadDoneContentLayoutBinding binding_doneView = ItemDownloadDoneContentLayoutBinding.bind(doneView);

      // If both save_into_the_album views are missing, id holds save_into_the_album_layout when
      // the block breaks, so only that name appears in the message.
      id = R.id.save_into_the_album_layout;
      FrameLayout saveIntoTheAlbumLayout = rootView.findViewById(id);
      if (saveIntoTheAlbumLayout == null) {
        break missingId;
      }

      id = R.id.save_into_the_album_text;
      TextView saveIntoTheAlbumText = rootView.findViewById(id);
      if (saveIntoTheAlbumText == null) {
        break missingId;
      }

      // The root cast needs a FrameLayout, so binding a ConstraintLayout root here fails even if
      // every child id is present.
      return new ItemDownloadDoneLayoutBinding((FrameLayout) rootView, binding_doneView,
          saveIntoTheAlbumLayout, saveIntoTheAlbumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
