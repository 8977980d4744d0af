/*
 * Extends the base share-dialog binding for WebViewShareDialog. After the parent has stored all
 * shared views on the dialog, this constructor looks up eight more by id. Each gets a debounced
 * click listener that calls the matching share, copy-link or cancel method on the dialog. unbind
 * detaches these listeners first and then delegates to the parent, which clears the dialog's
 * fields and the parent's own two listeners.
 */
package com.ns.module.common.share;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource;

public class WebViewShareDialog_ViewBinding extends BaseShareDialog_ViewBinding {
  /**
   * Separate from the parent's private target; it only tracks whether this subclass's listeners
   * are still bound.
   */
  private WebViewShareDialog target;

  private View qqShareView;

  private View wechatShareView;

  private View wechatCircleShareView;

  private View weiboShareView;

  private View linkShareView;

  private View douyinShareView;

  private View xhsShareView;

  private View cancelShareView;

  @UiThread
  public WebViewShareDialog_ViewBinding(WebViewShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewShareDialog_ViewBinding(final WebViewShareDialog target, View source) {
    // The parent runs first, so every view looked up below has already been found and stored on
    // the dialog. The same id searched in the same source yields the view the parent stored, so,
    // for example, the QQ listener lands on target.dialogShareQq.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_qq, "method 'qqShare'");
    qqShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQq();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wechat, "method 'wechatShare'");
    wechatShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeixin();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wechat_circle, "method 'wechatCircleShare'");
    wechatCircleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeixinCircle();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_weibo, "method 'weiboShare'");
    weiboShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeibo();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_link, "method 'linkShare'");
    linkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_dou_yin, "method 'douyinShare'");
    douyinShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToDouyin();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_xhs, "method 'xshShare'");
    xhsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToXhs();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_cancel, "method 'cancelShareDialog'");
    cancelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // castParam casts the clicked view to ViewGroup before passing it on and throws if it is
        // of another type, so the cancel id must belong to a ViewGroup in the layout.
        target.onCancelClicked(
          Utils.castParam(p0, "doClick", 0, "cancelShareDialog", 0, ViewGroup.class));
      }
    });
  }

  @Override
  public void unbind() {
    // The null check runs before anything is cleared, so a second unbind throws here without
    // touching the parent's state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    qqShareView.setOnClickListener(null);
    qqShareView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    wechatCircleShareView.setOnClickListener(null);
    wechatCircleShareView = null;
    weiboShareView.setOnClickListener(null);
    weiboShareView = null;
    linkShareView.setOnClickListener(null);
    linkShareView = null;
    douyinShareView.setOnClickListener(null);
    douyinShareView = null;
    xhsShareView.setOnClickListener(null);
    xhsShareView = null;
    cancelShareView.setOnClickListener(null);
    cancelShareView = null;

    // Called last so the parent's once-only check still runs, along with its clearing of the
    // dialog fields and of the IM and close listeners. Without this call those stay bound.
    super.unbind();
  }
}
