/*
 * Holds a typed reference to the video view inside the player layout. bind looks the view up by id
 * and fails fast when it is absent. inflate adds the layout to the parent and binds the parent
 * itself.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.card.CardResources;
import com.dorrono.libs.player2.view.NSVideoView;

public final class CardPlayerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NSVideoView videoView;

  private CardPlayerViewBinding(@NonNull View rootView, @NonNull NSVideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives success an early return and sends a failed lookup to one exit.
    // There, the id's resource name goes into the NullPointerException message.
    missingId: {
      id = CardResources.id.videoView;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new CardPlayerViewBinding(rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(CardResources.layout.card_player_view, parent);
    // The parent, not a new child, becomes the root, so getRoot returns the parent that was passed
    // in.
    return bind(parent);
  }
}
