/*
 * Binds a reduced action row with a LinearLayout root. It holds a download FrameLayout with no
 * label field, plus share and storyboard FrameLayouts that are each paired with a TextView. Its
 * ids match those used by ItemVideoDetailActionLayoutBinding. Because bind searches only under the
 * root it is given, the two bindings refer to different views even where the ids are equal. Both
 * inflate overloads end in bind, which throws naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemVideoDetailNolyShareActionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike share and storyboard, download has no TextView field, and bind never looks up
   * action_bar_download_text.
   */
  @NonNull
  public final FrameLayout actionBarDownload;

  @NonNull
  public final FrameLayout actionBarShare;

  @NonNull
  public final TextView actionBarShareText;

  @NonNull
  public final FrameLayout actionBarStoryboard;

  @NonNull
  public final TextView actionBarStoryboardText;

  /**
   * Private, so bind is the only caller, and every argument has already been checked for null.
   */
  private ItemVideoDetailNolyShareActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBarDownload, @NonNull FrameLayout actionBarShare,
      @NonNull TextView actionBarShareText, @NonNull FrameLayout actionBarStoryboard,
      @NonNull TextView actionBarStoryboardText) {
    this.rootView = rootView;
    this.actionBarDownload = actionBarDownload;
    this.actionBarShare = actionBarShare;
    this.actionBarShareText = actionBarShareText;
    this.actionBarStoryboard = actionBarStoryboard;
    this.actionBarStoryboardText = actionBarStoryboardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailNolyShareActionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailNolyShareActionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only lets the inflater build
    // layout params for the root.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_detail_noly_share_action_layout, parent, false);
    // Callers must pass a non-null parent when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailNolyShareActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs five lookups in order. If action_bar_storyboard is missing, the first three succeed,
      // the message names action_bar_storyboard, and action_bar_storyboard_text is never checked.
      id = ResourceIds.Id.action_bar_download;
      FrameLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_share;
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_storyboard;
      FrameLayout storyboard = ViewBindings.findChildViewById(rootView, id);
      if (storyboard == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_bar_storyboard_text;
      TextView storyboardText = ViewBindings.findChildViewById(rootView, id);
      if (storyboardText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemVideoDetailNolyShareActionLayoutBinding((LinearLayout) rootView, download,
          share, shareText, storyboard, storyboardText);
    }
    // Resolves the id left in id into its package:type/entry name so the thrown message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
