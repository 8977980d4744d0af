/*
 * Holds typed references to the gallery layout's views: a ViewPager2 pager, a thumbnail
 * RecyclerView and several LinearLayout containers for content and actions. inflate builds
 * R.layout.activity_dnd_share_gallery and passes the new root to bind, which can also be called on
 * an existing view. bind resolves every child by ID and constructs the instance only if all are
 * found; otherwise it throws, naming the first missing ID. The root must be a FrameLayout.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

public final class ActivityDndShareGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final LinearLayout enterDetail;

  @NonNull
  public final LinearLayout fullscreen;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final RecyclerView thumbnails;

  /**
   * Reachable only from bind, which calls it once all nine lookups have returned non-null views.
   */
  private ActivityDndShareGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout galleryActions, @NonNull LinearLayout galleryContent,
      @NonNull LinearLayout galleryDownload, @NonNull LinearLayout galleryEnterDetail,
      @NonNull LinearLayout galleryFullscreen, @NonNull LinearLayout galleryInfo,
      @NonNull ViewPager2 galleryPager, @NonNull LinearLayout galleryShare,
      @NonNull RecyclerView galleryThumbnails) {
    this.rootView = rootView;
    this.actions = galleryActions;
    this.content = galleryContent;
    this.download = galleryDownload;
    this.enterDetail = galleryEnterDetail;
    this.fullscreen = galleryFullscreen;
    this.info = galleryInfo;
    this.pager = galleryPager;
    this.share = galleryShare;
    this.thumbnails = galleryThumbnails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDndShareGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndShareGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attachment happens
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dnd_share_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndShareGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so breaking out on a null result leaves id naming
    // that view. For example, if galleryPager and galleryThumbnails are both absent, the error
    // reports galleryPager, since it is checked earlier.
    missingId: {
      id = R.id.galleryActions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.galleryContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.galleryDownload;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.galleryEnterDetail;
      LinearLayout enterDetail = ViewBindings.findChildViewById(rootView, id);
      if (enterDetail == null) {
        break missingId;
      }

      id = R.id.galleryFullscreen;
      LinearLayout fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.galleryInfo;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.galleryPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.galleryShare;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.galleryThumbnails;
      RecyclerView thumbnails = ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityDndShareGalleryBinding((FrameLayout) rootView, actions, content, download,
          enterDetail, fullscreen, info, pager, share, thumbnails);
    }
    // Only reached by a break from the block above; the resource name of the failed ID goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
