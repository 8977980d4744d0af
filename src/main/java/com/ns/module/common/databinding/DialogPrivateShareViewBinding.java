/*
 * Binds dialog_private_share_view, the largest of these layouts: a LinearLayout root whose
 * children cover article actions (delete, edit, download, comment on and off, report, setting), a
 * row of share targets, a recent-user list, a text input with send and emoji areas, and a cover
 * image. Inflate creates the tree and hands it to bind. Bind resolves twenty-six ids in the order
 * of their names and passes them with the root to a single constructor, so no instance exists
 * unless every one is present. The root is exposed both by getRoot and by rootLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class DialogPrivateShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout deleteArticleLayout;

  @NonNull
  public final FrameLayout downloadLayout;

  @NonNull
  public final ImageView downloadVipImage;

  @NonNull
  public final FrameLayout editArticleLayout;

  @NonNull
  public final FrameLayout privateCommentOffLayout;

  /**
   * Read from dialog_private_comment_off_vip, a separate ImageView from the
   * privateCommentOffLayout FrameLayout, just as downloadVipImage is separate from downloadLayout.
   */
  @NonNull
  public final ImageView privateCommentOffVipImage;

  @NonNull
  public final FrameLayout privateCommentOnLayout;

  @NonNull
  public final LinearLayout privateShareBottomContainer;

  /**
   * Typed as plain View, as is emojiContainer, so the layout may use any view class under
   * dialog_private_share_divider and emoji_container without breaking bind.
   */
  @NonNull
  public final View privateShareDivider;

  @NonNull
  public final FrameLayout privateShareReportLayout;

  @NonNull
  public final FrameLayout privateShareSettingLayout;

  /**
   * Comes from dialog_private_share_top_container; the field name drops the private_share part of
   * the id, so search by id rather than by field name.
   */
  @NonNull
  public final LinearLayout shareTopContainer;

  /**
   * Read from dialog_share_bottom_layout, while shareLayoutScroll reads dialog_share_layout; both
   * are HorizontalScrollViews, and the bottom id is also required by
   * DialogPrePublishArticleShareViewBinding.
   */
  @NonNull
  public final HorizontalScrollView shareBottomScroll;

  @NonNull
  public final FrameLayout shareCancelLayout;

  @NonNull
  public final HorizontalScrollView shareLayoutScroll;

  @NonNull
  public final FrameLayout shareLinkLayout;

  @NonNull
  public final FrameLayout shareQqLayout;

  @NonNull
  public final FrameLayout shareWechatLayout;

  @NonNull
  public final FrameLayout shareWeiboLayout;

  @NonNull
  public final View emojiContainer;

  /**
   * Bound from the id named input and declared as EditText, so a plain TextView there fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final LinearLayout recentUserContainer;

  @NonNull
  public final RecyclerView recentUserList;

  /**
   * Bound from the id named send and declared as TextView; any TextView subclass, such as a
   * Button, satisfies it.
   */
  @NonNull
  public final TextView sendText;

  /**
   * The view under share_content_cover must be the imported RoundRectImageView class or a subclass
   * of it.
   */
  @NonNull
  public final RoundRectImageView shareContentCover;

  /**
   * Same object as rootView; bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Parameter order follows the lookup order in bind, with rootView first and rootLayout last;
   * many parameters share a type such as FrameLayout, so swapping two arguments still compiles,
   * and a new view must be added in matching positions here and at the call in bind.
   */
  private DialogPrivateShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout deleteArticleLayout, @NonNull FrameLayout downloadLayout,
      @NonNull ImageView downloadVipImage, @NonNull FrameLayout editArticleLayout,
      @NonNull FrameLayout privateCommentOffLayout, @NonNull ImageView privateCommentOffVipImage,
      @NonNull FrameLayout privateCommentOnLayout,
      @NonNull LinearLayout privateShareBottomContainer, @NonNull View privateShareDivider,
      @NonNull FrameLayout privateShareReportLayout, @NonNull FrameLayout privateShareSettingLayout,
      @NonNull LinearLayout shareTopContainer, @NonNull HorizontalScrollView shareBottomScroll,
      @NonNull FrameLayout shareCancelLayout, @NonNull HorizontalScrollView shareLayoutScroll,
      @NonNull FrameLayout shareLinkLayout, @NonNull FrameLayout shareQqLayout,
      @NonNull FrameLayout shareWechatLayout, @NonNull FrameLayout shareWeiboLayout,
      @NonNull View emojiContainer, @NonNull EditText inputText,
      @NonNull LinearLayout inputContainer, @NonNull LinearLayout recentUserContainer,
      @NonNull RecyclerView recentUserList, @NonNull TextView sendText,
      @NonNull RoundRectImageView shareContentCover, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.deleteArticleLayout = deleteArticleLayout;
    this.downloadLayout = downloadLayout;
    this.downloadVipImage = downloadVipImage;
    this.editArticleLayout = editArticleLayout;
    this.privateCommentOffLayout = privateCommentOffLayout;
    this.privateCommentOffVipImage = privateCommentOffVipImage;
    this.privateCommentOnLayout = privateCommentOnLayout;
    this.privateShareBottomContainer = privateShareBottomContainer;
    this.privateShareDivider = privateShareDivider;
    this.privateShareReportLayout = privateShareReportLayout;
    this.privateShareSettingLayout = privateShareSettingLayout;
    this.shareTopContainer = shareTopContainer;
    this.shareBottomScroll = shareBottomScroll;
    this.shareCancelLayout = shareCancelLayout;
    this.shareLayoutScroll = shareLayoutScroll;
    this.shareLinkLayout = shareLinkLayout;
    this.shareQqLayout = shareQqLayout;
    this.shareWechatLayout = shareWechatLayout;
    this.shareWeiboLayout = shareWeiboLayout;
    this.emojiContainer = emojiContainer;
    this.inputText = inputText;
    this.inputContainer = inputContainer;
    this.recentUserContainer = recentUserContainer;
    this.recentUserList = recentUserList;
    this.sendText = sendText;
    this.shareContentCover = shareContentCover;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivateShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the returned view this layout's LinearLayout; parent is added to by hand
    // below and must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_private_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateShareViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = ResourceIds.Id.dialog_delete_article;
      FrameLayout deleteArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteArticleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_download;
      FrameLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_download_vip;
      // findChildViewById returns a generic type, so the typed assignment does the class check: a
      // view of the wrong class under an id throws ClassCastException here instead of taking the
      // missing-id path.
      ImageView downloadVipImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadVipImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_edit_article;
      FrameLayout editArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (editArticleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_comment_off;
      FrameLayout privateCommentOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateCommentOffLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_comment_off_vip;
      ImageView privateCommentOffVipImage = ViewBindings.findChildViewById(rootView, id);
      if (privateCommentOffVipImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_comment_on;
      FrameLayout privateCommentOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateCommentOnLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_share_bottom_container;
      LinearLayout privateShareBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (privateShareBottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_share_divider;
      // A View-typed lookup fails only when the id is absent, never because of the view's class.
      View privateShareDivider = ViewBindings.findChildViewById(rootView, id);
      if (privateShareDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_share_report;
      FrameLayout privateShareReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateShareReportLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_share_setting;
      FrameLayout privateShareSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateShareSettingLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_share_top_container;
      LinearLayout shareTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareTopContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_bottom_layout;
      HorizontalScrollView shareBottomScroll = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomScroll == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_cancel;
      FrameLayout shareCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_layout;
      HorizontalScrollView shareLayoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (shareLayoutScroll == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_link;
      FrameLayout shareLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_qq;
      FrameLayout shareQqLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareQqLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_wechat;
      FrameLayout shareWechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_weibo;
      FrameLayout shareWeiboLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareWeiboLayout == null) {
        break missingId;
      }

      // The lookups so far use dialog_ prefixed ids; the remaining seven have no prefix but are
      // required all the same, so the layout must define emoji_container, input, input_container,
      // recent_user_container, recent_user_list, send and share_content_cover.
      id = ResourceIds.Id.emoji_container;
      View emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.input;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.recent_user_container;
      LinearLayout recentUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentUserContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.recent_user_list;
      // Bind only finds this RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView recentUserList = ViewBindings.findChildViewById(rootView, id);
      if (recentUserList == null) {
        break missingId;
      }

      id = ResourceIds.Id.send;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = ResourceIds.Id.share_content_cover;
      RoundRectImageView shareContentCover = ViewBindings.findChildViewById(rootView, id);
      if (shareContentCover == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all twenty-six
      // lookups have passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Every local is non-null at this point; the twenty-eight arguments must line up with the
      // constructor's parameters by position.
      return new DialogPrivateShareViewBinding((LinearLayout) rootView, deleteArticleLayout,
          downloadLayout, downloadVipImage, editArticleLayout, privateCommentOffLayout,
          privateCommentOffVipImage, privateCommentOnLayout, privateShareBottomContainer,
          privateShareDivider, privateShareReportLayout, privateShareSettingLayout,
          shareTopContainer, shareBottomScroll, shareCancelLayout, shareLayoutScroll,
          shareLinkLayout, shareQqLayout, shareWechatLayout, shareWeiboLayout, emojiContainer,
          inputText, inputContainer, recentUserContainer, recentUserList, sendText,
          shareContentCover, rootLayout);
    }
    // With twenty-six lookups, only the first absent id in the order above is reported; adding it
    // to the layout and binding again may surface the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
