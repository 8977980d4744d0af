/*
 * Inflates the player layout straight into a caller's container and exposes the NSVideoView found
 * there. The binding's root is that container itself, not a newly inflated view, so getRoot
 * returns the parent passed to inflate.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;

public final class ItemPlayerViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final NSVideoView videoView;

  private ItemPlayerViewBinding(@NonNull View rootView, @NonNull NSVideoView videoView) {
    this.root = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent by name before inflating, because the inflate call below attaches into
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_player_view, parent);
    // Binds against parent, since the inflated views now live under it; videoView must be found
    // among its descendants or bind throws.
    return bind(parent);
  }

  @NonNull
  public static ItemPlayerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.videoView;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ItemPlayerViewBinding(rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
