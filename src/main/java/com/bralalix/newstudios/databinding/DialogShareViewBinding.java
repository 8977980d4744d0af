/*
 * Wraps the dialog_share_view layout in an object with twenty final view fields, built the same
 * way as the private-share binding: inflate creates the tree, and bind finds each child by id and
 * then calls the private constructor. Compared with that binding, this layout has no setting
 * container. It adds promotion, boring, wechat circle and two snapshot containers, and its comment
 * ids are dialog_comment_* rather than dialog_private_comment_*. A missing child stops binding
 * with a NullPointerException that names the first id not found, so callers only ever get a fully
 * populated instance.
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

public final class DialogShareViewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind casts it to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout commentOffContainer;

  @NonNull
  public final ImageView commentOffVipIcon;

  @NonNull
  public final FrameLayout commentOnContainer;

  @NonNull
  public final FrameLayout downloadContainer;

  @NonNull
  public final ImageView downloadVipIcon;

  @NonNull
  public final FrameLayout promotionContainer;

  @NonNull
  public final FrameLayout boringContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FrameLayout cancelContainer;

  /**
   * Held as plain View because no narrower class is used when looking it up.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final HorizontalScrollView shareLayout;

  @NonNull
  public final FrameLayout linkContainer;

  @NonNull
  public final FrameLayout qqContainer;

  @NonNull
  public final FrameLayout reportContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final FrameLayout wechatContainer;

  @NonNull
  public final FrameLayout wechatCircleContainer;

  @NonNull
  public final FrameLayout weiboContainer;

  /**
   * Found through the id dialog_share_wewchat_circle_snapshoot; the field name does not match the
   * id, so search for the id when changing the layout.
   */
  @NonNull
  public final FrameLayout wechatCircleSnapshotContainer;

  /**
   * Found through the id dialog_share_wewchat_snapshoot, which is spelled differently from this
   * field's name.
   */
  @NonNull
  public final FrameLayout wechatSnapshotContainer;

  /**
   * Only bind calls this private constructor, after it has null-checked every view, so each field
   * is set once to a non-null view.
   */
  private DialogShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout commentOffContainer, @NonNull ImageView commentOffVipIcon,
      @NonNull FrameLayout commentOnContainer, @NonNull FrameLayout downloadContainer,
      @NonNull ImageView downloadVipIcon, @NonNull FrameLayout promotionContainer,
      @NonNull FrameLayout boringContainer, @NonNull LinearLayout bottomContainer,
      @NonNull FrameLayout cancelContainer, @NonNull View divider,
      @NonNull HorizontalScrollView shareLayout, @NonNull FrameLayout linkContainer,
      @NonNull FrameLayout qqContainer, @NonNull FrameLayout reportContainer,
      @NonNull LinearLayout topContainer, @NonNull FrameLayout wechatContainer,
      @NonNull FrameLayout wechatCircleContainer, @NonNull FrameLayout weiboContainer,
      @NonNull FrameLayout wechatCircleSnapshotContainer,
      @NonNull FrameLayout wechatSnapshotContainer) {
    this.rootView = rootView;
    this.commentOffContainer = commentOffContainer;
    this.commentOffVipIcon = commentOffVipIcon;
    this.commentOnContainer = commentOnContainer;
    this.downloadContainer = downloadContainer;
    this.downloadVipIcon = downloadVipIcon;
    this.promotionContainer = promotionContainer;
    this.boringContainer = boringContainer;
    this.bottomContainer = bottomContainer;
    this.cancelContainer = cancelContainer;
    this.divider = divider;
    this.shareLayout = shareLayout;
    this.linkContainer = linkContainer;
    this.qqContainer = qqContainer;
    this.reportContainer = reportContainer;
    this.topContainer = topContainer;
    this.wechatContainer = wechatContainer;
    this.wechatCircleContainer = wechatCircleContainer;
    this.weiboContainer = weiboContainer;
    this.wechatCircleSnapshotContainer = wechatCircleSnapshotContainer;
    this.wechatSnapshotContainer = wechatSnapshotContainer;
  }

  /**
   * Gives back the same root passed to bind, already typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params from a parent; the
   * caller decides where it goes.
   */
  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only to build layout params and is told not to attach; addView
   * below does the attaching, so bind works on the layout root and not on the parent. With
   * attachToParent true, a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and every descendant, so the views may be nested anywhere in
   * the tree; this also works on a tree inflated by other code.
   */
  @NonNull
  public static DialogShareViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks to the code after this labeled block, where the throw uses the id
    // that failed; on success the return inside the block is taken and the throw is never reached.
    // Lookups go in ascending order of id name, and the constructor parameters follow that order.
    // When several views are missing, only the earliest one in this order is named.
    missingId: {
      id = R.id.dialog_comment_off;
      FrameLayout commentOffContainer = rootView.findViewById(id);
      if (commentOffContainer == null) {
        break missingId;
      }

      id = R.id.dialog_comment_off_vip;
      ImageView commentOffVipIcon = rootView.findViewById(id);
      if (commentOffVipIcon == null) {
        break missingId;
      }

      id = R.id.dialog_comment_on;
      FrameLayout commentOnContainer = rootView.findViewById(id);
      if (commentOnContainer == null) {
        break missingId;
      }

      id = R.id.dialog_download;
      FrameLayout downloadContainer = rootView.findViewById(id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.dialog_download_vip;
      ImageView downloadVipIcon = rootView.findViewById(id);
      if (downloadVipIcon == null) {
        break missingId;
      }

      // If dialog_promotion is the only missing id, the five checks above pass and this one breaks
      // with id equal to R.id.dialog_promotion.
      id = R.id.dialog_promotion;
      FrameLayout promotionContainer = rootView.findViewById(id);
      if (promotionContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_boring;
      FrameLayout boringContainer = rootView.findViewById(id);
      if (boringContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      // This and the other dialog_share_* ids it shares with DialogPrivateShareViewBinding map to
      // the same app-wide R.id constants in both classes.
      id = R.id.dialog_share_cancel;
      FrameLayout cancelContainer = rootView.findViewById(id);
      if (cancelContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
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

      id = R.id.dialog_share_report;
      FrameLayout reportContainer = rootView.findViewById(id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_wechat;
      FrameLayout wechatContainer = rootView.findViewById(id);
      if (wechatContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_wechat_circle;
      FrameLayout wechatCircleContainer = rootView.findViewById(id);
      if (wechatCircleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_weibo;
      FrameLayout weiboContainer = rootView.findViewById(id);
      if (weiboContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_wewchat_circle_snapshoot;
      FrameLayout wechatCircleSnapshotContainer = rootView.findViewById(id);
      if (wechatCircleSnapshotContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_wewchat_snapshoot;
      FrameLayout wechatSnapshotContainer = rootView.findViewById(id);
      if (wechatSnapshotContainer == null) {
        break missingId;
      }

      // Reached only once all twenty views are found; a root that is not a LinearLayout makes the
      // cast throw ClassCastException instead.
      return new DialogShareViewBinding((LinearLayout) rootView, commentOffContainer,
          commentOffVipIcon, commentOnContainer, downloadContainer, downloadVipIcon,
          promotionContainer, boringContainer, bottomContainer, cancelContainer, divider,
          shareLayout, linkContainer, qqContainer, reportContainer, topContainer, wechatContainer,
          wechatCircleContainer, weiboContainer, wechatCircleSnapshotContainer,
          wechatSnapshotContainer);
    }
    // getResourceName yields package:type/entry, so the promotion example gives a message ending
    // in ":id/dialog_promotion".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
