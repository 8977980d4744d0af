/*
 * Hooks the eighteen buttons of a ShareDialog to the dialog's handlers, on top of the base
 * binding. The buttons cover share targets, WeChat snapshots, copy link, report, a boring flag,
 * promotion, edit, delete, comments off, download and note forwarding. The constructor finds each
 * required view under a root and stores it in a field. It then attaches a debounced listener that
 * calls the dialog, passing a cast ViewGroup to some handlers and nothing to others. unbind
 * detaches each listener, drops each view and ends with the base unbind. The layout must provide
 * every id, and unbind may run once.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.share.BaseShareDialog_ViewBinding;
import com.bralalix.newstudios.R;

public class ShareDialog_ViewBinding extends BaseShareDialog_ViewBinding {
  /**
   * Held from construction to unbind; unbind treats null as a sign that it already ran.
   */
  private ShareDialog target;

  /**
   * Each view is kept solely so unbind can clear its listener. The listeners capture the dialog,
   * so an uncleared one would keep the dialog reachable.
   */
  private View view7f090550;

  private View view7f09067a;

  private View view7f0908b6;

  private View view7f0908b7;

  private View view7f0908bc;

  private View view7f0908be;

  private View view7f0908c1;

  private View view7f0908c2;

  private View view7f0908cc;

  private View view7f0908cd;

  private View view7f0908d0;

  private View view7f0908d9;

  private View view7f0908dc;

  private View view7f0908e0;

  private View view7f0908ed;

  private View view7f090956;

  private View view7f090957;

  private View view7f090954;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the window's decor view as the root, so the content view must be set before this call.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ShareDialog shareDialog = this.target;
    if (shareDialog != null) {
      // Nulling the target first means any repeated call reaches the IllegalStateException at the
      // end.
      this.target = null;

      // All eighteen fields appear once below, in an order unrelated to declaration. Adding a
      // binding in the constructor needs a matching pair of lines here.
      this.view7f090954.setOnClickListener(null);
      this.view7f090954 = null;
      this.view7f0908e0.setOnClickListener(null);
      this.view7f0908e0 = null;
      this.view7f0908d9.setOnClickListener(null);
      this.view7f0908d9 = null;
      this.view7f0908d0.setOnClickListener(null);
      this.view7f0908d0 = null;
      this.view7f0908be.setOnClickListener(null);
      this.view7f0908be = null;
      this.view7f090957.setOnClickListener(null);
      this.view7f090957 = null;
      this.view7f090956.setOnClickListener(null);
      this.view7f090956 = null;
      this.view7f0908c2.setOnClickListener(null);
      this.view7f0908c2 = null;
      this.view7f0908ed.setOnClickListener(null);
      this.view7f0908ed = null;
      this.view7f0908cc.setOnClickListener(null);
      this.view7f0908cc = null;
      this.view7f09067a.setOnClickListener(null);
      this.view7f09067a = null;
      this.view7f0908bc.setOnClickListener(null);
      this.view7f0908bc = null;
      this.view7f0908cd.setOnClickListener(null);
      this.view7f0908cd = null;
      this.view7f0908b7.setOnClickListener(null);
      this.view7f0908b7 = null;
      this.view7f0908b6.setOnClickListener(null);
      this.view7f0908b6 = null;
      this.view7f0908c1.setOnClickListener(null);
      this.view7f0908c1 = null;
      this.view7f090550.setOnClickListener(null);
      this.view7f090550 = null;
      this.view7f0908dc.setOnClickListener(null);
      this.view7f0908dc = null;
      // The base class releases its views last, reversing the constructor order.
      super.unbind();
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    // The base bindings happen before any lookup here, so a missing base view aborts before these
    // listeners exist.
    super(target, source);
    this.target = target;
    // Every one of the eighteen ids must exist under source. findRequiredView throws
    // IllegalStateException on the first missing one, and the quoted text only feeds that message.
    View view = Utils.findRequiredView(source, R.id.dialog_share_cancel, "method 'cancelShareDialog'");
    this.view7f090954 = view;
    // The library's debouncing listener drops further clicks until its posted re-enable runs on
    // the main thread. The gate is shared across buttons, so two quick taps yield one handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws IllegalStateException naming the handler if the clicked view is not a
        // ViewGroup.
        target.dismissOnCancel(Utils.castParam(p0, "doClick", 0, "cancelShareDialog", 0, ViewGroup.class));
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.dialog_share_qq, "method 'qqShare'");
    this.view7f0908e0 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQq(Utils.castParam(p0, "doClick", 0, "qqShare", 0, ViewGroup.class));
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.dialog_share_wechat, "method 'wechatShare'");
    this.view7f0908d9 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeixin(Utils.castParam(p0, "doClick", 0, "wechatShare", 0, ViewGroup.class));
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.dialog_share_wechat_circle, "method 'wecharCircleShare'");
    this.view7f0908d0 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The description text reads wecharCircleShare; it affects only error messages, not which
        // handler runs.
        target.shareToWeixinCircle(Utils.castParam(p0, "doClick", 0, "wecharCircleShare", 0, ViewGroup.class));
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.dialog_share_weibo, "method 'weiboShare'");
    this.view7f0908be = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeibo(Utils.castParam(p0, "doClick", 0, "weiboShare", 0, ViewGroup.class));
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.dialog_share_wewchat_snapshoot, "method 'wechatSnapshootShare'");
    this.view7f090957 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both snapshot buttons use dedicated ids and pass the clicked view like the other share
        // targets.
        target.shareToWeixinSnapshot(Utils.castParam(p0, "doClick", 0, "wechatSnapshootShare", 0, ViewGroup.class));
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.dialog_share_wewchat_circle_snapshoot, "method 'wechatCircleSnapshootShare'");
    this.view7f090956 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeixinCircleSnapshot(Utils.castParam(p0, "doClick", 0, "wechatCircleSnapshootShare", 0, ViewGroup.class));
      }
    });
    View view8 = Utils.findRequiredView(source, R.id.dialog_share_link, "method 'linkShare'");
    this.view7f0908c2 = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Copy link also receives the clicked view, so its button must be a ViewGroup.
        target.copyLink(Utils.castParam(p0, "doClick", 0, "linkShare", 0, ViewGroup.class));
      }
    });
    View view9 = Utils.findRequiredView(source, R.id.dialog_share_report, "method 'onReportClick'");
    this.view7f0908ed = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers from report through forwardNote take no argument, so those eight views may be
        // any View type.
        target.report();
      }
    });
    View view10 = Utils.findRequiredView(source, R.id.dialog_share_boring, "method 'onBoringClick'");
    this.view7f0908cc = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The description says onBoringClick, but the call is onBoring2.
        target.onBoring2();
      }
    });
    View view11 = Utils.findRequiredView(source, R.id.dialog_promotion, "method 'onPromotionClick'");
    this.view7f09067a = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Promotion calls promote with no parameter.
        target.promote();
      }
    });
    View view12 = Utils.findRequiredView(source, R.id.dialog_edit, "method 'onEditClick'");
    this.view7f0908bc = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editArticle();
      }
    });
    View view13 = Utils.findRequiredView(source, R.id.dialog_delete, "method 'onDeleteClick'");
    this.view7f0908cd = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Edit and delete are wired to editArticle and deleteArticle here, not to methods with the
        // names in the descriptions.
        target.deleteArticle();
      }
    });
    View view14 = Utils.findRequiredView(source, R.id.dialog_comment_off, "method 'onCommentOffClick'");
    this.view7f0908b7 = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The comment-off button calls turnOffComments.
        target.turnOffComments();
      }
    });
    View view15 = Utils.findRequiredView(source, R.id.dialog_download, "method 'onDownloadOnClick'");
    this.view7f0908b6 = view15;
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The download button calls download.
        target.download();
      }
    });
    View view16 = Utils.findRequiredView(source, R.id.dialog_share_note_forward, "method 'onNoteForwardClick'");
    this.view7f0908c1 = view16;
    view16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Note forwarding is the last handler without a parameter.
        target.forwardNote();
      }
    });
    View view17 = Utils.findRequiredView(source, R.id.dialog_share_dou_yin, "method 'douYinShare'");
    this.view7f090550 = view17;
    view17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The two remaining share targets go back to castParam and need ViewGroup views.
        target.shareToDouyin(Utils.castParam(p0, "doClick", 0, "douYinShare", 0, ViewGroup.class));
      }
    });
    View view18 = Utils.findRequiredView(source, R.id.dialog_share_xhs, "method 'xhsShare'");
    this.view7f0908dc = view18;
    view18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Final lookup; a layout missing this id still throws after all the earlier listeners are
        // attached.
        target.shareToXhs(Utils.castParam(p0, "doClick", 0, "xhsShare", 0, ViewGroup.class));
      }
    });
  }
}
