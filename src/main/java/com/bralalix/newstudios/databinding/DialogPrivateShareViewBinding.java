/*
 * Wraps the dialog_private_share_view layout in an object whose final fields hold its sixteen
 * child views, so dialog code can reach them without doing its own lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds every child by its R.id constant
 * and calls the private constructor only when all of them are present. The first lookup that comes
 * back null ends in a NullPointerException that names that id, so a partly filled instance is
 * never returned.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogPrivateShareViewBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot; bind casts it to LinearLayout,
   * so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout downloadContainer;

  @NonNull
  public final ImageView downloadVipIcon;

  @NonNull
  public final FrameLayout commentOffContainer;

  @NonNull
  public final ImageView commentOffVipIcon;

  @NonNull
  public final FrameLayout commentOnContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Typed as plain View because bind looks it up without any narrower class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout reportContainer;

  @NonNull
  public final FrameLayout settingContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final FrameLayout cancelContainer;

  @NonNull
  public final HorizontalScrollView shareLayout;

  @NonNull
  public final FrameLayout linkContainer;

  @NonNull
  public final FrameLayout qqContainer;

  @NonNull
  public final FrameLayout wechatContainer;

  @NonNull
  public final FrameLayout weiboContainer;

  private DialogPrivateShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout downloadContainer, @NonNull ImageView downloadVipIcon,
      @NonNull FrameLayout commentOffContainer, @NonNull ImageView commentOffVipIcon,
      @NonNull FrameLayout commentOnContainer, @NonNull LinearLayout bottomContainer,
      @NonNull View divider, @NonNull FrameLayout reportContainer,
      @NonNull FrameLayout settingContainer, @NonNull LinearLayout topContainer,
      @NonNull FrameLayout cancelContainer, @NonNull HorizontalScrollView shareLayout,
      @NonNull FrameLayout linkContainer, @NonNull FrameLayout qqContainer,
      @NonNull FrameLayout wechatContainer, @NonNull FrameLayout weiboContainer) {
    this.rootView = rootView;
    this.downloadContainer = downloadContainer;
    this.downloadVipIcon = downloadVipIcon;
    this.commentOffContainer = commentOffContainer;
    this.commentOffVipIcon = commentOffVipIcon;
    this.commentOnContainer = commentOnContainer;
    this.bottomContainer = bottomContainer;
    this.divider = divider;
    this.reportContainer = reportContainer;
    this.settingContainer = settingContainer;
    this.topContainer = topContainer;
    this.cancelContainer = cancelContainer;
    this.shareLayout = shareLayout;
    this.linkContainer = linkContainer;
    this.qqContainer = qqContainer;
    this.wechatContainer = wechatContainer;
    this.weiboContainer = weiboContainer;
  }

  /**
   * Returns the root given to bind, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no parent-built layout
   * params; the caller must place it, for example as dialog content.
   */
  @NonNull
  public static DialogPrivateShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so the root's layout params are made for it, but
   * attaching is done here with addView so that bind always receives the layout root itself. When
   * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogPrivateShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_private_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a tree inflated elsewhere; findViewById searches rootView and all its
   * descendants, so each child is found wherever it sits under the root.
   */
  @NonNull
  public static DialogPrivateShareViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block to the throw after it, while the success
    // path returns from inside the block. Lookups run in ascending order of id name, and the
    // constructor takes its arguments in that same order. If several views are missing, only the
    // first in this order is reported, and a new view has to be added to the fields, the
    // constructor and this block alike.
    missingId: {
      id = R.id.dialog_download;
      FrameLayout downloadContainer = rootView.findViewById(id);
      if (downloadContainer == null) {
        break missingId;
      }

      // Example: if the layout has dialog_download but lacks dialog_download_vip, this check
      // breaks with id still equal to R.id.dialog_download_vip.
      id = R.id.dialog_download_vip;
      ImageView downloadVipIcon = rootView.findViewById(id);
      if (downloadVipIcon == null) {
        break missingId;
      }

      id = R.id.dialog_private_comment_off;
      FrameLayout commentOffContainer = rootView.findViewById(id);
      if (commentOffContainer == null) {
        break missingId;
      }

      id = R.id.dialog_private_comment_off_vip;
      ImageView commentOffVipIcon = rootView.findViewById(id);
      if (commentOffVipIcon == null) {
        break missingId;
      }

      id = R.id.dialog_private_comment_on;
      FrameLayout commentOnContainer = rootView.findViewById(id);
      if (commentOnContainer == null) {
        break missingId;
      }

      id = R.id.dialog_private_share_bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.dialog_private_share_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dialog_private_share_report;
      FrameLayout reportContainer = rootView.findViewById(id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.dialog_private_share_setting;
      FrameLayout settingContainer = rootView.findViewById(id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.dialog_private_share_top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // The dialog_share_* ids from here on are also looked up by DialogShareViewBinding; R.id
      // constants are app-wide, so both layouts resolve each such name to the same int.
      id = R.id.dialog_share_cancel;
      FrameLayout cancelContainer = rootView.findViewById(id);
      if (cancelContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_layout;
      HorizontalScrollView shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.dialog_share_link;
      FrameLayout linkContainer = rootView.findViewById(id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_qq;
      FrameLayout qqContainer = rootView.findViewById(id);
      if (qqContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_wechat;
      FrameLayout wechatContainer = rootView.findViewById(id);
      if (wechatContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_weibo;
      FrameLayout weiboContainer = rootView.findViewById(id);
      if (weiboContainer == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; if the root is not a LinearLayout, the
      // cast throws ClassCastException rather than the NullPointerException below.
      return new DialogPrivateShareViewBinding((LinearLayout) rootView, downloadContainer,
          downloadVipIcon, commentOffContainer, commentOffVipIcon, commentOnContainer,
          bottomContainer, divider, reportContainer, settingContainer, topContainer,
          cancelContainer, shareLayout, linkContainer, qqContainer, wechatContainer,
          weiboContainer);
    }
    // getResourceName turns the int into package:type/entry form, so the example above yields a
    // message ending in ":id/dialog_download_vip" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
