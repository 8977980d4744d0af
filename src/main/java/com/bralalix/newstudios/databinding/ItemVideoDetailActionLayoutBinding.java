/*
 * Binds the video-detail action bar, a LinearLayout row of four actions: collect, download, like
 * and share. Each action is a FrameLayout with its own TextView label, and download also has an
 * ImageView badge, giving nine child views. bind finds them in declaration order, and any absent
 * id ends the search at once with a NullPointerException naming that id, so no partly filled
 * binding is ever made. Both inflate overloads route through bind, so the same checks apply
 * however the view was created.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemVideoDetailActionLayoutBinding implements ViewBinding {
  /**
   * The row root; bind casts the passed view to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionBarCollect;

  @NonNull
  public final TextView actionBarCollectText;

  @NonNull
  public final FrameLayout actionBarDownload;

  @NonNull
  public final TextView actionBarDownloadText;

  /**
   * The only child of an action that is neither a container nor a label, held as ImageView.
   */
  @NonNull
  public final ImageView actionBarDownloadVip;

  @NonNull
  public final FrameLayout actionBarLike;

  @NonNull
  public final TextView actionBarLikeText;

  @NonNull
  public final FrameLayout actionBarShare;

  @NonNull
  public final TextView actionBarShareText;

  /**
   * Parameters follow the field order; only bind calls this, and only once all nine views are
   * found, so no field is null.
   */
  private ItemVideoDetailActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBarCollect, @NonNull TextView actionBarCollectText,
      @NonNull FrameLayout actionBarDownload, @NonNull TextView actionBarDownloadText,
      @NonNull ImageView actionBarDownloadVip, @NonNull FrameLayout actionBarLike,
      @NonNull TextView actionBarLikeText, @NonNull FrameLayout actionBarShare,
      @NonNull TextView actionBarShareText) {
    this.rootView = rootView;
    this.actionBarCollect = actionBarCollect;
    this.actionBarCollectText = actionBarCollectText;
    this.actionBarDownload = actionBarDownload;
    this.actionBarDownloadText = actionBarDownloadText;
    this.actionBarDownloadVip = actionBarDownloadVip;
    this.actionBarLike = actionBarLike;
    this.actionBarLikeText = actionBarLikeText;
    this.actionBarShare = actionBarShare;
    this.actionBarShareText = actionBarShareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns this layout's root rather than parent,
    // which bind requires; attachment, if asked for, happens on the next line and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_video_detail_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailActionLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Lookups run in the order listed and stop at the first failure; if both the like container
    // and like text are missing, id was last set to R.id.action_bar_like, so the error names that
    // one.
    missingId: {
      id = R.id.action_bar_collect;
      FrameLayout actionBarCollect = (FrameLayout) rootView.findViewById(id);
      if (actionBarCollect == null) {
        break missingId;
      }

      id = R.id.action_bar_collect_text;
      TextView actionBarCollectText = (TextView) rootView.findViewById(id);
      if (actionBarCollectText == null) {
        break missingId;
      }

      id = R.id.action_bar_download;
      FrameLayout actionBarDownload = (FrameLayout) rootView.findViewById(id);
      if (actionBarDownload == null) {
        break missingId;
      }

      id = R.id.action_bar_download_text;
      TextView actionBarDownloadText = (TextView) rootView.findViewById(id);
      if (actionBarDownloadText == null) {
        break missingId;
      }

      id = R.id.action_bar_download_vip;
      // As with every lookup here, a view found under this id but of another class throws
      // ClassCastException at the cast, not the missing-id error.
      ImageView actionBarDownloadVip = (ImageView) rootView.findViewById(id);
      if (actionBarDownloadVip == null) {
        break missingId;
      }

      id = R.id.action_bar_like;
      FrameLayout actionBarLike = (FrameLayout) rootView.findViewById(id);
      if (actionBarLike == null) {
        break missingId;
      }

      id = R.id.action_bar_like_text;
      TextView actionBarLikeText = (TextView) rootView.findViewById(id);
      if (actionBarLikeText == null) {
        break missingId;
      }

      id = R.id.action_bar_share;
      FrameLayout actionBarShare = (FrameLayout) rootView.findViewById(id);
      if (actionBarShare == null) {
        break missingId;
      }

      id = R.id.action_bar_share_text;
      TextView actionBarShareText = (TextView) rootView.findViewById(id);
      if (actionBarShareText == null) {
        break missingId;
      }

      // The root cast happens only here, after every child is found, so a missing child is
      // reported before a wrong root type would be.
      return new ItemVideoDetailActionLayoutBinding((LinearLayout) rootView, actionBarCollect,
          actionBarCollectText, actionBarDownload, actionBarDownloadText, actionBarDownloadVip,
          actionBarLike, actionBarLikeText, actionBarShare, actionBarShareText);
    }
    // Turns the int id into its resource name for the message; the failure surfaces as a
    // NullPointerException rather than a lookup-specific exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
