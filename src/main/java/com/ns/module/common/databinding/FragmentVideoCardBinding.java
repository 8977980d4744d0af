/*
 * Binds the views of the fragment_video_card layout to typed fields: a refresh layout, a load-more
 * list, a FrameLayout and a TextView under a FrameLayout root. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind, and both paths
 * end in bind. bind looks up each child by id and builds the immutable holder. A required child
 * that cannot be found stops construction with a NullPointerException naming that id, so a layout
 * edit that drops or renames one of these ids fails at binding time.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class FragmentVideoCardBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, returned by getRoot; bind casts the passed root to
   * FrameLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootV;

  @NonNull
  public final MagicRefreshLayout homeRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView homeRefreshView;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  @NonNull
  public final TextView dorronoVideoTips;

  /**
   * Private so instances come only from bind, after every child has been found non-null.
   */
  private FragmentVideoCardBinding(@NonNull FrameLayout rootV,
      @NonNull MagicRefreshLayout homeRefreshLayout, @NonNull LoadMoreRecyclerView homeRefreshView,
      @NonNull FrameLayout videoDetailShareLayout, @NonNull TextView dorronoVideoTips) {
    this.rootV = rootV;
    this.homeRefreshLayout = homeRefreshLayout;
    this.homeRefreshView = homeRefreshView;
    this.videoDetailShareLayout = videoDetailShareLayout;
    this.dorronoVideoTips = dorronoVideoTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootV;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static FragmentVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from the parent without adding it; attaching is left to the explicit addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in the shared local before its lookup, so when a lookup returns null the id
   * still names that missing view; the lookups run in field order and only the first missing one
   * is reported.
   */
  @NonNull
  public static FragmentVideoCardBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.Id.homeRefreshLayout;
      MagicRefreshLayout homeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.homeRefreshView;
      LoadMoreRecyclerView homeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshView == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dorrono_video_tips;
      TextView dorronoVideoTips = ViewBindings.findChildViewById(rootView, id);
      if (dorronoVideoTips == null) {
        break missingId;
      }

      return new FragmentVideoCardBinding((FrameLayout) rootView, homeRefreshLayout,
          homeRefreshView, videoDetailShareLayout, dorronoVideoTips);
    }
    // Turns the numeric id into its package:type/name resource name for the message, for example
    // the id of homeRefreshLayout when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
